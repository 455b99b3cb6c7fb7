package com.zalrira.pushagent.common.crypto;

import java.util.Base64;

/**
 * Base64 text decoder of DesCipher's string forms; line breaks in the text are skipped.
 */
class TextDecoder {
    static byte[] decode(String text) {
        // The MIME decoder skips every character outside the Base64 alphabet, line breaks
        // included. Bad padding still throws IllegalArgumentException.
        return Base64.getMimeDecoder().decode(text);
    }
}
