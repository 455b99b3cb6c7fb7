// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a Matrix user.
package org.matrix.androidsdk.rest.model;

public class User {
    public String user_id;
}
