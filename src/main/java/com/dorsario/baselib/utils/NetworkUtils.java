/*
 * Classifies the device's active connection into several integer schemes and reads a few related
 * hardware details. The classifiers and isNetworkAvailable all ask one cached ConnectivityManager
 * for the active NetworkInfo, so the first Context that reaches getConnectivityManager supplies
 * the service for every later call. The schemes are not interchangeable: getNetworkType answers
 * 99/2/0/1, getNetworkType3 answers -1/0/1/2/3, while getNetworkType2 and getSimpleNetworkType
 * share the NET_TYPE_ constants. getConnectionWifiBSSID depends on getSimpleNetworkType, and
 * getMac falls back on the file readers at the end of the class.
 */
package com.dorsario.baselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    /**
     * Result codes for getNetworkType2 and getSimpleNetworkType; NET_TYPE_3G is also returned for
     * 4G subtypes, and NET_TYPE_MOBILE comes only from getSimpleNetworkType.
     */
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    public static final int NET_TYPE_MOBILE = 4;
    /**
     * Same values as the ConnectivityManager TYPE_ constants (MOBILE_MMS 2, WIMAX 6, BLUETOOTH 7,
     * ETHERNET 9), compared directly with NetworkInfo.getType().
     */
    private static final int CM_TYPE_MOBILE_MMS = 2;
    private static final int CM_TYPE_BLUETOOTH = 7;
    private static final int CM_TYPE_WIMAX = 6;
    private static final int CM_TYPE_ETHERNET = 9;
    /**
     * Same values as the TelephonyManager NETWORK_TYPE_ constants of these names; the switch in
     * getNetworkType2 uses the TelephonyManager fields themselves.
     */
    private static final int TM_NETWORK_TYPE_EVDO_B = 12;
    private static final int TM_NETWORK_TYPE_LTE = 13;
    private static final int TM_NETWORK_TYPE_EHRPD = 14;
    private static final int TM_NETWORK_TYPE_HSPAP = 15;

    /**
     * Shared by all lookups; while getSystemService returns null it stays null and the lookup is
     * retried on the next call.
     */
    private static ConnectivityManager sCM;

    private static ConnectivityManager getConnectivityManager(Context cxt) {
        if (sCM == null) {
            sCM = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sCM;
    }

    /**
     * returns the current network type.
     * 99: not connected;
     * 2: wifi;
     * 0: cmwap;
     * 1: other mobile connection.
     */
    public static int getNetworkType(Context context) {
        int type = 99;  // return a default type, which is none.
        ConnectivityManager connectivity = getConnectivityManager(context);
        if (connectivity != null) {
            try {
                NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
                // An active network that is not yet connected counts as 99, the same as no network
                // at all.
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    // A connected type that is neither Wi-Fi nor mobile, such as Ethernet, matches
                    // no branch and also leaves 99.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = 2;
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // For mobile networks the extra info carries the APN name; only the two
                        // cmwap spellings, compared case-insensitively, give 0, so a null or any
                        // other APN gives 1.
                        String info = activeNetInfo.getExtraInfo();
                        if ("cmwap".equalsIgnoreCase(info) || "cmwap:gsm".equalsIgnoreCase(info)) {
                            type = 0;
                        } else {
                            type = 1;
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return type;
    }
    
    /**
     * 获取更详细的网络连接类型
     */
    public static int getNetworkType2(Context cxt) {
        int res = NET_TYPE_NONE;
        int netType;
        int netSubType;
        NetworkInfo net = null;

        // Unlike getNetworkType, no isConnected test is made, so an active network that is still
        // connecting is classified as well.
        ConnectivityManager conMgr = getConnectivityManager(cxt);
        if (conMgr == null) {
            return res;
        } else {
            try {
                net = conMgr.getActiveNetworkInfo();
            } catch (Exception e) {
                if (DEBUG) {
                    LibLogger.w(TAG, "failed to get active networkinfo: " + e);
                }
            }
            if (net != null) {
                netType = net.getType();
                netSubType = net.getSubtype();

                if (DEBUG) {
                    LibLogger.d(TAG, "network type = " + netType + " : " + netSubType);
                }
                // WiMAX and Ethernet are grouped with Wi-Fi and all return NET_TYPE_WIFI.
                if (netType == ConnectivityManager.TYPE_WIFI || netType == CM_TYPE_WIMAX
                        || netType == CM_TYPE_ETHERNET) {
                    res = NET_TYPE_WIFI;
                } else if (netType == ConnectivityManager.TYPE_MOBILE ||
                        (netType == CM_TYPE_BLUETOOTH && netSubType > 0)) {
                    // Bluetooth is classified by subtype only when it reports one above zero;
                    // otherwise it drops to the last branch, which excludes it.
                    switch (netSubType) {
                        // These four subtypes fall through to the CDMA case and all yield
                        // NET_TYPE_2G.
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            // -- GSM
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            // -- CDMA IS95A/IS95B
                            res = NET_TYPE_2G;
                            break;
                        // The 3G and 4G subtypes share one result, so NET_TYPE_3G means 3G or
                        // faster; LTE, for instance, returns 3.
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            // -- 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // -- 4G
                            res = NET_TYPE_3G;
                            break;
                        // Unknown subtypes and any not listed here default to 2G rather than to
                        // none.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            res = NET_TYPE_2G;
                            break;
                    }
                } else if (netType != CM_TYPE_MOBILE_MMS && netType != CM_TYPE_BLUETOOTH) {
                    // Every remaining type except MMS and Bluetooth counts as 2G; those two leave
                    // NET_TYPE_NONE.
                    res = NET_TYPE_2G;
                }
            }
        }
        return res;
    }

    /**
     * Returns -1 when nothing is connected or the connected type is neither Wi-Fi nor mobile, and
     * 0 for Wi-Fi. For mobile it picks a code from the subscriber ID prefix: 46000 or 46002 give
     * 1, 46001 gives 2, 46003 gives 3, and any other or empty ID gives 1.
     */
    public static int getNetworkType3(Context context) {
        int type = -1;  // return a default type, which is none.
        ConnectivityManager connectivity = getConnectivityManager(context);
        if (connectivity != null) {
            try {
                NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = 0;
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // getSubscriberId needs phone-state permission; a SecurityException or any
                        // other failure is swallowed below and leaves -1.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String IMSI = tm.getSubscriberId();
                        if (!TextUtils.isEmpty(IMSI)) {
                            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                                type = 1;// 中国移动运营商
                            } else if (IMSI.startsWith("46001")) {
                                type = 2;// 中国联通运营商
                            } else if (IMSI.startsWith("46003")) {
                                type = 3;// 中国电信运营商
                            } else {
                                type = 1;
                            }
                        } else {
                            type = 1;
                        }

                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return type;
    }

    /**
     * Mobile and every other type except MMS and Bluetooth give NET_TYPE_MOBILE, so unlike
     * getNetworkType2 a Bluetooth link with a subtype gives NET_TYPE_NONE; as in getNetworkType2,
     * isConnected is not checked.
     */
    public static int getSimpleNetworkType(Context cxt) {
        int res = NET_TYPE_NONE;
        int netType;
        NetworkInfo net = null;

        ConnectivityManager conMgr = getConnectivityManager(cxt);
        if (conMgr == null) {
            return res;
        } else {
            try {
                net = conMgr.getActiveNetworkInfo();
            } catch (Exception e) {
                if (DEBUG) {
                    LibLogger.w(TAG, "failed to get active networkinfo: " + e);
                }
            }
            if (net != null) {
                netType = net.getType();

                if (netType == ConnectivityManager.TYPE_WIFI || netType == CM_TYPE_WIMAX
                        || netType == CM_TYPE_ETHERNET) {
                    res = NET_TYPE_WIFI;
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    res = NET_TYPE_MOBILE;
                } else if (netType != CM_TYPE_MOBILE_MMS && netType != CM_TYPE_BLUETOOTH) {
                    res = NET_TYPE_MOBILE;
                }
            }
        }
        return res;
    }

    /**
     * True only when an active network exists and reports isConnected; a missing service or a
     * failed lookup gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean isAvailable = false;
        ConnectivityManager connMgr = getConnectivityManager(ctx);

        if (connMgr != null) {
            NetworkInfo network = null;
            try {
                network = connMgr.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (network != null && network.isConnected()) {
                isAvailable = true;
            }
        }

        return isAvailable;
    }
    /**
     * 获取mac地址
     */
    public static String getMac() {
        // Reads the Wi-Fi interface address through a shell cat, falls back to the eth0 sysfs
        // file, and returns the result upper-cased with colons removed, or an empty string when
        // both sources fail.
        String macSerial = "";
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Only the first line is kept; if the command prints nothing, readLine returns null
            // and the loop ends with macSerial still empty.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (macSerial == null || "".equals(macSerial)) {
            try {
                // The first 17 characters are the colon-separated form, six hex pairs plus five
                // colons; a shorter file makes substring throw, which is caught and leaves
                // macSerial empty.
                macSerial = loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(macSerial)) {
            // A 17-character colon form becomes 12 upper-case hex digits.
            macSerial = macSerial.replace(":", "").toUpperCase();
        }
        return macSerial;
    }

    /**
     * Reads the whole file through loadReaderAsString, then closes the reader; exceptions
     * propagate to the caller.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        // Reads in 4096-character chunks until read returns -1; an empty source yields an empty
        // string, and a 10000-character file takes three reads (4096, 4096, 1808) plus the final
        // -1.
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
    /**
     * Returns the BSSID when getSimpleNetworkType reports NET_TYPE_WIFI, a result that WiMAX and
     * Ethernet also produce; otherwise, or on any exception, it returns an empty string.
     */
    public static String getConnectionWifiBSSID(Context context){
        try{
            int type=NetworkUtils.getSimpleNetworkType(context);
            if(type==NetworkUtils.NET_TYPE_WIFI){
                WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo=wifiManager.getConnectionInfo();
                return wifiInfo.getBSSID();
            }
        }catch (Exception e){
            // ignore
        }
        return "";
    }
}
