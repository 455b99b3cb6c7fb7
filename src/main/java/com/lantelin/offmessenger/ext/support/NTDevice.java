/*
 * Reads network addresses, the SIM network operator and the line number from Android services, and
 * derives identifiers from them: a UUID-form device id, a user id and a hash of the package name.
 * One shared instance holds the operator fields and a cached line number, and those fields are
 * written as side effects of getPLMN and getMSIN. getUDID calls getSSAID, getPLMN and getMSIN in
 * turn and returns null unless all three return non-empty strings.
 */
package com.lantelin.offmessenger.ext.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

public class NTDevice
{
    private static final String TAG = NTDevice.class.getSimpleName();

    /**
     * The singleton is created when this holder class is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final NTDevice mInstance = new NTDevice();
    }

    public static NTDevice getInstance() { return InstanceHolder.mInstance; }

    ///////////////////////////////////////////////////

    public String   MNC         = "";
    public String   MNC_NAME    = "";
    public String   MCC         = "";
    public String   MCC_NAME    = "";

    /**
     * Caches the normalized line number; getMSIN only queries the telephony service while this is
     * empty.
     */
    public String   MSIN        = "";

    private NTDevice()
    {
    }


    /**
     * Returns the first non-loopback address whose text has no ':', searching interfaces in
     * enumeration order; returns null if none is found or enumeration throws.
     */
    public String getInetAddress(Context aContext)
    {
        String aString = null;
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String sAddr = addr.getHostAddress();
                    byte[] bytesAddress = addr.getAddress();

                    boolean isIPv4 = (sAddr.indexOf(':') < 0);
                    if (isIPv4) {
                        aString = sAddr; break;
                    }
                }
                // The inner break only leaves the address loop, so this stops the interface loop
                // once an address is found.
                if (!NTString.isEmpty(aString)) {
                    break;
                }
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "getInetAddress(context) return " + aString);
        return aString;
    }

    /**
     * Returns an IPv6 address from the first interface that has one; with no inner break, the last
     * such address on that interface wins.
     */
    public String getInetAddressV6(Context aContext)
    {
        String aString = null;
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String sAddr = addr.getHostAddress();
                    int delim = -1;
                    boolean isIPv6 = (sAddr.indexOf(':') >= 0);
                    if (isIPv6) {
                        // strip the scope id after '%'
                        delim = sAddr.indexOf('%');
                        if (delim < 0) {
                            aString = sAddr;
                        }
                        else {
                            // For example "fe80::1%wlan0" becomes "fe80::1".
                            aString = sAddr.substring(0, delim);
                        }
                    }
                }
                if (!NTString.isEmpty(aString)) {
                    break;
                }
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "getInetAddressV6(context) return " + aString);
        return aString;
    }

    /**
     * @param aContext Context
     * @return UDID
     */
    public String getUDID(Context aContext)
    {
        String sUDID = null;

        String SSAID = getSSAID(aContext);
        String PLMN = getPLMN(aContext);
        String MSIN = getMSIN(aContext);

        // Each input is checked separately so the log names the one that was missing.
        if (NTString.isEmpty(SSAID)) {
            NTLog.w(TAG, "getUDID(context) return null with empty SSAID");
            return sUDID;
        }
        if (NTString.isEmpty(PLMN)) {
            NTLog.w(TAG, "getUDID(context) return null with empty PLMN");
            return sUDID;
        }
        if (NTString.isEmpty(MSIN)) {
            NTLog.w(TAG, "getUDID(context) return null with empty MSIN");
            return sUDID;
        }

        final String packageName    = aContext.getPackageName();
        final String tmDevice       = PLMN + MSIN;
        final String andSSADI       = SSAID;

        NTLog.w(TAG, "==> 01:" + packageName);
        NTLog.w(TAG, "==> 02:" + tmDevice);
        NTLog.w(TAG, "==> 03:" + andSSADI);

        String tmPhone = tmDevice;
        String tmSSAID = andSSADI;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");

            // digest() resets the digest, so the second update below hashes only the SSAID, not
            // the SSAID appended to the phone string.
            md.update(tmDevice.getBytes("UTF-8"));
            byte[] hash = md.digest();
            tmPhone = new String(hash, "UTF-8");
            // -------------------------------------
            md.update(andSSADI.getBytes("UTF-8"));
            hash = md.digest();
            tmSSAID = new String(hash, "UTF-8");
            // -------------------------------------
        } catch (Exception e) {
            // If hashing fails, tmPhone and tmSSAID keep their unhashed values and a UUID is still
            // built from them.
            NTLog.printStackTrace(e);
        }

        UUID uuid;
        // The most significant half is built only from the package name hash; the least
        // significant half combines the hashes of the hashed phone and SSAID strings.
        uuid = new UUID(((long) packageName.hashCode() << 32) | packageName.hashCode(),
                ((long) tmPhone.hashCode() << 32) | tmSSAID.hashCode());
        sUDID = uuid.toString();

        NTLog.i(TAG, "getUDID(context) return " + sUDID);
        return sUDID;
    }

    /**
     * Returns null if the setting is absent and "" if the lookup throws.
     */
    public String getSSAID(Context aContext)
    {
        String SSAID = "";
        try {
            SSAID = Settings.Secure.getString(aContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return SSAID;
    }

    public String getPLMN(Context aContext)
    {
        String ret = "";
        TelephonyManager tManager = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);

        // The operator string is the MCC followed by the MNC; a null return is normalized to "".
        ret = tManager.getNetworkOperator();
        if (NTString.isEmpty(ret)) {
            ret = "";
        }

        if (NTString.isEmpty(ret)) {
            MNC         = "";
            MNC_NAME    = "";
            MCC         = "";
            MCC_NAME    = "";
        }
        else {
            try {
                // For example "12305" gives MCC "123" and MNC "05", which maps MNC_NAME to "S". A
                // string shorter than three characters throws here and leaves the earlier field
                // values unchanged.
                MCC         = ret.substring(0,3);
                MCC_NAME    = tManager.getNetworkCountryIso();
                MNC         = ret.substring(3);
                // The operator name read here is always replaced by one of the letter codes below.
                MNC_NAME    = tManager.getNetworkOperatorName();

                if ("05".equals(MNC)) {
                    MNC_NAME = "S";
                } else if ("06".equals(MNC)) {
                    MNC_NAME = "L";
                } else if ("02".equals(MNC)) {
                    MNC_NAME = "K";
                } else  if ("08".equals(MNC)) {
                    MNC_NAME = "K";
                } else {
                    MNC_NAME = "E";
                }
            }
            catch (Exception e) {
                NTLog.printStackTrace(e);
            }
        }
        NTLog.i(TAG, "getPLMN(context) return " + ret);
        return ret;
    }

    public String getMSIN(Context aContext)
    {
        String ret = MSIN;
        if (NTString.isEmpty(ret)) {
            TelephonyManager tManager = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Without the needed permission this throws SecurityException; ret then stays
                // empty.
                ret = tManager.getLine1Number();
            } catch (SecurityException e) {
                NTLog.printStackTrace(e);
            }

            if (NTString.isEmpty(ret)) {
                ret = "";
            } else if (ret.startsWith("+82")) {
                // Converts the +82 form to a national number with a leading 0, so "+8210..."
                // becomes "010...".
                ret = "0" + ret.substring(3);
            } else  if (ret.startsWith("82")) {
                ret = "0" + ret.substring(2);
            }
            // An empty result is also stored, so a later call queries the service again.
            MSIN = ret;
            NTLog.i(TAG, "getMSIN(context) return " + ret);
        }
        return ret;
    }

    public String getUserId(Context aContext)
    {
        // With no line number this returns just "U".
        String userId = "U";
        userId += getMSIN(aContext);
        Log.w(TAG, "getUserId() return " + userId);
        return userId;
    }

    public String getVersionName(Context aContext)
    {
        String version = "";
        try
        {
            PackageInfo info = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
            if (info != null) {
                // Stays "" if the package lookup throws.
                version = info.versionName;
            }
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return version;
    }

    public String getPackageHash(Context aContext)
    {
        String packageHash = "";
        try
        {
            final String packageName = aContext.getPackageName();
            MessageDigest md = MessageDigest.getInstance("SHA");

            md.update(packageName.getBytes("UTF-8"));

            byte[] hash = md.digest();
            // The SHA digest is 20 bytes, printed as unsigned hex and zero-padded to 40
            // characters; on failure the result is "".
            packageHash = String.format("%040x", new BigInteger(1, hash));
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        Log.w(TAG, "getPackageHash() return " + packageHash);
        return packageHash;
    }
}
