/*
 * Runs one job's exchange on an executor thread: connect, send the pending packet, read one reply
 * and handle it. It then reports the outcome and timing to the scheduler and finishes the job.
 */
package com.zalrira.pushagent.scheduler;

import com.zalrira.pushagent.common.Logger;

class JobRunnable implements Runnable {
    final ConnectionJob job;

    JobRunnable(ConnectionJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        Logger.logError(ConnectionJob.TAG, "run()");
        job.markRunning();

        try {
            job.connection.connect();
            job.connection.flush();
            job.connection.read();
            job.connection.handleResponse();

            // Timing is read before finish(), because disconnect() zeroes lastActiveTime and
            // getIdleTime() would then return 0.
            long lastActive = job.connection.getLastActiveTime();
            long duration = job.connection.getIdleTime();

            job.scheduler.onJobFinished(true, lastActive, duration, null);
        } catch (Exception e) {
            long lastActive = job.connection.getLastActiveTime();
            long duration = job.connection.getIdleTime();

            job.scheduler.onJobFinished(false, lastActive, duration, e);
        }

        job.finish();
    }
}
