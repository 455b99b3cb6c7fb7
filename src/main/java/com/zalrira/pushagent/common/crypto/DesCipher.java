/*
 * Decrypts strings with DES or triple-DES in ECB mode with PKCS5 padding, choosing the algorithm
 * from the key length. The ciphertext is read either through TextDecoder.decode or as Base64. The
 * key is either supplied by the caller or taken from PacketCodec.getCipherKey. The plain variants
 * return the plaintext as UTF-8 text, while the Did variants turn the first 14 plaintext bytes
 * into a 24-character identifier. Null or empty input returns "" without fetching a key, and every
 * variant logs its input and result.
 */
package com.zalrira.pushagent.common.crypto;

import android.util.Base64;

import com.zalrira.pushagent.codec.PacketCodec;
import com.zalrira.pushagent.common.ByteUtils;
import com.zalrira.pushagent.common.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class DesCipher {
    private static final String TAG = "c";

    public static String decryptWithDefaultKey(String encrypted) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            String key = PacketCodec.getCipherKey();
            // The transformation here and buildKey apply the same 24-character test; changing one
            // without the other would pair a key with the wrong algorithm.
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; padding and block-size errors from doFinal propagate
            // to the caller rather than being caught.
            instance.init(2, buildKey(key));
            result = new String(instance.doFinal(TextDecoder.decode(encrypted)), Charset.forName("UTF-8"));
        }
        Logger.logVerbose(TAG, "decrypt(" + encrypted + ") return " + result);
        return result;
    }

    /**
     * Uses a caller-supplied key, so only that key's length in characters picks DES or DESede.
     */
    public static String decryptWithKey(String encrypted, String key) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            instance.init(2, buildKey(key));
            result = new String(instance.doFinal(TextDecoder.decode(encrypted)), Charset.forName("UTF-8"));
        }
        Logger.logVerbose(TAG, "decrypt(" + encrypted + ", ...) return " + result);
        return result;
    }

    public static String decryptDidWithDefaultKey(String encrypted) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            String key = PacketCodec.getCipherKey();
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            instance.init(2, buildKey(key));
            byte[] doFinal = instance.doFinal(TextDecoder.decode(encrypted));
            // The first 10 bytes become hex, the next 4 bytes are appended as text
            String bytesToHex = ByteUtils.bytesToHex(doFinal, 10);
            byte[] suffix = new byte[10];
            // For a 16-byte plaintext, bytes 0–9 give 20 hex characters and bytes 10–13 give 4
            // more, a 24-character result; a plaintext shorter than 14 bytes makes bytesToHex or
            // arraycopy throw an index exception.
            System.arraycopy(doFinal, 10, suffix, 0, 4);
            // The buffer holds the 4 copied bytes followed by six zero bytes, and substring(0, 4)
            // drops the characters those zeros decode to when the four bytes are single-byte
            // characters.
            result = bytesToHex + new String(suffix, Charset.forName("UTF-8")).substring(0, 4);
        }
        Logger.logVerbose(TAG, "decryptDID(" + encrypted + ", ...) return " + result);
        return result;
    }

    /**
     * Base64.decode with flag 0 is Base64.DEFAULT; unlike the TextDecoder variants, this method
     * does not declare IOException.
     */
    public static String decryptBase64WithKey(String encrypted, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            instance.init(2, buildKey(key));
            result = new String(instance.doFinal(Base64.decode(encrypted, 0)), Charset.forName("UTF-8"));
        }
        Logger.logVerbose(TAG, "decryptGoogle(" + encrypted + ", ...) return " + result);
        return result;
    }

    /**
     * Applies the Did layout to Base64 input under the default key, so the same 14-byte plaintext
     * minimum holds.
     */
    public static String decryptDidBase64WithDefaultKey(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            String key = PacketCodec.getCipherKey();
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            instance.init(2, buildKey(key));
            byte[] doFinal = instance.doFinal(Base64.decode(encrypted, 0));
            String bytesToHex = ByteUtils.bytesToHex(doFinal, 10);
            byte[] suffix = new byte[10];
            System.arraycopy(doFinal, 10, suffix, 0, 4);
            result = bytesToHex + new String(suffix, Charset.forName("UTF-8")).substring(0, 4);
        }
        Logger.logVerbose(TAG, "decryptDIDGoogle(" + encrypted + ", ...) return " + result);
        return result;
    }

    public static String decryptBase64WithDefaultKey(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result = "";
        if (encrypted != null && encrypted.length() > 0) {
            String key = PacketCodec.getCipherKey();
            Cipher instance = Cipher.getInstance(key.length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            instance.init(2, buildKey(key));
            result = new String(instance.doFinal(Base64.decode(encrypted, 0)), Charset.forName("UTF-8"));
        }
        Logger.logVerbose(TAG, "decryptGoogle(" + encrypted + ") return " + result);
        return result;
    }

    // A 24-character key selects DESede, any other length selects DES
    private static Key buildKey(String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESedeKeySpec needs at least 24 bytes and DESKeySpec uses the first 8 of at least 8. The
        // length test counts characters, while getBytes uses the platform default charset, so a
        // non-ASCII key can give more bytes than characters.
        KeySpec keySpec;
        String algorithm;
        if (key.length() == 24) {
            keySpec = new DESedeKeySpec(key.getBytes());
            algorithm = "DESede";
        } else {
            keySpec = new DESKeySpec(key.getBytes());
            algorithm = "DES";
        }
        return SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
    }
}
