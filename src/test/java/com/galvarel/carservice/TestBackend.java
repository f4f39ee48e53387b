package com.galvarel.carservice;

import android.os.Looper;

import com.dorsario.baselib.reporter.TSLAnalyticsManager;
import com.galvarel.backend.BackendServer;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.network.service.ServiceFactoryGet;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The back-end stand-in (stubs/server) for Robolectric tests.
 * <pre>
 * TestBackend.start();                       // in @Before: starts it once per JVM and points
 *                                            // ServiceFactory, ServiceFactoryGet, uploads, the
 *                                            // traffic police page and the analytics reporter at it
 * LoginBean me = TestBackend.signIn("13800000001"); // SMS-code login; token, user id and name
 *                                            // stored in AppPreference as the login screen does
 * TestBackend.waitFor(() -> got[0] != null); // idles the main looper until true, 10 s at most
 * TestBackend.smsCode("13800000001");        // the last SMS code the stand-in sent to a phone
 * TestBackend.post("/stub/factory/receive", "{\"orderId\":\"1003\",\"chargeAmount\":\"15000\"}");
 *                                            // what a party outside the app does (see stubs/server)
 * </pre>
 * Each test class shares the one stand-in, so use phone numbers no other test uses.
 */
public final class TestBackend {

    /**
     * The URL lives in a JVM-wide system property, so later calls reuse the running server instead
     * of starting another.
     */
    private static final String KEY = "carservice.backend.url";

    public static synchronized String start() throws Exception {
        String url = System.getProperty(KEY);
        if (url == null) {
            // Port 0 lets the system pick a free port, so the URL is only known after start.
            url = BackendServer.start(0).url();
            System.setProperty(KEY, url);
        }
        // The app's URLs are repointed only when they differ from the server's, so repeat calls
        // leave the existing clients alone.
        if (!url.equals(ServiceFactory.BASE_URL)) {
            ServiceFactory.BASE_URL = url;
            ServiceFactory.UPLOAD_URL = url;
            ServiceFactoryGet.BASE_URL = url;
            CQWebviewActivity.URL = url + "/cqjxj/";
            TSLAnalyticsManager.getInstance(RuntimeEnvironment.getApplication())
                    .init(false, url + GalvaRelApplication.ANALYTICS_PATH);
            // Clears each factory's static sInstance so an instance made before the URL change is
            // not reused.
            for (Class<?> c : new Class<?>[]{ServiceFactory.class, ServiceFactoryGet.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("sInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        return url;
    }

    /**
     * The code is read straight from the getCode reply, so no SMS is needed; toBlocking().first()
     * blocks and rethrows any error.
     */
    public static LoginBean signIn(String phone) {
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        String code = ServiceFactory.getInstance().userService().getCode(params.getLoginCode(phone, "0"))
                .toBlocking().first().data.getParams().getVeryfycode();
        LoginBean me = ServiceFactory.getInstance().userService().login(params.login(phone, code, null))
                .toBlocking().first().data;
        // Stored under the same keys the login screen uses, so screens opened later see a
        // signed-in user.
        AppPreference.setLoginToken(RuntimeEnvironment.getApplication(), me.getLoginToken());
        AppPreference.setUserId(RuntimeEnvironment.getApplication(), me.getUserId());
        AppPreference.setUserName(RuntimeEnvironment.getApplication(), me.getPhoneNumber());
        AppPreference.setUserNickName(RuntimeEnvironment.getApplication(), me.getNickName());
        return me;
    }

    /**
     * The main looper is idled before every check so posted callbacks run; the check repeats every
     * 10 ms and fails after 10000 ms.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still not so after 10 s");
            }
            Thread.sleep(10);
        }
    }

    public static String smsCode(String phone) throws Exception {
        // The phone is put into the query unencoded, so only plain digits are expected; the
        // reply's "data" field holds the code.
        return JsonParser.parseString(post("/stub/sms?phone=" + phone, "")).getAsJsonObject().get("data").getAsString();
    }

    /** Posts a JSON body to the stand-in and answers its reply. */
    public static String post(String path, String json) throws Exception {
        // Needs start() to have run first, otherwise the URL begins with "null".
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(KEY) + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            // The "\A" delimiter reads the whole reply as one token; an empty reply throws
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
