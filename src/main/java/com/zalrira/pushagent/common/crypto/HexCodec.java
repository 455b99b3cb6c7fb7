/*
 * Converts between text and uppercase hex strings. Bytes pass through PacketCodec.encode before
 * hex encoding and through PacketCodec.decode after hex decoding, and each conversion is logged
 * through logError.
 */
package com.zalrira.pushagent.common.crypto;

import com.zalrira.pushagent.codec.PacketCodec;
import com.zalrira.pushagent.common.Logger;
import com.zalrira.pushagent.common.StringUtils;

public class HexCodec {
    private static final String HEXES = "0123456789ABCDEF";
    private static final String TAG = "b";

    public static String decodeHexToString(String hex) {
        // The decoded bytes are read in the platform default charset, matching text.getBytes() in
        // encodeToHexString.
        return new String(PacketCodec.decode(hexToBytes(hex)));
    }

    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 15 after the shift keeps a negative byte's sign bits out of the index,
            // so (byte)0xAB becomes "AB".
            stringBuffer.append(HEXES.charAt((b >> 4) & 15)).append(HEXES.charAt(b & 15));
        }
        String hex = stringBuffer.toString();
        Logger.logError(TAG, "encode(" + StringUtils.toHexDump(bytes).toString() + ") return [" + hex + "]");
        return hex;
    }

    public static String encodeToHexString(String text) {
        return toHexString(PacketCodec.encode(text.getBytes()));
    }

    private static byte[] hexToBytes(String hex) {
        // An odd-length string loses its last character, since only length / 2 pairs are read;
        // "ABC" yields one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int start = i * 2;
            // "FF" parses to 255 and is stored as -1 once narrowed to a byte; a non-hex pair
            // throws NumberFormatException.
            bytes[i] = Integer.valueOf(hex.substring(start, start + 2), 16).byteValue();
        }
        Logger.logError(TAG, "decode([" + hex + "]) return " + StringUtils.toHexDump(bytes).toString());
        return bytes;
    }
}
