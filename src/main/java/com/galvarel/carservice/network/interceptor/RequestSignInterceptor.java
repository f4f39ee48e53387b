/*
 * Adds User-Agent and Accept headers to each OkHttp request, reads the whole response body as a
 * string, and checks its JSON code field. When that code is 999, it clears the stored login token,
 * user identity fields and message counters, removes the cached login user object, and posts an
 * UpdateMsgCount event. Either way, it returns a copy of the response rebuilt from the string it
 * read. A static helper builds an MD5 signature from a JSON body and the stored login token.
 */
package com.galvarel.carservice.network.interceptor;

import android.text.TextUtils;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.GalvaRelApplication;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.views.UpdateMsgCount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.su.PreferenceHelper;
import com.dorsario.baselib.utils.MD5;
import com.dorsario.component.bean.TResponse;

import java.io.IOException;

import org.json.JSONObject;

public class RequestSignInterceptor implements Interceptor {

    public static final String JSON = "application/json;charset=UTF-8";
    private static final String TAG = "OkHttp";
    public static String sign_data;
    private static boolean DEBUG = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;

        Request request = chain.request();
        // header() replaces any existing User-Agent value, while addHeader() appends an Accept
        // value next to any already present.
        request = request.newBuilder()
                .header("User-Agent", "android")
                .addHeader("Accept", "application/json; q=0.5").build();
        Response touristRes = chain.proceed(request);

        // string() consumes the body stream, so every branch below must attach a new body built
        // from data; returning touristRes itself would give callers an already-read body.
        String data = touristRes.body().string();
        // An empty body skips the JSON check, since there is no code field to read.
        if (TextUtils.isEmpty(data)) {
            MediaType mediaType = touristRes.body().contentType();
            response = touristRes.newBuilder().body(ResponseBody.create(mediaType, data)).build();
        } else {
            LogHelper.d(TAG, "data----" + data);
            if (checkResponse(data)) {
                MediaType mediaType = touristRes.body().contentType();
                response = touristRes.newBuilder().body(ResponseBody.create(mediaType, data)).build();
            } else {
                // A 999 code logs the user out locally: identity fields become null, while the IM
                // password and all counters become "0".
                AppPreference.setLoginToken(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setCardId(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setUserId(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setUserName(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setUserNickName(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setUserImg(GalvaRelApplication.getInstance().getApplicationContext(), null);
                AppPreference.setIMPassword(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                AppPreference.setSystemMsgCount(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                AppPreference.setCommentMsgCount(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                AppPreference.setOrderMsgCount(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                AppPreference.setGsNumber(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                AppPreference.setShenheNumber(GalvaRelApplication.getInstance().getApplicationContext(), "0");
                PreferenceHelper.getInstance(GalvaRelApplication.getInstance().getApplicationContext())
                        .putObject("local_user_info_of_login", null);
                // Posted only after the preferences are cleared, so subscribers that reread the
                // counts see the zeroed values.
                EventBus.getDefault().post(new UpdateMsgCount());
                response = touristRes.newBuilder().body(ResponseBody.create(touristRes.body().contentType(), data)).build();
            }
        }
        return response;
    }


    /**
     * Returns false only when the parsed code equals 999; an empty string or any other code
     * returns true. Malformed JSON makes Gson throw an unchecked JsonSyntaxException, which
     * escapes from intercept.
     */
    private boolean checkResponse(String data) throws IOException {
        if (!TextUtils.isEmpty(data)) {
            GsonBuilder gb = new GsonBuilder();
            Gson gson = gb.create();

            TResponse<TResponse> baseData = gson.fromJson(data, new TypeToken<TResponse<TResponse>>() {
            }.getType());
            int code = baseData.code;
            LogHelper.d(TAG ,"code---" + code);
            if (code == 999) {
                return false;
            }
        }
        return true;
    }

    /**
     * For body {"a":1} and stored token t, the hashed string is data[{"a":1}];sid[t]; and its MD5
     * hex is returned. A null body returns an empty string without hashing.
     */
    public static String signParams(JSONObject body) {
        String sing = "";
        if (body == null) {
            sing = "";
        } else {
            String data_value = "data[" + body.toString() + "];";
            String sid_value = "sid[" + AppPreference.getLoginToken(GalvaRelApplication.getInstance()) + "];";
            String dataSorted = data_value + sid_value;

            String sign_value = MD5.computeMd5HexString(dataSorted);
            if (DEBUG) {
                LogHelper.d(TAG, "after sign: " + sign_value);
            }
            return sign_value;
        }
        return sing;
    }


}
