/*
 * Declares the contract for an object that takes part in caching. It carries its cache settings
 * (key, time, initial data path, and the disable and use-anyway flags) and turns raw cached
 * strings into typed data. It is told either that cached data is available or, through a
 * CacheManager argument, that none exists.
 */
package com.dorsario.baselib.cache;

/**
 * T is the type built by processRawDataFromCache and passed to onCacheData; every setter returns
 * ICacheAble<T>, so setter calls can be chained.
 */
public interface ICacheAble<T> {
    /**
     * 通知返回缓存数据
     */
    void onCacheData(CacheResultType cacheResultType, T data, boolean finished);

    /**
     * 通知没有缓存数据
     *
     * @param cacheManager 缓存管理器
     */
    void onNoCacheData(CacheManager cacheManager);

    /**
     * 获取缓存关键字
     */
    String getCacheKey();

    /**
     * 设置缓存关键字
     */
    ICacheAble<T> setCacheKey(final String cacheKey);

    /**
     * 获取缓存非空时间
     */
    long getCacheTime();

    /**
     * 设置缓存非空时间
     */
    ICacheAble<T> setCacheTime(final long cacheTime);

    /**
     * 获取默认的数据路径
     */
    String getAssertInitDataPath();

    /**
     * 设置默认的数据路径
     */
    ICacheAble<T> setAssertInitDataPath(final String assertInitDataPath);

    /**
     * 是否禁用缓存
     *
     * @return true 表示禁用缓存，不使用缓存数据
     */
    boolean cacheIsDisabled();

    /**
     * 设置是否禁用缓存
     */
    ICacheAble<T> setDisableCache(boolean disable);

    /**
     * 是否不管什么情况下都使用缓存数据。
     */
    boolean useCacheAnyway();

    /**
     * 设置是否不管什么情况下都使用缓存数据。
     */
    ICacheAble<T> setUseCacheAnyway(boolean useCacheAnyway);

    /**
     * 从缓存中获取原始的字符串数据后的处理方法，比如 json 转实体对象
     */
    T processRawDataFromCache(String rawDataFromCache);

}
