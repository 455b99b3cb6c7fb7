// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): one login flow of GET /login.
package org.matrix.androidsdk.rest.model.login;

public class LoginFlow {
    public String type;
}
