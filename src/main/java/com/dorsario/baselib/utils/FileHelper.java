package com.dorsario.baselib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A folder of the app's cache, on external storage when it is there; created when missing.
     */
    public static File getDiskCacheDir(Context context, String name) {
        // getExternalCacheDir may return null even when storage is mounted; then internal cache is
        // used.
        File cache = StorageUtils.externalStorageAvailable() ? context.getExternalCacheDir() : null;
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, name);
        // mkdirs returns false for an existing folder, so its result is not used. The folder is
        // returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * The asset's text as UTF-8, or null when it cannot be read.
     */
    public static String readAssetFileAsString(String name, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole asset is held in memory before decoding.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or read error gives null, not an exception.
            return null;
        } finally {
            // Runs on every path; a stream never opened is null and skipped.
            close(in);
        }
    }
}
