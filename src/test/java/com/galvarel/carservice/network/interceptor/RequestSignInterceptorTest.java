/*
 * Robolectric tests of the app's request path (ParamsUtils bodies, ServiceFactory's userService,
 * blocking on the Rx result) against a backend started by TestBackend. The first test swaps in a
 * stale login token after signing in and expects code 999, cleared stored token and user id, and
 * exactly one UpdateMsgCount event. The second puts a local HttpServer in front of the backend
 * that gzips its answers when asked. It points ServiceFactory at that server and checks that the
 * verification code is still read correctly. ServiceFactory's static BASE_URL and cached instance
 * are shared state, which the second test changes and resets.
 */
package com.galvarel.carservice.network.interceptor;

import android.content.Context;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.CodeBean;
import com.galvarel.carservice.login.bean.HomeBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.views.UpdateMsgCount;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.bean.TResponse;
import com.squareup.okhttp.RequestBody;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestSignInterceptorTest {

    @Test
    public void staleTokenSignsTheUserOut() throws Exception {
        TestBackend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        String userId = TestBackend.signIn("13800000401").getUserId();
        AppPreference.setLoginToken(ctx, "stale");
        // One-element array so the lambda, which needs an effectively final variable, can still
        // count the events.
        int[] posted = new int[1];
        EventBus.getDefault().toObservable(UpdateMsgCount.class).subscribe(e -> posted[0]++);

        RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).getHomemsg(userId);
        // toBlocking().first() waits for the single response, so the assertions below run after
        // the request has finished.
        TResponse<HomeBean> r = ServiceFactory.getInstance().userService()
                .getHomeMsg(body, DataUtils.pretreatment(body, ctx)).toBlocking().first();

        assertEquals(999, r.code);
        assertNull(AppPreference.getLoginToken(ctx));
        assertNull(AppPreference.getUserId(ctx));
        assertEquals(1, posted[0]);
    }

    @Test
    public void compressedAnswersAreRead() throws Exception {
        // start() returns the backend's base URL, to which the front server appends each request
        // URI.
        String backend = TestBackend.start();
        // In front of the stand-in: a server that compresses its answer when the request asks.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", exchange -> {
            HttpURLConnection c = (HttpURLConnection) new URL(backend + exchange.getRequestURI()).openConnection();
            // setDoOutput(true) makes HttpURLConnection send a POST, and the request's
            // Content-Type and body are copied over unchanged.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            c.getOutputStream().write(Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray());
            byte[] answer = Okio.buffer(Okio.source(c.getInputStream())).readByteArray();
            Buffer body = new Buffer();
            // String.valueOf turns an absent header list into "null", so a request without
            // Accept-Encoding gets the plain answer instead of throwing.
            if (String.valueOf(exchange.getRequestHeaders().get("Accept-Encoding")).contains("gzip")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                // Closing the buffered GzipSink flushes the gzip trailer into body; without it the
                // compressed stream would be incomplete.
                Okio.buffer(new GzipSink(body)).write(answer).close();
            } else {
                body.write(answer);
            }
            exchange.getResponseHeaders().set("Content-Type", c.getContentType());
            // The whole body is buffered first, so its exact length can be sent as the
            // Content-Length.
            exchange.sendResponseHeaders(200, body.size());
            body.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        front.start();
        try {
            // The cached singleton is cleared by reflection after the new BASE_URL is set, so the
            // next getInstance() builds a client aimed at the front server.
            ServiceFactory.BASE_URL = "http://127.0.0.1:" + front.getAddress().getPort();
            java.lang.reflect.Field instance = ServiceFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);

            RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class)
                    .getLoginCode("13800000402", "1");
            TResponse<CodeBean> r = ServiceFactory.getInstance().userService().getCode(body).toBlocking().first();

            assertEquals(TestBackend.smsCode("13800000402"), r.data.getParams().getVeryfycode());
        } finally {
            // Stops the front server, clears BASE_URL and calls TestBackend.start() again, even
            // when an assertion fails.
            front.stop(0);
            ServiceFactory.BASE_URL = null;
            TestBackend.start();
        }
    }
}
