// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the media cache of a session (this app's messages carry no media).
package org.matrix.androidsdk.db;

public class MXMediaCache {
}
