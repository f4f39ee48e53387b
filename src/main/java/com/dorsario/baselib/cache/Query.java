package com.dorsario.baselib.cache;

/**
 * Reads one key of a {@link CacheManager}.
 */
public class Query<T> {

    public enum RequestType {
    }

    private final CacheManager mCacheManager;
    private final String mKey;

    public Query(CacheManager cacheManager, String key) {
        mCacheManager = cacheManager;
        mKey = key;
    }

    /**
     * The cached value, or null when the key holds none.
     */
    @SuppressWarnings("unchecked")
    public T querySync() {
        // The store only holds Strings, so T must be String or a supertype. Any other T throws
        // ClassCastException where the caller uses the value.
        return (T) mCacheManager.getCacheData(mKey);
    }
}
