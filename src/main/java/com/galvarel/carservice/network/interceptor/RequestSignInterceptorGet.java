package com.galvarel.carservice.network.interceptor;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * For the finance gateway's unsigned GET requests: sends the headers the app's other requests
 * carry and leaves the answer as it is.
 */
public class RequestSignInterceptorGet implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing User-Agent; addHeader() adds an Accept next to any
        // already set. No signature is added, and the response is returned as it comes.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "android")
                .addHeader("Accept", "application/json; q=0.5").build());
    }
}
