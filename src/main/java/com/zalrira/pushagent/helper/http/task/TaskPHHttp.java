/*
 * Runs one HTTP call as a Runnable. The run method calls onStart, waits two seconds if this is a
 * retry, rebuilds the headers, sends through HttpRequester and reports through onFinish to the
 * optional listener. Subclasses set method, domain and url in their constructors, and callers may
 * add params and a body before the task runs. A "308" code hands this same instance back to
 * IPHHttpSender, so numRetry and the maps carry over between attempts until clearData resets them.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.helper.http.IPHHttpSender;
import com.zalrira.pushagent.helper.http.request.HttpRequester;

import java.nio.charset.Charset;
import java.util.HashMap;

public class TaskPHHttp implements Runnable
{
    private static final String TAG = TaskPHHttp.class.getSimpleName();

    protected Context context;

    protected String method;
    protected String domain;

    protected String url;

    protected OnResultListener listener;

    protected HashMap<String, String> mapHeaders;
    protected HashMap<String, String> mapParams;
    protected HashMap<String, String> mapBody;

    /**
     * Counts the "308" replies seen by this instance. Zero means the first attempt, so run skips
     * the two-second delay.
     */
    protected int numRetry;


    public interface OnResultListener
    {
        void onResult(HashMap<String, String> map);
    }


    protected TaskPHHttp(Context context, String method, String domain)
    {
        this.context = context;
        this.method = method;
        this.domain = domain;

        url = null;

        listener = null;

        mapHeaders = null;
        mapParams = null;
        mapBody = null;

        numRetry = 0;
    }


    public void setListener(OnResultListener listener)
    {
        this.listener = listener;
    }

    public void setupParams(HashMap<String, String> map)
    {
        mapParams = map;
    }

    public void setupBody(HashMap<String, String> map)
    {
        mapBody = map;
    }


    /**
     * Resets numRetry as well as the maps, so a reused task starts with a fresh retry count and no
     * leftover params or body.
     */
    public void clearData()
    {
        mapHeaders = null;
        mapParams = null;
        mapBody = null;

        numRetry = 0;
    }


    /**
     * Called on every run, so each attempt builds new headers from the current body.
     * Content-Length is the UTF-8 byte count of the JSON form of mapBody, or 0 when no body is
     * set. Host carries the bare domain.
     */
    protected void createHeader()
    {
        int length = 0;

        mapHeaders = new HashMap<>();

        if (mapBody != null) {
            String entity = HttpRequester.toJsonBody(mapBody);
            byte[] bytes = entity.getBytes(Charset.forName("UTF-8"));
            if (bytes != null) {
                length = bytes.length;
            } else {
                Logger.logVerbose(TAG, "createHeader() fail to Content-Length !");
            }
        }

        mapHeaders.put("Content-Type", "text/json; charset=utf-8");
        mapHeaders.put("Connection", "close");
        mapHeaders.put("User-Agent", "Apache-HttpClient/4.5.2 (Java/1.8.0_121)");
        mapHeaders.put("Content-Length", "" + length);
        mapHeaders.put("Host", domain);
    }


    public void onStart()
    {
        // do nothing
    }

    public void onFinish(boolean result, HashMap<String, String> map)
    {
        Logger.logDebug(TAG, "onFinish(" + result + ", response)");

        if (listener != null) {
            listener.onResult(map);
        }
    }

    @Override
    public void run()
    {
        HashMap<String, String> map = null;

        onStart();

        try {
            if (numRetry > 0) {
                Thread.sleep(2000);
            }

            createHeader();

            map = HttpRequester.sendRequest(method, url, mapHeaders, mapParams, mapBody);

            // The response map is expected to carry a "code" entry; if it is missing, the
            // call is reported to the listener as a failure.
            String code = String.valueOf(map.get("code")).trim();
            if (!"1000".equals(code)) {
                if (code.equals("308")) {
                    // For example, the first 308 makes numRetry 1 and resends, and the second
                    // makes it 2 and resends. The third makes it 3 and reports failure, so there
                    // are at most three attempts.
                    if (++numRetry < 3) {
                        Logger.logVerbose(TAG, "execute fail! " + numRetry);
                        IPHHttpSender.getInstance().sendTask(this);
                    } else {
                        Logger.logWarn(TAG, "execute fail! " + numRetry);
                        onFinish(false, map);
                    }
                } else {
                    onFinish(false, map);
                }
            } else {
                onFinish(true, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null map here means sendRequest threw, or it returned null and map.get then threw.
            // The made-up "308" is reported as a failure but is not retried.
            if (map == null) {
                map = new HashMap<>();
                map.put("code", "308");
                map.put("desc", "Exception");
                onFinish(false, map);
            }
        }
    }
}
