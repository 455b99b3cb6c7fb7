package com.zalrira.pushagent.codec;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Cipher of the agent's stored values (HexCodec) and the key of DesCipher: DESede with this
 * project's own key. Values not made by encode, such as the built-in host constants, do not decode:
 * decode throws and the callers fall back.
 */
public class PacketCodec {
    private static final String CIPHER_KEY = "offmessenger-agent-prefs";

    public static String getCipherKey() {
        return CIPHER_KEY;
    }

    public static byte[] encode(byte[] plain) {
        return crypt(Cipher.ENCRYPT_MODE, plain);
    }

    public static byte[] decode(byte[] encoded) {
        return crypt(Cipher.DECRYPT_MODE, encoded);
    }

    private static byte[] crypt(int mode, byte[] bytes) {
        // Empty input is returned unchanged in both directions: encrypting it would add a padding
        // block, and decrypting it would throw.
        if (bytes.length == 0) {
            return bytes;
        }
        try {
            // A new Cipher on every call; a Cipher holds state, so one instance is not shared
            // across calls.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // DESedeKeySpec uses the first 24 bytes of the key; fewer throws InvalidKeyException.
            cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(CIPHER_KEY.getBytes(Charset.forName("UTF-8")))));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            // Wrong padding or length on decode ends up here as IllegalArgumentException, which
            // the callers catch to fall back.
            throw new IllegalArgumentException(e);
        }
    }
}
