/*
 * Exercises the login screen's register, password-login and SMS-code-login paths, the password
 * reset screen, and BaseNewFragment.checkLogin against TestBackend under Robolectric. Each test
 * fills the screen's fields by view id, clicks its button, and then waits through
 * TestBackend.waitFor until the screen finishes, since the server replies arrive asynchronously.
 * assertLoggedInAs checks that the stored LoginBean and the separate AppPreference values agree
 * with each other and with the phone number. register creates an account through the app's own
 * service client, so the password tests do not depend on the register screen.
 */
package com.galvarel.carservice.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.garage.event.ReseshUrlEvent;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.su.PreferenceHelper;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Clearing stored login info before each test starts every test as a guest, which
        // checkLogin and the null user id assertion rely on.
        AppPreference.clearLoginInfo(app);
    }

    private static LoginActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code and waits until the stand-in's answer fills the field. */
    private static void requestCode(Activity a, int button, int field) throws Exception {
        a.findViewById(button).performClick();
        // A six-character value in the code field is taken as the sign that the code request was
        // answered and the screen filled the field itself.
        TestBackend.waitFor(() -> ((EditText) a.findViewById(field)).length() == 6);
    }

    private void assertLoggedInAs(String phone) {
        // Reads the LoginBean saved as an object under the local_user_info_of_login key; the
        // following lines compare each separate preference value against it, so both copies of the
        // login must match.
        LoginBean stored = PreferenceHelper.getInstance(app).getObject("local_user_info_of_login", LoginBean.class);
        assertEquals(phone, stored.getPhoneNumber());
        assertEquals(stored.getUserId(), AppPreference.getUserId(app));
        assertEquals(stored.getLoginToken(), AppPreference.getLoginToken(app));
        // For these accounts both the user name and the nickname are expected to equal the phone
        // number.
        assertEquals(phone, AppPreference.getUserName(app));
        assertEquals(phone, AppPreference.getUserNickName(app));
    }

    private static void register(String phone, String password) throws Exception {
        // Registers without the UI: request a code for the phone, read back the code the back end
        // issued through TestBackend.smsCode, then register with it; toBlocking().first() waits
        // for each reply, so the account exists before the test goes on.
        UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        ServiceFactory.getInstance().userService().getCode(params.getLoginCode(phone, "0")).toBlocking().first();
        ServiceFactory.getInstance().userService()
                .userRegister(params.userRegister(phone, TestBackend.smsCode(phone), null, password)).toBlocking().first();
    }

    private void passwordLogin(String phone, String password) throws Exception {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        type(login, R.id.login_phone_edit, phone);
        type(login, R.id.login_pwd_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        // The screen finishing is the signal that login succeeded; the stored values are checked
        // only after it.
        TestBackend.waitFor(login::isFinishing);
        assertLoggedInAs(phone);
    }

    @Test
    public void checkLoginOpensTheLoginScreenOnlyWithoutAUser() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user id, checkLogin answers false and starts LoginActivity from the given
        // activity; once a user id is stored it answers true and starts nothing.
        assertFalse(BaseNewFragment.checkLogin(top));
        assertEquals(LoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        AppPreference.setUserId(app, "7");
        assertTrue(BaseNewFragment.checkLogin(top));
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void registerWithCodeAndPassword() throws Exception {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        // The register link puts the same screen into register mode, and the same phone, code,
        // password and button ids then carry the registration.
        login.findViewById(R.id.login_register_text).performClick();
        type(login, R.id.login_phone_edit, "13800000701");
        requestCode(login, R.id.login_code_btn, R.id.login_code_edit);
        type(login, R.id.login_pwd_edit, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.waitFor(login::isFinishing);
        assertLoggedInAs("13800000701");
    }

    @Test
    public void loginWithPassword() throws Exception {
        register("13800000702", "secret2");
        passwordLogin("13800000702", "secret2");
    }

    @Test
    public void loginWithSmsCodeAsksTheCallingPageToReload() throws Exception {
        List<String> reloads = new ArrayList<>();
        // Subscribing before the screen starts is needed to catch the ReseshUrlEvent it posts
        // after login; the event carries the url extra the screen was opened with.
        EventBus.getDefault().toObservable(ReseshUrlEvent.class).subscribe(e -> reloads.add(e.url));
        LoginActivity login = start(new Intent(app, LoginActivity.class).putExtra("url", "http://h5.example/plan"));
        // login_mode_text switches the screen to code login, so no password is typed in this test.
        login.findViewById(R.id.login_mode_text).performClick();
        type(login, R.id.login_phone_edit, "13800000703");
        requestCode(login, R.id.login_code_btn, R.id.login_code_edit);
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.waitFor(login::isFinishing);
        assertLoggedInAs("13800000703");
        assertEquals("http://h5.example/plan", reloads.get(0));
    }

    @Test
    public void emptyPhoneAndWrongPasswordRefused() throws Exception {
        register("13800000704", "secret4");
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        type(login, R.id.login_pwd_edit, "secret4");
        login.findViewById(R.id.login_btn).performClick();
        // Without a phone number the screen refuses at once with a toast, so this assertion needs
        // no wait.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_phone_edit, "13800000704");
        type(login, R.id.login_pwd_edit, "wrong44");
        login.findViewById(R.id.login_btn).performClick();
        // The wrong-password refusal comes back from the server, so the test waits for its toast
        // instead of asserting straight away.
        TestBackend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login leaves no user id stored.
        assertNull(AppPreference.getUserId(app));
    }

    @Test
    public void forgetPasswordThenLoginWithTheNewOne() throws Exception {
        register("13800000705", "secret5");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // ForgetPwdFragment runs inside a TitleBarFragmentActivity, so the test builds that host
        // from the intent launch started on caller.
        ForgetPwdFragment.launch(caller, "忘记密码");
        TitleBarFragmentActivity forget = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        type(forget, R.id.forget_phone_edit, "13800000705");
        requestCode(forget, R.id.forget_code_btn, R.id.forget_code_edit);
        type(forget, R.id.forget_pwd_edit, "renewed5");
        forget.findViewById(R.id.forget_btn).performClick();
        TestBackend.waitFor(forget::isFinishing);

        // Logging in with the new password proves the reset reached the back end.
        passwordLogin("13800000705", "renewed5");
    }
}
