/*
 * Drives account opening end to end against TestBackend. A signed-in user with no wallet gets
 * message "1" from registerPay and opens the form that ApplyAcountInfoFragment.launch starts.
 * Robolectric starts no activity by itself, so each screen is built by hand from the intent the
 * previous one recorded: first the form, then the wallet page. The form is submitted twice, once
 * with the name empty and once with the SMS code the backend sent. The test ends by reading the
 * wallet page's text and checking that registerPay now returns that page's URL.
 */
package com.galvarel.carservice.wallet;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.wallet.bean.UrlBeanQzt;
import com.galvarel.carservice.wallet.webkit.WebPages;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.bean.TResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyAcountInfoFragmentTest {

    /**
     * The same number signs in, goes into the form's phone field and is the key for reading the
     * SMS code, so all three must match.
     */
    private static final String PHONE = "13913130001";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The home screen's wallet item: the wallet's page, or message "1" when there is none. */
    private static TResponse<UrlBeanQzt> registerPay() {
        RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class)
                .registerPay(AppPreference.getUserId(RuntimeEnvironment.getApplication()));
        // toBlocking().first() blocks the test's thread until the call emits its first response.
        return ServiceFactory.getInstance().userService()
                .registerPay(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication())).toBlocking().first();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserOpensAWalletAndThenSeesIt() throws Exception {
        TestBackend.signIn(PHONE);
        assertEquals("1", registerPay().message);

        // As the home screen does on message "1".
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyAcountInfoFragment.launch(home, "");
        // The launch only records the intent, which the next line turns into a running form.
        Intent intent = shadowOf(home).getNextStartedActivity();
        TitleBarFragmentActivity form = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
        assertEquals("申请开户", form.getTitleBar().getTitle());

        // An empty name is refused before anything is sent.
        type(form, R.id.count_phoneid_edit, PHONE);
        // A placeholder code fills the other fields, so the name is the only empty one and its
        // toast is the one checked.
        type(form, R.id.count_code_edit, "123456");
        type(form, R.id.count_carid_edit, "11010519491231002X");
        type(form, R.id.count_bankid_edit, "6222020200000000006");
        form.findViewById(R.id.count_confirm_btn_info).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.get_code_text).performClick();
        // A one-slot array, because a lambda can't assign a local variable.
        String[] code = new String[1];
        TestBackend.waitFor(() -> {
            try {
                code[0] = TestBackend.smsCode(PHONE);
            } catch (Exception e) {
                // smsCode may throw before the code exists, which counts as not yet, and waiting
                // goes on.
                code[0] = null;
            }
            return code[0] != null;
        });
        // Replaces the placeholder with the code the backend sent, so this submission can pass.
        type(form, R.id.count_code_edit, code[0]);
        type(form, R.id.count_name_edit, "张三");
        form.findViewById(R.id.count_confirm_btn_info).performClick();
        // Clicks only once a dialog is showing and has its OK button.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(form.isFinishing());

        // 开户成功: the wallet's page opens, and the home screen's item opens it from now on.
        intent = shadowOf(form).getNextStartedActivity();
        // Built from the intent the finishing form started.
        TitleBarFragmentActivity wallet = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
        assertEquals("我的钱包", wallet.getTitleBar().getTitle());
        // Robolectric's WebView records the URL without loading it, so WebPages fetches the page
        // next.
        String url = shadowOf((WebView) wallet.findViewById(R.id.webview)).getLastLoadedUrl();
        String page = WebPages.get(url);
        // The page is the assertion's message, so a failure prints it; 0006 is the last four
        // digits of the bank number typed above, 6222020200000000006.
        assertTrue(page, page.contains("张三") && page.contains("银行卡 **** 0006"));
        // Now registerPay returns the wallet page's URL as data instead of message "1".
        assertEquals(url, registerPay().data.getUrl());
    }
}
