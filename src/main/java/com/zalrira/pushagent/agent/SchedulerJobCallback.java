/*
 * Handles socket job outcomes for the scheduler: it logs and traces each success or failure, then
 * reports the job's parameters back to the scheduler as finished.
 */
package com.zalrira.pushagent.agent;

import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.job.socket.SocketJob;

class SchedulerJobCallback implements SocketJob.JobListener {
    final NTPAgentScheduler scheduler;

    SchedulerJobCallback(NTPAgentScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onJobFinished(SocketJob job) {
        Logger.logInfo(NTPAgentScheduler.TAG, "onSuccess(" + job.getJobName() + ")");
        FileTrace.trace(scheduler.context, "JOB " + job.getJobName() + " SUCCESS");
        int jobId = job.getJobId();
        // Job 9001 carries a packet whose intent is forwarded instead of finishing the job
        if (job.getPacketCache() != null && jobId == 9001) {
            scheduler.dispatchIntent(job.getPacketCache().createIntent());
            // Returning here means jobFinished is not called for this job on this path.
            return;
        }
        scheduler.jobFinished(job.getJobParameters(), false);
    }

    @Override
    public void onJobFailed(SocketJob job, int errorCode) {
        Logger.logInfo(NTPAgentScheduler.TAG, "onFail(" + job.getJobName() + ", " + errorCode + ")");
        FileTrace.trace(scheduler.context, "JOB " + job.getJobName() + " FAIL - " + errorCode);
        job.getJobId();
        // A failure is reported with the same false flag as a success, whatever the error code.
        scheduler.jobFinished(job.getJobParameters(), false);
    }
}
