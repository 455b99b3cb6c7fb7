/*
 * Static string helpers for AES in CBC mode with PKCS5 padding, plus plain Base64 encoding and
 * decoding of UTF-8 text. encrypt and decrypt each turn the key string's UTF-8 bytes into the AES
 * key, build their IV from the same shared array, and carry ciphertext as Base64 text. Every
 * method returns its input unchanged when that input is null or empty or when a step throws;
 * encrypt and decrypt also do so for a null or empty key. No state is kept between calls.
 */
package com.lantelin.offmessenger.ext.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NTCrypto
{
    private static final String TAG = NTCrypto.class.getSimpleName();

    /**
     * Both encrypt and decrypt build their IvParameterSpec from this one 16-byte array, so text
     * encrypted here only decrypts while the array stays the same; the local iv in each method
     * shadows this field, hence the NTCrypto qualifier.
     */
    private static final byte[] iv = new byte[]{
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00,
                                                0x00
    }; // initial vector

    public static String encrypt(String aKeyStr, String aStr) {
        NTLog.i(TAG, "encrypt(...");

        if (aKeyStr == null || aKeyStr.isEmpty()) {
            NTLog.w(TAG, "encrypt() skipped with none key!");
            return aStr;
        }
        if (aStr == null || aStr.isEmpty()) {
            NTLog.w(TAG, "encrypt() skipped with none value!");
            return aStr;
        }

        String result = aStr;
        try {
            IvParameterSpec iv = new IvParameterSpec(NTCrypto.iv);

            // The key string's UTF-8 bytes are the raw AES key, so they must be 16, 24 or 32 bytes
            // long; any other length makes init throw, and the plaintext comes back unchanged.
            byte[] key_array = aKeyStr.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(key_array, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(aStr.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long output and ends it with a newline, so callers that compare
            // or embed the ciphertext must allow for those characters.
            result = new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return result;
    }

    public static String decrypt(String aKeyStr, String aStr) {
        NTLog.i(TAG, "decrypt(...)");
        if (aKeyStr == null || aKeyStr.isEmpty()) {
            NTLog.w(TAG, "decrypt() skipped with none key!");
            return aStr;
        }
        if (aStr == null || aStr.isEmpty()) {
            NTLog.w(TAG, "decrypt() skipped with none value!");
            return aStr;
        }

        String result = aStr;
        try {
            IvParameterSpec iv = new IvParameterSpec(NTCrypto.iv);

            byte[] key_array = aKeyStr.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(key_array, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Malformed Base64 throws IllegalArgumentException here, and a wrong key or corrupted
            // data usually fails the padding check in doFinal; both land in the catch, and aStr is
            // returned as given.
            byte[] decBuffer = Base64.decode(aStr, Base64.DEFAULT);
            result = new String(cipher.doFinal(decBuffer), "UTF-8");
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return result;
    }

    public static String encode(String aStr)
    {
        String result = aStr;
        if (aStr != null && !aStr.isEmpty()) {
            try {
                byte[] encBuffer = aStr.getBytes("UTF-8");
                result = Base64.encodeToString(encBuffer, Base64.DEFAULT);
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }
        return result;
    }

    public static String decode(String aStr) {
        NTLog.i(TAG, "decode(" + aStr + ")");

        String result = aStr;
        if (aStr != null && !aStr.isEmpty()) {
            try {
                byte[] decBuffer = Base64.decode(aStr, Base64.DEFAULT);
                // This String constructor replaces bytes that are not valid UTF-8 instead of
                // rejecting them, so only bad Base64 reaches the catch.
                result = new String(decBuffer, "UTF-8");
            } catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }
        return result;
    }
}
