/*
 * Runs stopJob on the job's worker thread, after any queued run, and logs anything it throws.
 */
package com.zalrira.pushagent.core.job.socket;

import com.zalrira.pushagent.common.Logger;

class StopRunnable implements Runnable {
    final SocketJob op;

    StopRunnable(SocketJob op) {
        this.op = op;
    }

    @Override
    public void run() {
        Logger.logError(SocketJob.TAG, "runStop.run() " + op.getJobName());
        try {
            op.stopJob();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
