/*
 * Builds one shared Retrofit client that signs each request, converts bodies with Gson and returns
 * RxJava calls, then hands out service proxies made from it. The static block sets BASE_URL during
 * class initialisation, before getInstance can run the constructor that reads it. The named
 * getters create their proxy once and cache it. createApi makes a fresh proxy on every call.
 * uploadConfig builds Qiniu upload settings from UPLOAD_URL and does not use the singleton.
 */
package com.galvarel.carservice.network.service;

import com.galvarel.carservice.network.interceptor.RequestSignInterceptor;
import com.galvarel.carservice.utils.GsonFactory;
import com.galvarel.carservice.utils.LogHelper;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.dorsario.baselib.network.HttpClient;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class ServiceFactory {
    private static ServiceFactory sInstance;

    private Retrofit mRetrofit;

    private UserService mUserService;

    private RepairService mRepairService;

    public static String BASE_URL;
    public static String sign;

    /** Where the photos go (Qiniu's upload host); the upload screens start from uploadConfig(). */
    public static String UPLOAD_URL = "http://upload.qiniu.com";

    private CarService mCarService;

    public static ServiceFactory getInstance() {
        if (sInstance == null) {
            synchronized (ServiceFactory.class) {
                sInstance = new ServiceFactory();
            }
        }
        return sInstance;
    }

    private ServiceFactory() {
        createSignRetrofit();
    }



    private void createSignRetrofit() {
        RequestSignInterceptor signInterceptor = new RequestSignInterceptor();
        // The interceptors are added to a clone, not to the default client returned by HttpClient.
        OkHttpClient httpClient = HttpClient.defaultOkHttpClient().clone();
        httpClient.interceptors().add(signInterceptor);
        try {
            // Stetho is loaded by name, so this code needs no compile-time reference to it. If the
            // class cannot be loaded or created, the error is only logged and the client runs
            // without that network interceptor.
            httpClient.networkInterceptors().add((Interceptor) Class.forName("com.facebook.stetho.okhttp.StethoInterceptor").newInstance());
        }catch (Exception e) {
            LogHelper.w("OkHttp", "", e);
        }

        // BASE_URL is already set here because the static block runs when the class initialises,
        // before any constructor call.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getDefault()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }


    public UserService userService() {
        if (mUserService == null) {
            mUserService = mRetrofit.create(UserService.class);
        }
        return mUserService;
    }

    public RepairService RepairService() {
        if (mRepairService == null) {
            mRepairService = mRetrofit.create(RepairService.class);
        }
        return mRepairService;
    }

    public CarService carService() {
        if (mCarService == null) {
            mCarService = mRetrofit.create(CarService.class);
        }
        return mCarService;
    }

    /**
     * 根据不同变种初始化 URL
     */
    static {

        // The switch value is the constant 0, so case 0 always runs, and every branch assigns the
        // same address anyway.
        switch (0) {
            case 0:
                BASE_URL = "http://api.garage-app.example:8081";
                break;
            case 3:
                BASE_URL = "http://api.garage-app.example:8081";
                break;
            default:
                BASE_URL = "http://api.garage-app.example:8081";
        }

    }

    /**
     * Upload settings for UPLOAD_URL, to go on with chunk size and timeouts. The SDK drops the port
     * from the last request of an upload in blocks; the converter puts it back.
     */
    public static Configuration.Builder uploadConfig() {
        ServiceAddress address = new ServiceAddress(UPLOAD_URL);
        String host = "//" + address.address.getHost();
        // getPort returns -1 when UPLOAD_URL names no port, as with the default value, and the
        // converter then returns each URL unchanged.
        int port = address.address.getPort();
        return new Configuration.Builder().zone(new Zone(address, address))
                .urlConverter(url -> port < 0 ? url : url.replace(host + "/", host + ":" + port + "/"));
    }

    /**
     * None of these proxies is cached, so each call builds a new one from the same Retrofit.
     */
    public <T> T createApi(Class<T> service) {
        return mRetrofit.create(service);
    }
}
