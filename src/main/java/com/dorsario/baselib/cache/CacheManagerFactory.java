/*
 * Lazily builds one CacheManager over the preferences file "lib_cache" with double-checked
 * locking; the volatile field lets the unlocked first check see a fully built instance.
 */
package com.dorsario.baselib.cache;

import com.dorsario.baselib.utils.LibConfigs;

/**
 * Hands out the app-wide string cache.
 */
public class CacheManagerFactory {

    private static volatile CacheManager sDefault;

    public static CacheManager getDefault() {
        if (sDefault == null) {
            synchronized (CacheManagerFactory.class) {
                if (sDefault == null) {
                    // LibConfigs.init must have run first, or the app context here is null and
                    // building fails.
                    sDefault = new CacheManager(LibConfigs.getAppContext(), "lib_cache");
                }
            }
        }
        return sDefault;
    }
}
