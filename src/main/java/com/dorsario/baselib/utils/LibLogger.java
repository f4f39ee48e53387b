package com.dorsario.baselib.utils;

import android.util.Log;

/**
 * Log calls that only print while {@link LibConfigs#isDebugLog()}; warnings always print.
 */
public class LibLogger {

    public static void d(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        // Not gated, so warnings print even with debug logging off.
        Log.w(tag, msg);
    }
}
