/*
 * OkHttp interceptor that forwards each request unchanged and hands back the response from the
 * chain as received. A private overload builds a signed variant of a request. It re-encodes the
 * JSON body, takes an MD5 over it plus the stored login token, appends that value to the URL as
 * sign, and remembers it in the public sign field.
 */
package com.galvarel.carservice.network.interceptor;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.GalvaRelApplication;
import com.galvarel.carservice.utils.LogHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dorsario.baselib.utils.MD5;

import java.io.IOException;
import java.util.HashMap;

import okio.Buffer;

public class CommonInterceptor implements Interceptor {

    public static final String JSON = "application/json;charset=UTF-8";
    /**
     * Holds the signature from the most recent request pretreatment on this instance and starts
     * empty.
     */
    public String sign = "";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        request.urlString().concat("sign====");
        Response response = chain.proceed(request);

        // Overload resolution picks pretreatment(Response) here because the argument is a
        // Response.
        return pretreatment(response);
    }

    /**
     * Expects a request with a body, because the body is read into a Buffer before anything else
     * happens.
     */
    private Request pretreatment(Request request) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append("data[");

        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String str = buffer.readUtf8();
        Gson gson = new Gson();
        // Parsing into a HashMap means the re-serialised str follows HashMap iteration order, not
        // the sorted order ParamsUtils produced.
        HashMap<String, String> map = gson.fromJson(str, new TypeToken<HashMap<String, String>>(){}.getType());
        str = gson.toJson(map);
        sb.append(str);
        // The signed text has the form data[<json>];"sid":[<token>], so the same body signs
        // differently under another login token.
        sb.append("];\"sid\":[" + AppPreference.getLoginToken(GalvaRelApplication.getInstance()) + "]");

        String sign = MD5.computeMd5HexString(sb.toString());

        LogHelper.d("jiajia", "url--" + request.httpUrl().toString());
        RequestBody body = RequestBody.create(MediaType.parse(JSON), str);

        this.sign = sign;

        // The new request repeats the original URL with ?sign=<hex> appended and a POST carrying
        // the re-encoded body.
        return request.newBuilder().url(request.httpUrl().toString().concat("?sign=").concat(sign)).
                post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept-Encoding", "gzip, deflate")
                .addHeader("Accept", "application/json; q=0.5")
                .build();
    }

    /**
     * Returns the response untouched and serves as the point where response handling would go.
     */
    private Response pretreatment(Response response) {
        return response;
    }

}
