package com.galvarel.carservice.network.interceptor;

import android.content.Context;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.login.bean.HomeBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.views.UpdateMsgCount;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.bean.TResponse;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestSignInterceptorTest {

    @Test
    public void staleTokenSignsTheUserOut() throws Exception {
        TestBackend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        String userId = TestBackend.signIn("13800000401").getUserId();
        // Only the token is replaced. The user id stays valid, so the request reaches the back
        // end, which refuses the token.
        AppPreference.setLoginToken(ctx, "stale");
        int[] posted = new int[1];
        // The subscription is made before the request, because the event is posted while the
        // request runs.
        EventBus.getDefault().toObservable(UpdateMsgCount.class).subscribe(e -> posted[0]++);

        RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).getHomemsg(userId);
        TResponse<HomeBean> r = ServiceFactory.getInstance().userService()
                .getHomeMsg(body, DataUtils.pretreatment(body, ctx)).toBlocking().first();

        // On code 999 the interceptor clears both the token and the user id and posts exactly one
        // UpdateMsgCount.
        assertEquals(999, r.code);
        assertNull(AppPreference.getLoginToken(ctx));
        assertNull(AppPreference.getUserId(ctx));
        assertEquals(1, posted[0]);
    }
}
