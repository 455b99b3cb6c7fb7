package com.midafen.im.core.repositories;

import android.content.Context;

/**
 * Server URLs of the chat layer. This application uses no identity server.
 */
public class ServerUrlsRepository {
    public static final ServerUrlsRepository INSTANCE = new ServerUrlsRepository();

    public String getDefaultIdentityServerUrl(Context context) {
        // The same value for every context. The context is not read.
        return "";
    }
}
