package com.galvarel.carservice.network.service;

import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.finance.bean.FinanceBean;
import com.galvarel.carservice.login.bean.CheckVersionBean;
import com.galvarel.carservice.login.bean.HomeBean;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.TResponseChb;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.bean.TResponse;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private final UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void signedHomeCountsAfterCodeLogin() {
        LoginBean me = TestBackend.signIn("13800000101");
        RequestBody body = params.getHomemsg(me.getUserId());
        HomeBean home = ServiceFactory.getInstance().userService()
                .getHomeMsg(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication()))
                .toBlocking().first().data;
        assertEquals("1", home.getSumCount());
        assertEquals("1", home.getChbMessageList().get(0).getMessageType());
    }

    @Test
    public void unsignedVersionCheckFindsNewerVersion() {
        TResponse<CheckVersionBean> r = ServiceFactory.getInstance().userService()
                .cheeckVersion(params.checkVersion("2", DataUtils.getVersionName(RuntimeEnvironment.getApplication())))
                .toBlocking().first();
        assertEquals("1", r.data.getState());
        assertEquals("0", r.data.getUpdateWay());
    }

    @Test
    public void passwordLoginAfterRegistrationAndWrongPasswordRefused() throws Exception {
        UserService users = ServiceFactory.getInstance().userService();
        users.getCode(params.getLoginCode("13800000102", "0")).toBlocking().first();
        String code = TestBackend.smsCode("13800000102");
        assertEquals(0, users.userRegister(params.userRegister("13800000102", code, null, "secret1")).toBlocking().first().code);
        assertEquals("13800000102", users.newLogin(params.newLogin("13800000102", "secret1", null)).toBlocking().first().data.getPhoneNumber());
        assertEquals("手机号或密码错误", users.newLogin(params.newLogin("13800000102", "wrong1", null)).toBlocking().first().message);
    }

    @Test
    public void financeProductsFromTheGateway() throws Exception {
        TResponseChb<ArrayList<FinanceBean>> r = ServiceFactoryGet.getInstance().userService().querydata().execute().body();
        assertEquals(2, r.data.size());
        assertEquals("新车分期 首付低至两成", r.data.get(0).getIntroduction());
    }

    @Test
    public void rescueRequestListedThenCancelled() {
        String me = TestBackend.signIn("13800000103").getUserId();
        UserService users = ServiceFactory.getInstance().userService();
        RequestBody save = params.saveautoRescue(me, "渝A88888", "张", "1", "13800000103", "爆胎");
        users.saveautorescue(save, DataUtils.pretreatment(save, RuntimeEnvironment.getApplication())).toBlocking().first();
        RequestBody list = params.qrymyresucelist(me);
        String id = users.qrymyresucelist(list, DataUtils.pretreatment(list, RuntimeEnvironment.getApplication()))
                .toBlocking().first().data.getRescueList().get(0).getId();
        RequestBody del = params.delrescuebyid(id, me);
        users.delrescuebyid(del, DataUtils.pretreatment(del, RuntimeEnvironment.getApplication())).toBlocking().first();
        assertEquals(0, users.qrymyresucelist(list, DataUtils.pretreatment(list, RuntimeEnvironment.getApplication()))
                .toBlocking().first().data.getRescueList().size());
    }
}
