/*
 * Builds and holds one Retrofit client for UserService. Its OkHttp client adds
 * RequestSignInterceptorGet as a network interceptor, plus a Stetho interceptor when that class
 * can be loaded. getInstance creates the singleton on first use, and the constructor builds the
 * Retrofit right away. userService then hands out the proxy made from that Retrofit.
 */
package com.galvarel.carservice.network.service;

import com.galvarel.carservice.network.interceptor.RequestSignInterceptorGet;
import com.galvarel.carservice.utils.GsonFactory;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.dorsario.baselib.network.HttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class ServiceFactoryGet {
    private static ServiceFactoryGet sInstance;

    private Retrofit mRetrofit;

    private UserService mUserService;

    /**
     * Read once, when the constructor builds the Retrofit, so changing it after the first
     * getInstance call has no effect on this client.
     */
    public static String BASE_URL = "http://gateway.finance-partner.example:80";

    public static ServiceFactoryGet getInstance() {
        if (sInstance == null) {
            synchronized (ServiceFactoryGet.class) {
                sInstance = new ServiceFactoryGet();
            }
        }
        return sInstance;
    }

    private ServiceFactoryGet() {
        createSignRetrofit();
    }



    private void createSignRetrofit() {
        RequestSignInterceptorGet signInterceptor = new RequestSignInterceptorGet();
        OkHttpClient httpClient = HttpClient.defaultOkHttpClient().clone();
        httpClient.networkInterceptors().add(signInterceptor);
        try {
            // Loaded by name through reflection, so the build does not need Stetho on the
            // classpath. If loading or instantiation throws, the exception is dropped and the
            // client works without it.
            httpClient.networkInterceptors().add((Interceptor) Class.forName("com.facebook.stetho.okhttp.StethoInterceptor").newInstance());
        }catch (Exception e) {
        }

        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getDefault()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mUserService = mRetrofit.create(UserService.class);
    }


    public UserService userService() {
        // The constructor already sets this field, so this branch only rebuilds the proxy if the
        // field has become null.
        if (mUserService == null) {
            mUserService = mRetrofit.create(UserService.class);
        }
        return mUserService;
    }
}
