/*
 * Pairs one SocketConnection with the RetryScheduler that queued it, and hands out a JobRunnable
 * that drives the connection on a worker thread. The job records a state of idle, running or done.
 * It ends through finish(), which disconnects and unregisters it, or through cancel(), which only
 * disconnects.
 */
package com.zalrira.pushagent.scheduler;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

public class ConnectionJob {
    static final String TAG = "d";

    public static int STATE_IDLE;
    /**
     * The values follow textual order: STATE_IDLE defaults to 0, so RUNNING is 1 and DONE is 2.
     */
    public static int STATE_RUNNING = STATE_IDLE + 1;
    public static int STATE_DONE = STATE_RUNNING + 1;

    final SocketConnection connection;
    final RetryScheduler scheduler;

    /**
     * Created once per job, so the executor runs the same runnable instance that getRunnable()
     * returns.
     */
    private final Runnable runnable = new JobRunnable(this);
    private int state;

    public ConnectionJob(SocketConnection connection, RetryScheduler scheduler) {
        this.connection = connection;
        this.scheduler = scheduler;
        this.state = STATE_IDLE;
    }

    /**
     * Disconnects from the server and removes this job from the scheduler.
     */
    final void finish() {
        // The state is set before the try, so the job is marked done even if disconnecting or
        // removal throws.
        state = STATE_DONE;
        try {
            connection.disconnect();
            // Shares the try with disconnect(), so an exception there skips the removal from the
            // scheduler list.
            scheduler.remove(this);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    final void markRunning() {
        state = STATE_RUNNING;
    }

    public SocketConnection getConnection() {
        return connection;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    /**
     * Unlike finish(), leaves the job in the scheduler list; submit() and shutdown() drop it
     * themselves.
     */
    public void cancel() {
        state = STATE_DONE;
        try {
            connection.disconnect();
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
