/*
 * Receives push responses from the dispatcher and routes each one to the matching _onRSP_TYPE_
 * handler on the agent service. Each handler gets the response's result code and an Intent built
 * from the response. Action codes outside the seven handled values are logged and then dropped.
 */
package com.zalrira.pushagent.agent;

import android.content.Intent;

import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.core.ResponseDispatcher;
import com.zalrira.pushagent.intent.PushIntent;

class ResponseHandler implements ResponseDispatcher.ResponseListener {
    final NTPAgentService service;

    ResponseHandler(NTPAgentService agentService) {
        this.service = agentService;
    }

    @Override
    public void onResponse(PushIntent pushIntent) {
        int actionCode = pushIntent.getActionCode();
        int resultCode = pushIntent.getResultCode();
        Logger.logInfo(NTPAgentService.TAG, "onResponse() type:" + actionCode + ", code:" + resultCode);
        Logger.logInfo(NTPAgentService.TAG, "onResponse() package:" + this.service.factory.getPackageName());
        // The Intent is built before the action code is checked, so it is created even for codes
        // that match no branch.
        Intent intent = pushIntent.buildIntent();
        // Each code maps to one handler; for example, action 1200 with result 0 calls
        // _onRSP_TYPE_MSG(0, intent).
        if (actionCode == 1000) {
            this.service._onRSP_TYPE_ERROR(resultCode, intent);
        } else if (actionCode == 1100) {
            this.service._onRSP_TYPE_DID(resultCode, intent);
        } else if (actionCode == 1200) {
            this.service._onRSP_TYPE_MSG(resultCode, intent);
        } else if (actionCode == 1400) {
            this.service._onRSP_TYPE_MSG_READ(resultCode, intent);
        } else if (actionCode == 1600) {
            this.service._onRSP_TYPE_INIT(resultCode, intent);
        } else if (actionCode == 1700) {
            this.service._onRSP_TYPE_SLEEP(resultCode, intent);
        } else if (actionCode == 1800) {
            this.service._onRSP_TYPE_MID(resultCode, intent);
        }
    }
}
