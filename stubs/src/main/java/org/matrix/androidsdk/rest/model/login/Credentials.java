// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the answer of a password login.
package org.matrix.androidsdk.rest.model.login;

public class Credentials {
    public String userId;
    public String accessToken;
    public String deviceId;
}
