/*
 * Saves an editor's changes with apply, which writes to disk asynchronously.
 */
package com.dorsario.baselib.compat;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
