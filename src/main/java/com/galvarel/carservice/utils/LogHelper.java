package com.galvarel.carservice.utils;

import android.util.Log;

import com.dorsario.baselib.utils.LibConfigs;

/**
 * The app's log calls: debug lines only while the libraries log for debugging, warnings always.
 */
public class LogHelper {

    public static void d(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Not gated by LibConfigs, so warnings log in every build.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
