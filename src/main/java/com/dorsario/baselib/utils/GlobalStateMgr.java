package com.dorsario.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Process-wide state and device facts.
 */
public class GlobalStateMgr {

    /**
     * Volatile so a flag set on one thread is seen on all others.
     */
    private static volatile boolean sIsExited;

    public static void setIsExited(boolean exited) {
        sIsExited = exited;
    }

    /**
     * The device id, or null when the phone state may not be read.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null too, e.g. on devices without telephony.
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // Thrown when the phone-state permission is not granted.
            return null;
        }
    }

    /**
     * "package/versionName", appended to the web views' user agent.
     */
    public static String getCustomUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName is appended as the text "null".
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName() + "/" + version;
    }
}
