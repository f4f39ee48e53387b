package com.dorsario.baselib.cache;

/**
 * Bridges a query and its cache: createDataForCache turns a finished query's result into a string
 * to store, and processRawDataFromCache turns it back.
 */
public interface QueryHandler<T> {

    /**
     * 请求完成通知回调方法
     *
     * @param type        请求类型
     * @param data        返回的数据
     * @param fromNetwork 表示是否网络请求返回的数据，否则是缓存返回的数据
     */
    void onQueryFinish(Query.RequestType type, T data, boolean fromNetwork);

    /**
     * 通过请求创建用于缓存的字符串数据，比如实体转 json
     *
     * @param query 请求
     */
    String createDataForCache(Query<T> query);

    /**
     * 从缓存中获取原始的字符串数据后的处理方法，比如 json 转实体对象
     */
    T processRawDataFromCache(String rawDataFromCache);
}
