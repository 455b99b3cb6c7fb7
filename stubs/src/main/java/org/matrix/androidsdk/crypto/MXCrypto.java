// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): the end-to-end encryption of a session. The stand-in homeserver has no encrypted rooms, so
// sessions have no crypto (MXSession.getCrypto gives null).
package org.matrix.androidsdk.crypto;

public class MXCrypto {
    /**
     * Always false here, unlike the SDK, which asks its crypto store whether it is corrupted.
     */
    public boolean isCorrupted() {
        return false;
    }
}
