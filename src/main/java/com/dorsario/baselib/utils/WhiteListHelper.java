/*
 * Loads sets of package names, one per line, from an app-private file, from an asset, or from a
 * gzip-compressed app-private file, and matches a package name against such a set with an optional
 * trailing wildcard. The three loaders share the same line handling: each line is trimmed, blank
 * lines are dropped, and duplicates collapse in the HashSet. Read errors reach the caller as
 * IOException, and the reader is closed in finally.
 */
package com.dorsario.baselib.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

public class WhiteListHelper {
    public static final String TAG = "WhiteListHelper";
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;



    /**
     * filePath is a name inside the app's private files directory, as openFileInput expects, not
     * an absolute path.
     */
    public static HashSet<String> getWhiteListFromFile(Context cxt, String filePath) throws IOException {
        HashSet<String> pkgList = new HashSet<String>();

        InputStream input = null;
        BufferedReader reader = null;
        String tempString = null;
        try {
            input = cxt.openFileInput(filePath);
            // assuming ASCII encoding
            reader = new BufferedReader(new InputStreamReader(input));
            // readLine strips the line terminator and trim removes surrounding spaces, so a padded
            // name and a bare name produce one entry; InputStreamReader without a charset uses the
            // platform default.
            while ((tempString = reader.readLine()) != null) {
                tempString = tempString.trim();
                if (tempString.length() > 0) {
                    pkgList.add(tempString);
                }
            }
        } finally {
            FileHelper.close(reader);
        }
        return pkgList;
    }

    public static HashSet<String> getWhiteListFromAsset(Context cxt, String assetPath) throws IOException {
        HashSet<String> pkgList = new HashSet<String>();

        InputStream input = null;
        BufferedReader reader = null;
        String tempString = null;
        try {
            AssetManager am = cxt.getAssets();
            // assetPath is relative to the APK's assets folder.
            input = am.open(assetPath);
            // assuming ASCII encoding
            reader = new BufferedReader(new InputStreamReader(input));
            while ((tempString = reader.readLine()) != null) {
                tempString = tempString.trim();
                if (tempString.length() > 0) {
                    pkgList.add(tempString);
                }
            }
        } finally {
            FileHelper.close(reader);
        }
        return pkgList;
    }

    public static HashSet<String> getWhiteListFromGZipFile(Context cxt, String filePath) throws IOException {
        HashSet<String> pkgList = new HashSet<String>();

        InputStream input = null;
        BufferedReader reader = null;
        String tempString = null;
        try {
            input = cxt.openFileInput(filePath);
            // assuming ASCII encoding
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(input)));
            // Decompression happens inside the reader chain, so the file must be gzip data;
            // otherwise GZIPInputStream throws an IOException from its constructor.
            while ((tempString = reader.readLine()) != null) {
                tempString = tempString.trim();
                if (tempString.length() > 0) {
                    pkgList.add(tempString);
                }
            }
        } finally {
            FileHelper.close(reader);
        }
        return pkgList;
    }

    /**
     * Returns true on an exact match, or when the set holds the name's prefix up to its last dot
     * followed by *; a null or empty name or set gives false, and only exact matches are logged.
     */
    public static boolean isInWhiteList(String pkg, HashSet<String>tmpList) {
        if (pkg == null || pkg.length() == 0) {
            return false;
        }
        if (tmpList == null || tmpList.size() == 0) {
            return false;
        }
        if (tmpList.contains(pkg)) {
            if (DEBUG) {
                LibLogger.d(TAG, pkg + " in white list");
            }
            return true;
        } else {
            // try:  .*
            int dot = pkg.lastIndexOf(".");
            // dot > 0 skips names without a dot or with only a leading one. For example,
            // com.foo.bar is tried as com.foo.*, but com.foo.bar.baz is tried only as
            // com.foo.bar.*, so a wildcard covers a single level.
            if (dot > 0) {
                String tmp = pkg.substring(0, dot+1) + "*";
                if (tmpList.contains(tmp)) {
                    return true;
                }
            }
        }

        return false;
    }

}
