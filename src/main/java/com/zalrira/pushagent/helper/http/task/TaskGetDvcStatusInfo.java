/*
 * Describes a GET call to the "/dvcStatusInfo" path of the given domain. Sending, header building
 * and the 308 retry all come from TaskPHHttp. The three overrides only pass through to the base
 * class.
 */
package com.zalrira.pushagent.helper.http.task;

import android.content.Context;

import com.zalrira.pushagent.helper.http.PHHttpConstant;

import java.util.HashMap;

public class TaskGetDvcStatusInfo extends TaskPHHttp
{
    private static final String TAG = "TaskGetDvcStatusInfo";


    public TaskGetDvcStatusInfo(boolean ssl, String domain, Context context)
    {
        super(context, "GET", domain);

        url = PHHttpConstant.getUrl(ssl, domain, "/dvcStatusInfo");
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
