/*
 * Converts big-endian byte sequences of length 2 or 4 into ints, and renders bytes as uppercase
 * hex.
 */
package com.zalrira.pushagent.common;

public class ByteUtils {
    /**
     * Reads from index 0, so {0x01,0x02,0x03,0x04} with length 4 gives 0x01020304 = 16909060; a
     * first byte of 0x80 or above makes the result negative.
     */
    public static int bytesToInt(byte[] bytes, int length) {
        int low;
        int high;
        if (4 == length) {
            high = ((bytes[0] & 255) << 24) | ((bytes[1] & 255) << 16) | ((bytes[2] & 255) << 8);
            low = bytes[3] & 255;
        } else if (2 != length) {
            // Any length other than 2 or 4 gives 0, which looks the same as an encoded zero.
            return 0;
        } else {
            high = (bytes[0] & 255) << 8;
            low = bytes[1] & 255;
        }
        return high | low;
    }

    public static int bytesToIntAt(byte[] bytes, int offset, int length) {
        if (4 == length) {
            int high = ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 0] & 255) << 24) | ((bytes[offset + 2] & 255) << 8);
            int low = bytes[offset + 3] & 255;
            return high | low;
        } else if (2 != length) {
            return 0;
        } else {
            return ((bytes[offset + 0] & 255) << 8) | (bytes[offset + 1] & 255);
        }
    }

    /**
     * Writes two uppercase digits per byte, so {0x0a,(byte)0xff} becomes "0AFF"; length must not
     * exceed the array size.
     */
    public static String bytesToHex(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < length; index++) {
            sb.append(String.format("%02X", Integer.valueOf(bytes[index] & 255)));
        }
        return sb.toString();
    }
}
