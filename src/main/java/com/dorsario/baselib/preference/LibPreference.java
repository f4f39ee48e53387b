/*
 * Stores the channel, the access token and the MAC string in the private "lib_preference"
 * SharedPreferences file. The file is opened on first use and kept in a static field shared by all
 * callers. Getters return null for keys never written. Setters write asynchronously through
 * SharedPreferencesCompat.apply, so a read straight after a set can still see the old value.
 * TSLAnalyticsManager uses the stored MAC as a fallback.
 */
package com.dorsario.baselib.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsario.baselib.compat.SharedPreferencesCompat;

public class LibPreference {
    private static final String KEY_CHANNEL = "channel";
    private static final String APP_COOKIE = "app_cookie";
    private static final String PHONE_MAC = "phone_mac";

    private static SharedPreferences sPrefs = null;

    /**
     * The context of the first call opens the file; contexts passed on later calls are ignored.
     */
    private static SharedPreferences initSharedPreferences(Context cxt) {
        if (sPrefs == null) {
            synchronized (LibPreference.class) {
                if (sPrefs == null)
                    sPrefs = cxt.getSharedPreferences("lib_preference",
                            Context.MODE_PRIVATE);
            }
        }
        return sPrefs;
    }

    public static String getChannel(Context cxt) {
    	return initSharedPreferences(cxt).getString(KEY_CHANNEL, null);
    }

    public static void setChannel(Context cxt, String channel) {
    	SharedPreferences prefs = initSharedPreferences(cxt);
    	SharedPreferencesCompat.apply(prefs.edit()
        .putString(KEY_CHANNEL, channel));
    }

    public static String getAccessToken(Context cxt) {
    	return initSharedPreferences(cxt).getString(APP_COOKIE,null);
    }

    /**
     * The token is saved under the APP_COOKIE key, so both accessors must keep using that key.
     */
    public static void setAccessToken(Context cxt, String accessToken) {
        SharedPreferences prefs = initSharedPreferences(cxt);
    	SharedPreferencesCompat.apply(prefs.edit()
        .putString(APP_COOKIE, accessToken));
    }

    public static String getMac(Context cxt){
        return initSharedPreferences(cxt).getString(PHONE_MAC,null);
    }

    /**
     * TSLAnalyticsManager writes here after a successful live MAC read and falls back to this
     * value when the live read returns empty.
     */
    public static void setMac(Context cxt,String mac){
        SharedPreferences prefs = initSharedPreferences(cxt);
        SharedPreferencesCompat.apply(prefs.edit()
                .putString(PHONE_MAC, mac));
    }
}
