// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): an encryption error.
package org.matrix.androidsdk.crypto;

public class MXCryptoError {
}
