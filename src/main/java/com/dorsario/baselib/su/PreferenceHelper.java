/*
 * Serializes objects to JSON with Gson and stores them as strings in the private preferences file
 * "preference_helper", through one lazily created instance. Reading parses the stored string back
 * into the requested class.
 */
package com.dorsario.baselib.su;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsario.baselib.compat.SharedPreferencesCompat;
import com.google.gson.Gson;

/**
 * Keeps whole objects in preferences as JSON; putting null removes the key.
 */
public class PreferenceHelper {

    private static PreferenceHelper sInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private PreferenceHelper(Context context) {
        // The application context keeps the singleton from holding an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences("preference_helper", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    public void putObject(String key, Object value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, mGson.toJson(value));
        }
        // Writes asynchronously with apply; a read right after still sees the new value through
        // the in-memory map.
        SharedPreferencesCompat.apply(editor);
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = mPrefs.getString(key, null);
        return json == null ? null : mGson.fromJson(json, type);
    }
}
