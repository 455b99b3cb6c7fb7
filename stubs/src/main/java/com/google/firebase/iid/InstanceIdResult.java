// Stand-in for Firebase Instance ID (firebase-iid is not served by Maven Central): the result the
// app reads its push token from.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
