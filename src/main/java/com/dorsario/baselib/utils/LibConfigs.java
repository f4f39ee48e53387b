package com.dorsario.baselib.utils;

import android.content.Context;

/**
 * Library-wide settings, set once by the Application before anything else runs.
 */
public class LibConfigs {

    /**
     * Public and writable, so it can also be changed after init.
     */
    public static boolean DEBUG_LOG = false;

    private static Context sAppContext;

    public static void init(Context context, boolean debugLog) {
        // Application context so no activity is held. getAppContext returns null before this runs.
        sAppContext = context.getApplicationContext();
        DEBUG_LOG = debugLog;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static boolean isDebugLog() {
        return DEBUG_LOG;
    }
}
