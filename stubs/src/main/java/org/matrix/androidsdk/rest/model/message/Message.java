// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the content of an m.room.message event.
package org.matrix.androidsdk.rest.model.message;

public class Message {
    public static final String MSGTYPE_EMOTE = "m.emote";

    public String msgtype;
    public String body;
}
