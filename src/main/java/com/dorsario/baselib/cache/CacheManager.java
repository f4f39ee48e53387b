/*
 * Wraps one private SharedPreferences file, named by the caller, that keeps string values by key.
 */
package com.dorsario.baselib.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key to string cache; setCacheData writes in the background, setCacheDataSync before
 * it returns.
 */
public class CacheManager {

    private final SharedPreferences mStore;

    public CacheManager(Context context, String name) {
        mStore = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setCacheData(String key, String value) {
        mStore.edit().putString(key, value).apply();
    }

    public void setCacheDataSync(String key, String value) {
        // commit writes to disk on the calling thread and returns only when the write is done.
        mStore.edit().putString(key, value).commit();
    }

    public String getCacheData(String key) {
        // A key that was never written yields null.
        return mStore.getString(key, null);
    }
}
