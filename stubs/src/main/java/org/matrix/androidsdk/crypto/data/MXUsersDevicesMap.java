// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a map of users' devices.
package org.matrix.androidsdk.crypto.data;

import java.io.Serializable;

public class MXUsersDevicesMap<E> implements Serializable {
}
