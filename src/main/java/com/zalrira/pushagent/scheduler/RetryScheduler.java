/*
 * Runs connection jobs on a fixed pool of four threads and paces reconnects after failures.
 * submit() cancels and drops any tracked job with the same command before queuing the new one, so
 * at most one job per command is tracked; jobs remove themselves when they finish. onJobFinished()
 * resets a static retry counter on success. On failure it schedules a delayed alarm from a backoff
 * table. Connection constructors read the same counter to choose their port.
 */
package com.zalrira.pushagent.scheduler;

import android.content.Context;
import android.os.Build;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.AlarmScheduler;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.ResponseDispatcher;
import com.zalrira.pushagent.core.SessionConfig;
import com.zalrira.pushagent.intent.ErrorIntent;
import com.zalrira.pushagent.scheduler.connection.SocketConnection;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RetryScheduler {
    private static final String TAG = "b";

    private final int maxRetries = 4;
    private final int errorLimit = maxRetries + 1;
    /**
     * Indices 0 to 4 serve counted failures (2 s, 10 s, 30 s, 1 min, 10 min). Index 5, which
     * equals errorLimit, gives the 30-minute delay used once the limit is reached.
     */
    private final long[] retryDelays = {2000, 10000, 30000, 60000, 600000, 1800000};
    private Context context = null;
    private AlarmScheduler backoffTimer = null;
    private DeviceInfo pushStore = null;
    private ResponseDispatcher eventBus = null;
    private ExecutorService executor = null;
    private ArrayList<ConnectionJob> jobs = new ArrayList<>();

    /**
     * Static, so it is shared with DidConnection and MidConnection, which switch ports on odd
     * values.
     */
    private static int retryCount = 0;

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Every call hands its context to init(), but only the first non-null one is kept.
     */
    public static RetryScheduler getInstance(Context context) {
        RetryScheduler singleton = SingletonHolder.INSTANCE;
        singleton.init(context);
        return singleton;
    }

    private RetryScheduler() {
        retryCount = 0;
    }

    private void init (Context context) {
        if (context == null) return;
        if (this.context != null) return;
        this.context = context;
        this.backoffTimer = AlarmScheduler.getInstance(context);
        this.pushStore = DeviceInfo.getInstance(context);
        this.eventBus = ResponseDispatcher.getInstance();
    }

    public void submit(SocketConnection connection) {
        synchronized (this) {
            int j;

            // Created lazily, and again after shutdown() nulls it.
            if (null == executor) {
                executor = Executors.newFixedThreadPool(4);
            }

            SocketConnection queuedConnection;
            ArrayList<ConnectionJob> filtered = new ArrayList<>();
            for (j = 0; j < jobs.size(); j++) {
                ConnectionJob job = jobs.get(j);
                queuedConnection = job.getConnection();
                if (connection.getCommand() == queuedConnection.getCommand()) {
                    job.cancel();
                } else {
                    filtered.add(job);
                }
            }
            // The lists are swapped before clearing, so only the old list is emptied and the kept
            // jobs survive in the new one.
            ArrayList<ConnectionJob> temp = jobs;
            jobs = filtered;
            temp.clear();

            ConnectionJob job = new ConnectionJob(connection, this);
            jobs.add(job);

            // With four pool threads, at most four jobs run at once; the rest wait in the
            // executor's queue.
            executor.execute(job.getRunnable());
        }
    }

    public void remove(ConnectionJob job) {
        synchronized (this) {
            if (jobs.contains(job)) {
                jobs.remove(job);
            }
        }
    }

    public void onJobFinished(boolean success, long lastActive, long duration, Exception e) {
        Logger.logInfo(TAG, "onFinished(" + success + ", " + lastActive + ", " + duration + ", e)");

        if (success) {
            retryCount = 0;
            return;
        }

        Logger.logThrowable(e);

        // lastActiveTime is zero when connect() was never entered or the job was cancelled first,
        // since disconnect() zeroes it. No retry is scheduled then.
        if (0 >= lastActive) {
            return;
        }

        // The error intent with code 305 is sent only on API 26 and later.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            ErrorIntent intentError = new ErrorIntent(305);
            eventBus.send(intentError);
        }

        // An attempt that lasted at least the session read timeout jumps straight to the limit, so
        // it takes the 30-minute branch below.
        if (SessionConfig.Timeouts.getSessionReadTimeout(context) <= duration) { /* socket read timeout */
            retryCount = errorLimit;
        }

        long interval;
        // Trace for repeated failures starting at 0: 2000 ms (count 1), 10000 (2), 30000 (3),
        // 60000 (4), 600000 (5). After that, each further failure falls to the else branch and
        // waits 1800000.
        if (retryCount < errorLimit) {
            if (retryCount < 0) retryCount = 0;
            interval = retryDelays[retryCount];
            retryCount++;

            Logger.logVerbose(TAG, "numError " + retryCount + ", delay " + interval);

            // The secret that the connection classes use as their host is cleared once, when
            // counting reaches the limit. A jump to the limit through the read-timeout check skips
            // this.
            if (errorLimit == retryCount) {
                pushStore.setSecret("");
            }
            if (backoffTimer != null) {
                backoffTimer.registerDelayed(interval);
            }
        } else {
            interval = retryDelays[errorLimit];
            if (backoffTimer != null) {
                backoffTimer.registerDelayed(interval);
            }
        }
    }

    /**
     * shutdownNow() interrupts running workers. Nulling the executor makes the next submit() build
     * a fresh pool.
     */
    public void shutdown() {
        synchronized (this) {
            Logger.logInfo(TAG, "shutdown()");

            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }

            for (int i = 0; i < jobs.size(); i++) {
                ConnectionJob job = jobs.get(i);
                job.cancel();
            }
            jobs.clear();
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance() through class initialization, which the JVM runs
         * once.
         */
        private static final RetryScheduler INSTANCE = new RetryScheduler();
    }
}
