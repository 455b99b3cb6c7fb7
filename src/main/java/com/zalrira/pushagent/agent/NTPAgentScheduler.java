/*
 * JobService that runs a periodic polling job while the background service is not running.
 * scheduleJob marks a persisted job status as waiting and registers the periodic job once. Each
 * run of onStartJob reads that status, which moves it from waiting to ready, and a MessageJob over
 * the socket starts only when the status is ready and the mid and did values are known. The
 * MessageJob is given jobCallback as its listener, and onStopJob stops it if the system cancels
 * the run.
 */
package com.zalrira.pushagent.agent;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalrira.pushagent.appsuit.PacketCodec;
import com.zalrira.pushagent.common.FileTrace;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;
import com.zalrira.pushagent.core.AgentActionDispatcher;
import com.zalrira.pushagent.core.DeviceInfo;
import com.zalrira.pushagent.core.PreferenceStore;
import com.zalrira.pushagent.core.SessionConfig;
import com.zalrira.pushagent.core.job.socket.MessageJob;
import com.zalrira.pushagent.core.job.socket.SocketJob;

public class NTPAgentScheduler extends JobService {

    static final String TAG = NTPAgentScheduler.class.getSimpleName();

    // 工作ID
    private final static int JOB_ID_MSG_SCHEDULE = 9001;

    // ---------------------- Jop - 排程 - Common ---------------------- //
    /*
     * 工作排程
     */
    public static void scheduleJob(Context context) {
        if (null == context) {
            return;
        }

        // The status is set to 1 on every call, even when the job is already pending and the
        // method returns early, so the next run only moves it to 2 and fetches nothing.
        try {
            // 設置工作排程狀態為等待中
            setJobStatus(context, 1);

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // A pending job with the same ID is left alone, so repeated calls do not reset its
            // timing.
            for (JobInfo job : jobScheduler.getAllPendingJobs()) {
                if (JOB_ID_MSG_SCHEDULE == job.getId()) {
                    return;
                }
            }
            Logger.logWarnCode(TAG, "startJobSchedule()", 3);
            FileTrace.trace(context, "START JOB SCHEDULE");

            final ComponentName jobService = new ComponentName(context.getPackageName(), NTPAgentScheduler.class.getName());
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID_MSG_SCHEDULE, jobService);

            // The timeout from SessionConfig is used directly as the period in milliseconds, and
            // JobScheduler may raise it to its own minimum.
            long interval = SessionConfig.Timeouts.getScheduleReconnectTimeout(context);
            builder.setPeriodic(interval);

            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            Logger.logException(context, e);
        }
    }

    /*
     * 設置工作排程狀態
     */
    private static void setJobStatus(Context context, int status) {
        final PreferenceStore prefs = PreferenceStore.getInstance(context);
        if (null != prefs) {
            prefs.putInt("_js_status", status);
        }
    }

    /*
     * 發出 Broadcast
     */
    void dispatchIntent(Intent intent) {
        // The broadcast task is posted to the main thread; a null intent is ignored.
        if (null != intent) {
            new Handler(Looper.getMainLooper()).post(new PackageBroadcastTask(this, intent));
        }
    }

    // ---------------------- Jop - 排程 - Service ---------------------- //
    Context context;
    DeviceInfo factory;
    private SocketJob messageTask;
    private AgentActionDispatcher action;

    // 啟動 MessageJob
    private boolean startMessageJob(final JobParameters params, boolean startImmediately) {
        // Returns true only when a MessageJob was started, which tells JobScheduler that the job
        // keeps running after onStartJob returns.
        boolean started = false;

        int _js_status = readJobStatus(context);
        String mid = factory.getMid();
        String did = factory.getDid();
        if (!StringUtils.isBlank(mid) && !StringUtils.isBlank(did)) {
            // Status 2 means an earlier run has already seen the waiting status 1; with 0 or 1
            // nothing starts. Example: after scheduleJob stores 1, the first run reads 1, stores 2
            // and returns false; the next run reads 2 and starts a MessageJob with the encoded
            // mid.
            if (2 == _js_status) {
                if (startImmediately && (null != action)) {
                    Logger.logError(TAG, "onStartJobMSG_SCHEDULE_BG()");
                    FileTrace.trace(context, "ON START JOB_MSG_SCHEDULE_BG");

                    // onStartJob always passes false for startImmediately, so from there only the
                    // MessageJob branch runs; here started stays false and the job ends at once.
                    action.onAgentScheduled();
                } else {
                    byte[] data = PacketCodec.encode(mid, "");
                    if ((null != data) && (data.length > 0)) {
                        Logger.logError(TAG, "onStartJobMSG_SCHEDULE()");
                        FileTrace.trace(context, "ON START JOB_MSG_SCHEDULE");

                        messageTask = new MessageJob(context, jobCallback, params);
                        messageTask.setRequestBytes(data);
                        messageTask.start();

                        started = true;
                    }
                }

            }
        }

        return started;
    }

    /*
     * 取得工作排程狀態
     */
    private static int readJobStatus(Context context) {
        // Returns the stored value as it was before the call, but turns a stored 1 into 2, so
        // reading has a side effect; returns 0 when no preferences are available.
        int status = 0;

        final PreferenceStore prefs = PreferenceStore.getInstance(context);
        if (null != prefs) {
            status = prefs.getInt("_js_status", 0);
            if (1 == status) {
                prefs.putInt("_js_status", 2);
            }
        }

        return status;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        context = getApplicationContext();
        factory = DeviceInfo.getInstance(context);
        action = AgentActionDispatcher.getInstance(context);

        // While the service is running, the job returns false at once and does no work.
        if (NTPAgentService.isRunning(context)) {
            Logger.logInfoCode(TAG, "onStartJob() skip with bg running.", 3);
            FileTrace.trace(context, "JOB START SKIP\tBG RUNNING");
            return false;
        }

        if (JOB_ID_MSG_SCHEDULE == params.getJobId()) {
            return startMessageJob(params, false);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells JobScheduler not to reschedule the stopped run as a retry.
        if (null != messageTask) {
            messageTask.stop();
        }

        return false;
    }

    // ---------------------- Jop - 排程 - Messages ---------------------- //
    private final SocketJob.JobListener jobCallback = new SchedulerJobCallback(this);
}
