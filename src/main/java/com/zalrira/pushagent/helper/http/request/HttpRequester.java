/*
 * Sends one HTTP GET or POST through HttpConnector and turns a JSON object response into a flat
 * map of string keys to string values. sendRequest picks the verb; both paths append buildQuery's
 * query string to the URL, copy the header map onto the connection, and log the status and
 * response headers. POST also writes toJsonBody's JSON text as a UTF-8 body. A non-200 status, a
 * body that is not a JSON object, or any exception yields the fallback map {code=308,
 * desc=Exception}, so callers always get a non-null map.
 */
package com.zalrira.pushagent.helper.http.request;

import com.zalrira.pushagent.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpRequester
{
    /**
     * Log tag shared by all methods; assigned "c" in the static initializer.
     */
    private static String TAG;
    
    /**
     * Copies each entry in as a string member and returns the JSON text, e.g. {a=1} gives
     * {"a":"1"}. A null map, or a JSONException, gives the empty string. Member order follows the
     * JSONObject's own ordering, not insertion.
     */
    public static String toJsonBody(final HashMap<String, String> map){
        String msg = "";
        if (map != null) {
            try {
                final JSONObject jsonObj = new JSONObject();
                for (final String key : map.keySet()) {
                    jsonObj.put(key, map.get(key));
                }
                msg = jsonObj.toString();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.logInfo(HttpRequester.TAG, " makeBody(...) return " + msg);
        return msg;
    }
    
    /**
     * The method check is exact and case-sensitive: null, "post" or anything other than "POST"
     * sends a GET, and rpostparam is then ignored.
     */
    public static HashMap<String, String> sendRequest(final String method, final String ip, final HashMap<String, String> rheader, final HashMap<String, String> rgetparam, final HashMap<String, String> rpostparam) {
        HashMap<String, String> re;
        if ("POST".equals(method)) {
            re = sendPost(ip, rheader, rgetparam, rpostparam);
        }
        else {
            re = sendGet(ip, rheader, rgetparam);
        }
        return re;
    }
    
    private static HashMap<String, String> sendGet(final String ip, final HashMap<String, String> rheader, final HashMap<String, String> rparam) {
        HashMap<String, String> result = null;
        BufferedReader in = null;
        HttpURLConnection conn = null;
        try {
            // The query string is appended as built; the ip string must already hold the scheme,
            // host and path.
            final String ipurl = ip + buildQuery(rparam);
            Logger.logInfo(HttpRequester.TAG, "sendHttpGet(" + ipurl + ", ...)");
            // If openConnection returns null, the next call throws, and the generic catch leads to
            // the fallback result.
            conn = HttpConnector.openConnection(ipurl);
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, at 10 seconds; reading uses the connection's
            // default read timeout.
            conn.setConnectTimeout(10000);
            if (rheader != null) {
                for (final String key : rheader.keySet()) {
                    final String val = rheader.get(key);
                    conn.setRequestProperty(key, val);
                    Logger.logDebug(HttpRequester.TAG, "===> req header: " + key + "=" + val);
                }
            }
            // getResponseCode sends the request and reads the status line, so all request
            // properties must be set before this point.
            final int responseCode = conn.getResponseCode();
            final String responseMessage = conn.getResponseMessage();
            Logger.logDebug(HttpRequester.TAG, "===> responseCode : " + responseCode + ", responseMsg : " + responseMessage);
            final Map<String, List<String>> head = conn.getHeaderFields();
            // Each header's values are joined with ';' and the leading separator is cut off, e.g.
            // [a, b] becomes ";a;b" then "a;b". The status line appears under a null key. An empty
            // value list would make substring(1) throw, which ends in the fallback map.
            for (final String headerName : head.keySet()) {
                final List<String> list = head.get(headerName);
                final StringBuffer sb = new StringBuffer();
                for (int v = 0; v < list.size(); ++v) {
                    sb.append(";" + list.get(v));
                }
                final String headerValue = sb.toString().substring(1);
                Logger.logDebug(HttpRequester.TAG, "===> rsp header: " + headerName + "=" + headerValue);
            }
            // Any status other than 200 skips the body, leaving result null so the finally block
            // supplies the fallback.
            if (responseCode == 200) {
                final InputStream is = conn.getInputStream();
                if (is != null) {
                    in = new BufferedReader(new InputStreamReader(is));
                    final StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        // Lines are rejoined with '\n', so the original line endings are
                        // normalized before parsing.
                        sb.append(line + "\n");
                        Logger.logInfo(HttpRequester.TAG, "===> readLine() " + line);
                    }
                    final String rsp = sb.toString();
                    // The cast requires a top-level JSON object. An array or scalar throws
                    // ClassCastException, and an empty body makes nextValue throw JSONException;
                    // both end in the fallback map.
                    final JSONObject jsonObj = (JSONObject)new JSONTokener(rsp).nextValue();
                    result = new HashMap<String, String>();
                    final Iterator<String> it = jsonObj.keys();
                    while (it.hasNext()) {
                        final String name = it.next();
                        final Object value = jsonObj.get(name);
                        String text = "";
                        if (value != null) {
                            if (value instanceof String) {
                                text = (String)value;
                            }
                            else {
                                // Non-string values are flattened to their text form, e.g. 5
                                // becomes "5" and a nested object becomes its JSON text.
                                text = value.toString();
                            }
                        }
                        result.put(name, text);
                        Logger.logDebug(HttpRequester.TAG, "===> rsp byte_data: " + name + "=" + text);
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Runs after any catch or non-200 status, so the method never returns null. The
            // fallback uses the same keys a server reply might use, so callers cannot tell the two
            // apart by key alone.
            if (result == null) {
                result = new HashMap<String, String>();
                result.put("code", "308");
                result.put("desc", "Exception");
            }
        }
        return result;
    }
    
    /**
     * Same flow as sendGet, except that rgetparam goes into the URL and rpostparam goes into the
     * body as JSON.
     */
    private static HashMap<String, String> sendPost(final String ip, final HashMap<String, String> rHeader, final HashMap<String, String> rgetparam, final HashMap<String, String> rpostparam) {
        
        HttpURLConnection conn = null;
        BufferedReader in = null;
        
        HashMap<String, String> result = null;
        try {
            
            String ipurl = ip + buildQuery(rgetparam);
            Logger.logInfo(HttpRequester.TAG, "sendHttpPost(" + ipurl + ", ...)");
            
            conn = HttpConnector.openConnection(ipurl);
            conn.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, or the output stream cannot be
            // opened.
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            if (rHeader != null) {
                for (final String key : rHeader.keySet()) {
                    final String val = rHeader.get(key);
                    conn.setRequestProperty(key, val);
                    Logger.logDebug(HttpRequester.TAG, "===> req header: " + key + "=" + val);
                }
            }
            
            // The output stream is opened even when rpostparam is null, so a POST with an empty
            // body is still sent.
            final OutputStream outStream = conn.getOutputStream();
            if (rpostparam != null) {
                final String httpBody = toJsonBody(rpostparam);
                byte[] bytebody = null;
                
                bytebody = httpBody.getBytes(StandardCharsets.UTF_8);
                
                outStream.write(bytebody);
            }
            // The body is closed before getResponseCode, which sends the request and waits for the
            // reply.
            outStream.flush();
            outStream.close();
            final int responseCode= conn.getResponseCode();
            final String responseMessage= conn.getResponseMessage();
            Logger.logDebug(HttpRequester.TAG, "responseCode : " + responseCode + ", responseMsg : " + responseMessage);
            final Map<String, List<String>> head = conn.getHeaderFields();
            for (final String headerName : head.keySet()) {
                final List<String> list= head.get(headerName);
                final StringBuffer sb = new StringBuffer();
                for (int v = 0; v < list.size(); ++v) {
                    sb.append(";" + list.get(v));
                }
                final String headerValue = sb.toString().substring(1);
                Logger.logDebug(HttpRequester.TAG, "===> rsp header: " + headerName + "=" + headerValue);
            }
            if (responseCode == 200) {
                final InputStream is = conn.getInputStream();
                if (is != null) {
                    in = new BufferedReader(new InputStreamReader(is));
                    final StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        sb.append(line + "\n");
                        Logger.logDebug(HttpRequester.TAG, "===> readLine() " + line);
                    }
                    final String rsp = sb.toString();
                    // Same object-only parsing as in sendGet: any other JSON shape or an empty
                    // body produces the fallback map.
                    final JSONObject jsonObj = (JSONObject)new JSONTokener(rsp).nextValue();
                    result = new HashMap<String, String>();
                    final Iterator<String> it = jsonObj.keys();
                    while (it.hasNext()) {
                        final String name = it.next();
                        final Object value = jsonObj.get(name);
                        String text = "";
                        if (value != null) {
                            if (value instanceof String) {
                                text = (String)value;
                            }
                            else {
                                text = value.toString();
                            }
                        }
                        result.put(name, text);
                        Logger.logDebug(HttpRequester.TAG, "===> rsp byte_data: " + name + "=" + text);
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Gives the same non-null fallback as sendGet when the status is not 200 or any step
            // threw.
            if (result == null) {
                result = new HashMap<String, String>();
                result.put("code", "308");
                result.put("desc", "Exception");
            }
        }
        return result;
    }
    
    /**
     * Keys and values are appended as they are, with no percent-encoding: {a=1, b=2} gives
     * "?a=1&b=2", in HashMap order. A null or empty map gives "", and a null value is written as
     * "null".
     */
    public static String buildQuery(final HashMap<String, String> hGetParam) {
        String msg = "";
        if (hGetParam != null) {
            StringBuilder build = null;
            for (final String key : hGetParam.keySet()) {
                String quest = null;
                // The first entry gets '?' and each later one '&', so the builder stays null only
                // when the map is empty.
                if (build == null) {
                    build = new StringBuilder();
                    quest = "?";
                }
                else {
                    quest = "&";
                }
                build.append(quest);
                final String vals = key + "=" + hGetParam.get(key);
                build.append(vals);
            }
            if (build != null) {
                msg = build.toString();
            }
        }
        Logger.logInfo(HttpRequester.TAG, " makeParameter(...) return " + msg);
        return msg;
    }
    
    static {
        HttpRequester.TAG = "c";
    }
}
