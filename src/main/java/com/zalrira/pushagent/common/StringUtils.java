/*
 * Provides a byte-array hex dump plus blank checks and number parsing that return a default
 * instead of throwing.
 */
package com.zalrira.pushagent.common;

public class StringUtils {
    /**
     * Null gives "{}", and {0x0a,(byte)0xff} gives "{0x0a,0xff}", with lowercase digits.
     */
    public static StringBuilder toHexDump(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (bytes != null) {
            for (int index = 0; index < bytes.length; index++) {
                Object[] args = new Object[1];
                args[0] = Integer.valueOf(bytes[index] & 255);
                sb.append(index == 0 ? String.format("0x%02x", args) : String.format(",0x%02x", args));
            }
        }
        sb.append("}");
        return sb;
    }

    public static boolean isBlank(String value) {
        return value == null || value.equals("") || value.trim().length() == 0;
    }

    public static boolean isNumeric(String value) {
        if (isBlank(value)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so these
            // count as numeric.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    public static int parseIntSafe(String value) {
        if (isBlank(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            // Decimals, non-numeric text and values beyond int range all give 0, as blank input
            // does, so 0 cannot tell a real zero from a failure.
            return 0;
        }
    }
}
