/*
 * Stand-in for the secure keypad SDK (com.softsecurity.transkey), which no registry serves:
 * reads back the text of a keypad entry. The stand-in's cipher data is the Base64 of the text's
 * UTF-8 bytes (see TransKeyCtrl); the algorithm name and the secure key are not used.
 */
package com.softsecurity.transkey;

import java.util.Base64;

public class TransKeyCipher {
    public TransKeyCipher(String algorithm) {
    }

    public void setSecureKey(byte[] secureKey) {
    }

    /** Fills plainData with the entry's bytes; false when cipherData is not the keypad's. */
    public boolean getDecryptCipherData(String cipherData, byte[] plainData) {
        try {
            byte[] plain = Base64.getDecoder().decode(cipherData);
            System.arraycopy(plain, 0, plainData, 0, Math.min(plain.length, plainData.length));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
