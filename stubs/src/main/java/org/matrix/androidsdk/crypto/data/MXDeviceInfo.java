// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the keys of a device.
package org.matrix.androidsdk.crypto.data;

import java.io.Serializable;

public class MXDeviceInfo implements Serializable {
}
