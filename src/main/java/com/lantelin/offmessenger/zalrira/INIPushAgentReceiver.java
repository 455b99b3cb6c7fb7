/*
 * Routes broadcasts from the push agent by their action string. A device id report starts
 * registration when the id differs from the stored one. A message info broadcast is unpacked into
 * a PushMessage and shown as a notification. An error broadcast is logged. A notification
 * broadcast sends a read receipt, saves user info and opens the splash screen. Registration is
 * posted to the main thread through a Handler that is created on first need and kept in a field.
 */
package com.lantelin.offmessenger.zalrira;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalrira.pushagent.agent.NTPAgent;
import com.lantelin.offmessenger.activity.SplashActivity;
import com.lantelin.offmessenger.ext.support.NTLog;
import com.lantelin.offmessenger.ext.support.NTPreference;
import com.lantelin.offmessenger.ext.support.NTString;

import unnamed.NotificationHelper;
import unnamed.PushAgentHelper;
import unnamed.PushMessage;

public class INIPushAgentReceiver extends BroadcastReceiver
{
    public static final String TAG = INIPushAgentReceiver.class.getSimpleName();

    /**
     * Created on the first changed device id and reused by later calls on the same receiver
     * instance.
     */
    public Handler mainHandler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null) {
            Log.w(TAG, "onReceive(...) null intent!");
            return;
        }

        Log.i(TAG, "onReceive(...) action:" + intent.getAction());

        // An action that matches none of the branches below gets only the log line above.
        if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_DVCID"))
        {
            Uri mDvcIdUri = Uri.parse(intent.getDataString());
            final String dvcId = mDvcIdUri.getQueryParameter("dvcid");

            // The agent is acknowledged for any non-empty id, whether or not it matches the stored
            // one.
            if (dvcId != null && !dvcId.isEmpty()) NTPAgent.INTENT.onReceiveComplete(context, "com.zalrira.pushagent.lantelin.ACTION_SVC_DVCID");

            String _dvcid = NTPreference.getInstance().getString(context.getApplicationContext(), "_dpsxlvl_elqmdlTldkdlel", "");
            // The stored id defaults to empty, so a first non-empty id starts registration, while
            // a repeat of the stored id does nothing.
            if (dvcId != null && !_dvcid.equals(dvcId))
            {
                // 단말정보 등록 프로세스

                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
                // Saving the id, setting the flag and requesting registration all run later on the
                // main thread, in that order.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        NTPreference.getInstance().putString(context.getApplicationContext(), "_dpsxlvl_elqmdlTldkdlel", dvcId);
                        NTPreference.getInstance().putBoolean(context.getApplicationContext(), "_vntl_xhzms_sb", true);
                        PushAgentHelper.requestDvcInfoRegistration(context.getApplicationContext(), true, null);
                    }
                });
            }
        }
        else if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_MSG_INFO"))
        {
            // Any failure here is caught and only logged, and then no notification is shown. This
            // includes a missing byte extra, since new String throws on null.
            try
            {
                byte[] vbyLeagacyIP = intent.getByteArrayExtra("legacyip");
                byte[] vByMSG = intent.getByteArrayExtra("msg");
                byte[] vByData = intent.getByteArrayExtra("data");

                PushMessage pushMsg = new PushMessage(2, 2);
                pushMsg.deviceToken = intent.getStringExtra("subtime");
                pushMsg.pushId = intent.getStringExtra("pushid");
                // The numeric msgid extra is kept as text. A missing extra becomes "0".
                pushMsg.serverName = String.valueOf(intent.getLongExtra("msgid", 0L));
                pushMsg.serverPort = new String(vByMSG, "UTF-8");
                pushMsg.appKey = new String(vByData, "UTF-8");
                // Missing int extras default to 0.
                pushMsg.pushStatus = intent.getIntExtra("replytype", 0);
                pushMsg.legacyPort = intent.getIntExtra("legacyport", 0);
                pushMsg.legacyIp = new String(vbyLeagacyIP, "UTF-8");

                NotificationHelper.showMessageNotification(context, pushMsg);
            }
            catch (Exception e)
            {
                NTLog.printStackTrace(e);
            }

        }
        else if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_READ_MSG"))
        {
            Uri mDvcIdUri = Uri.parse(intent.getDataString());
            mDvcIdUri.getQueryParameter("pushid");
        }
        else if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_READY"))
        {
            // nothing to do
        }
        else if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_ERROR"))
        {
            // This stays empty if parsing the data string throws. If only the errorcode parameter
            // is missing, it becomes null and the warning reads "ACTION_SVC_ERROR null".
            String _code = "";
            try {
                Uri mErrorUri = Uri.parse(intent.getDataString());
                mErrorUri.getQueryParameter("errortype");
                _code = mErrorUri.getQueryParameter("errorcode");
            }
            catch (Exception e) {
                NTLog.printStackTrace(e);
            }

            Log.w(TAG, "ACTION_SVC_ERROR " + _code);
        }
        else if (intent.getAction().equals("com.zalrira.pushagent.lantelin.ACTION_SVC_NOTIFICATION"))
        {
            handleSvcNotification(context, intent);
        }
    }

    private void handleSvcNotification(Context context, Intent intent)
    {
        // This guards direct calls, because onReceive has already rejected a null intent.
        if (context == null || intent == null) {
            Log.e(TAG, "_onACTION_SVC_NOTIFICATION()");
            return;
        }

        Log.d(TAG, "_onACTION_SVC_NOTIFICATION()");

        NTPreference.getInstance().getString(context.getApplicationContext(), "_dpsxlvl_elqmdlTldkdlel", "");

        // read message
        String _pushid = intent.getStringExtra("pushId");
        int _replyType = intent.getIntExtra("replyType", 0);
        String _replyIp = intent.getStringExtra("replyIp");
        int _replyPort = intent.getIntExtra("replyPort", 0);

        // user info
        String _vntltpsej = intent.getStringExtra("_vntltpsej");
        String _vntlfnadkdlel = intent.getStringExtra("_vntlfnadkdlel");

        // read MSG
        if (!NTString.isEmpty(_pushid))
        {
            // A read receipt goes out only when both the push id and the reply address are
            // present. The reply type and port default to 0.
            if (!NTString.isEmpty(_replyIp)) {
                PushMessage mReadMsgModel = new PushMessage(2, 2);
                mReadMsgModel.pushId = _pushid;
                mReadMsgModel.pushStatus = _replyType;
                mReadMsgModel.legacyIp = _replyIp;
                mReadMsgModel.legacyPort = _replyPort;

                PushAgentHelper.sendReadMsgBroadcast(context.getApplicationContext(), mReadMsgModel);
            }
        }

        // user-info
        if (!NTString.isEmpty(_vntltpsej) && !NTString.isEmpty(_vntlfnadkdlel))
        {
            // These two values are saved only as a pair. If either one is empty, neither stored
            // value changes.
            NTPreference.getInstance().putString(context, "_vntltpsej", _vntltpsej);
            NTPreference.getInstance().putString(context, "_vntlfnadkdlel", _vntlfnadkdlel);
        }

        // start-activity
        try {
            // default splash activity
            Intent mIntent = new Intent(context, SplashActivity.class);
            // MAIN plus LAUNCHER matches how the launcher starts the app. FLAG_ACTIVITY_NEW_TASK
            // is needed because a receiver's context is not an activity.
            mIntent.setAction(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
        catch (Exception e)
        {
            // A failed launch is only printed. The read receipt and the user info above have
            // already been handled.
            e.printStackTrace();
        }
    }
}
