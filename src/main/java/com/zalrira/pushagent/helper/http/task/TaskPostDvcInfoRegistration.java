/*
 * Builds a POST task for the "/dvcInfoRegistration" path. Any map given to setupBody is measured
 * as JSON for the Content-Length header, and TaskPHHttp handles sending and retries.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;

import java.util.HashMap;

public class TaskPostDvcInfoRegistration extends TaskPHHttp
{
    private static final String TAG = "TaskPostDvcInfoRegistration";


    public TaskPostDvcInfoRegistration(boolean ssl, String domain, Context context)
    {
        super(context, "POST", domain);

        // ssl and domain go straight to PHHttpConstant.getUrl, so the URL is fixed once the task
        // is built.
        url = PHHttpConstant.getUrl(ssl, domain, "/dvcInfoRegistration");
    }


    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFinish(boolean result, HashMap<String, String> map)
    {
        super.onFinish(result, map);
    }

    @Override
    public void clearData()
    {
        super.clearData();
    }

}
