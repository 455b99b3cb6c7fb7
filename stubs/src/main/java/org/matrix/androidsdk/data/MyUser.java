// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the user of a session.
package org.matrix.androidsdk.data;

import org.matrix.androidsdk.rest.model.User;

public class MyUser extends User {
    public MyUser(String userId) {
        user_id = userId;
    }
}
