/*
 * Resolves one base directory for app files the first time the class is used and derives fixed
 * subdirectory paths from it, each ending in a slash. LibConfigs must already hold the application
 * Context by then, because the static block calls it.
 */
package com.dorsario.baselib.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PathManager {
    public static final String APP_PATH;
    public static final String EXTERNAL_PATH_DOWNLOADS;
    public static final String EXTERNAL_PATH_LOGS;
    public static final String EXTERNAL_PATH_ADS;

    static {
        // Order of preference: the app's external files directory, then a Terminus folder on
        // external storage, then internal files storage.
        String appPath = null;
        if (StorageUtils.externalStorageAvailable()) {
            File extDir = LibConfigs.getAppContext().getExternalFilesDir("");
            if (extDir != null) {
                appPath = extDir.getAbsolutePath();
            }
            if (TextUtils.isEmpty(appPath)) {
                appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Terminus";
            }
        }
        if (appPath == null) {
            appPath = LibConfigs.getAppContext().getFilesDir().getAbsolutePath();
        }

        APP_PATH = appPath+"/";
        EXTERNAL_PATH_DOWNLOADS = APP_PATH + "downloads/";
        EXTERNAL_PATH_LOGS = APP_PATH + "logs/";
        EXTERNAL_PATH_ADS = APP_PATH + "ads/";
    }

    public static String getCameraPath() {
        return APP_PATH+"photos/";
    }

    /**
     * Only builds the path string, so uid 42 gives APP_PATH + inbox/42/; nothing in this class
     * creates directories.
     */
    public static String getInboxMsgPath(String uid) {
        return APP_PATH+"inbox/"+uid+"/";
    }
}
