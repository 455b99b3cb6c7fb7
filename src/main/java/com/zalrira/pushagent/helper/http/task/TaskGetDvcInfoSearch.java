/*
 * Defines a GET request to the "/dvcInfoSearch" path on the given domain. TaskPHHttp does the
 * sending, the result-code check and the retries. Each override here only delegates to it, so
 * results reach the caller's listener unchanged.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;

import java.util.HashMap;

public class TaskGetDvcInfoSearch extends TaskPHHttp
{
    private static final String TAG = "TaskGetDvcInfoSearch";


    public TaskGetDvcInfoSearch(boolean ssl, String domain, Context context)
    {
        super(context, "GET", domain);

        url = PHHttpConstant.getUrl(ssl, domain, "/dvcInfoSearch");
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
