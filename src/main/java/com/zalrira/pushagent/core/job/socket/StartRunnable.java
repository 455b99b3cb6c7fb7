/*
 * Performs one run on the job's worker thread: connect, send, read and interpret a packet, then
 * onSuccess; any exception goes to handleFailure, which may queue a retry.
 */
package com.zalrira.pushagent.core.job.socket;

import com.zalrira.pushagent.common.Logger;

class StartRunnable implements Runnable {
    final SocketJob op;

    StartRunnable(SocketJob op) {
        this.op = op;
    }

    @Override
    public void run() {
        Logger.logError(SocketJob.TAG, "runStart.run() " + op.getJobName());
        try {
            op.connect();
            op.sendRequest();
            op.readPacket();
            op.readResponse();
            op.onSuccess();
        } catch (Exception e) {
            op.handleFailure(e);
        }
    }
}
