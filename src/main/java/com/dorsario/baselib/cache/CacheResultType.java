package com.dorsario.baselib.cache;

/**
 * Where the data handed to {@link ICacheAble#onCacheData} came from.
 */
public enum CacheResultType {
}
