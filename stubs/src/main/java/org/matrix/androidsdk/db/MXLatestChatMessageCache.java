// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the cache of the messages being typed in rooms (the app has no message composer).
package org.matrix.androidsdk.db;

public class MXLatestChatMessageCache {
}
