package com.lantelin.offmessenger;

import android.app.Application;

import com.midafen.im.core.NIMCore;
import com.midafen.im.core.push.NIMPushHelper;

/**
 * The application: keeps the running instance, creates the push helper at start and the chat
 * core on the first login (LoginActivity.startHome).
 */
public class NTApp extends Application
{
    private static NTApp instance;

    public static NTApp getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        // The push helper exists from process start, while the chat core waits until the first
        // login.
        NIMPushHelper.createInstance(this);
    }

    public void createNIMCore()
    {
        // A repeat call with the same application returns the existing core, so its lifecycle
        // callbacks are registered only once.
        NIMCore.createInstance(this);
    }
}
