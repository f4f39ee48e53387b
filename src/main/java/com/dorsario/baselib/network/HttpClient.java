package com.dorsario.baselib.network;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The shared OkHttp client; callers clone it before adding their own interceptors.
 */
public class HttpClient {

    /**
     * One instance shared by every caller, so a setting changed here applies to all. Connect takes
     * up to 15 s, read and write up to 30 s each.
     */
    private static final OkHttpClient sDefault = new OkHttpClient();

    static {
        sDefault.setConnectTimeout(15, TimeUnit.SECONDS);
        sDefault.setReadTimeout(30, TimeUnit.SECONDS);
        sDefault.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static OkHttpClient defaultOkHttpClient() {
        return sDefault;
    }
}
