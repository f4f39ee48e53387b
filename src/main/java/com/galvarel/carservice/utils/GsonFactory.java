package com.galvarel.carservice.utils;

import com.google.gson.Gson;

/**
 * The one Gson the app's converters and caches share.
 */
public class GsonFactory {

    /**
     * Gson is thread-safe, so one instance serves all threads.
     */
    private static final Gson sDefault = new Gson();

    public static Gson getDefault() {
        return sDefault;
    }
}
