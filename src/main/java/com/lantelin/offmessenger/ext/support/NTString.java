/*
 * Static string helpers: null-or-empty defaults, a blank test, a prefix-based URI test, MD5 and
 * SHA-256 hex digests, and conversions between maps and org.json objects. Failures are caught
 * inside each helper and reported through NTLog, so callers get a null or partial result instead
 * of an exception. The map converters create their result map only when the first key is read, so
 * an empty or unreadable JSON input yields null rather than an empty map.
 */
package com.lantelin.offmessenger.ext.support;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NTString {

    private static final String TAG = NTString.class.getSimpleName();

    /**
     * Only null and "" fall back to defString; a whitespace-only string such as " " is returned as
     * it is, unlike in isEmpty.
     */
    public static String getString(String text, String defString) {
        if (text == null || text.equals("")) {
            return defString;
        }
        else {
            return text;
        }
    }

    public static String getString(String text) {
        return getString(text, "");
    }

    /**
     * Treats null, "" and whitespace-only text as empty, since trim strips every character up to
     * U+0020.
     */
    public static boolean isEmpty(String text) {
        if (text == null) {
            return true;
        }
        else if (text.equals("")) {
            return true;
        }
        else if (text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isURI(String text) {
        if (text != null && text.isEmpty() == false) {
            if (text.startsWith("http")) {
                NTLog.v(TAG, "isURI(" + text + ")");
                return true;
            }
            else if (text.startsWith("market")) {
                NTLog.v(TAG, "isURI(" + text + ")");
                return true;
            }
            else if (text.startsWith("android.resource")) {
                NTLog.v(TAG, "isURI(" + text + ")");
                return true;
            }
            else if (text.startsWith("file")) {
                NTLog.v(TAG, "isURI(" + text + ")");
                return true;
            }
            NTLog.w(TAG, "isURI(" + text + ")");
        }
        return false;
    }

    /**
     * Input bytes are taken as UTF-8. A null text throws inside the try and yields null.
     */
    public static String md5(String text) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes("UTF-8"));

            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two with
                // zero padding. Byte 0x0A gives 266, then "10a", then "0a"; byte -1 masks to 255,
                // giving 511, then "1ff", then "ff".
                sb.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
            md5 = sb.toString();
        } catch (Exception e) {
            NTLog.printStackTrace(e);
            md5 = null;
        }
        NTLog.v(TAG, "md5(" + text + ") return " + md5);
        return md5;
    }

    public static String sha256(String text) {
        String sha256 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Encodes with the platform default charset rather than the explicit UTF-8 that md5
            // uses.
            md.update(text.getBytes());

            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
            sha256 = sb.toString();
        } catch (Exception e) {
            NTLog.printStackTrace(e);
            sha256 = null;
        }
        NTLog.v(TAG, "sha256(" + text + ") return " + sha256);
        return sha256;
    }

    /**
     * Returns a JSONObject holding only the entries whose value is a String; numbers, booleans,
     * nested maps and null values are dropped. A null map is caught and gives an empty object.
     */
    public static JSONObject getJsonStringFromMap(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    jsonObject.put(key, value);
                }
            }
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * Copies every key with its raw value, which may be a String, a number, a boolean, a nested
     * JSONObject or JSONArray, or JSONObject.NULL. Returns null for an object with no keys or for
     * a null argument.
     */
    public static Map<String, Object> getMapFromJsonObject(JSONObject jsonObject) {
        ArrayMap<String, Object> resultMap = null;
        try {
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                // The inner catch skips one unreadable key and continues with the rest.
                try {
                    String key = iter.next();
                    Object value = jsonObject.get(key);
                    if (resultMap == null) {
                        resultMap = new ArrayMap<String, Object>();
                    }
                    resultMap.put(key, value);
                } catch (JSONException e) {
                    NTLog.printStackTrace(e);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    public static Map<String, String> getMapFromJsonString(String jsonString) {
        ArrayMap<String, String> resultMap = null;
        try {
            // A malformed string throws here and is caught below, so the method returns null.
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                try {
                    String key = iter.next();
                    // getString coerces non-string values to text, so {"n":1} maps n to "1", and a
                    // nested object becomes its JSON text.
                    String value = jsonObject.getString(key);
                    if (resultMap == null) {
                        resultMap = new ArrayMap<String, String>();
                    }
                    resultMap.put(key, value);
                } catch (JSONException e) {
                    NTLog.printStackTrace(e);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Same parsing as getMapFromJsonString but typed with Object values; every stored value is
     * still the String returned by getString.
     */
    public static Map<String, Object> getObjectMapFromJsonString(String jsonString) {
        ArrayMap<String, Object> resultMap = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                try {
                    String key = iter.next();
                    String value = jsonObject.getString(key);
                    if (resultMap == null) {
                        resultMap = new ArrayMap<String, Object>();
                    }
                    resultMap.put(key, value);
                } catch (JSONException e) {
                    NTLog.printStackTrace(e);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }
}
