// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): reads an event content as a message.
package org.matrix.androidsdk.core;

import com.google.gson.JsonElement;

import org.matrix.androidsdk.rest.client.RestClient;
import org.matrix.androidsdk.rest.model.message.Message;

public class JsonUtils {
    public static Message toMessage(JsonElement jsonObject) {
        Message message = RestClient.GSON.fromJson(jsonObject, Message.class);
        return (null != message) ? message : new Message();
    }
}
