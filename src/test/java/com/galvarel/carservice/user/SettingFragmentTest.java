/*
 * Tests the settings screen and the screens its rows open, under Robolectric with TestBackend
 * answering requests. Screens are opened the way the app opens them: SettingFragment.launch is
 * called from a plain host activity. next then checks which fragment class each started intent
 * carries and turns that intent into a real TitleBarFragmentActivity. EditUserInfoFragmentTest
 * also uses signIn and next, so a change to either affects both classes. Tests run signed out
 * unless they call signIn, because setUp clears the stored login.
 */
package com.galvarel.carservice.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.login.ForgetPwdFragment;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.dorsario.baselib.su.PreferenceHelper;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.utils.ComponentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clearing the login after starting the backend keeps a signed-in state from carrying over
        // between tests.
        TestBackend.start();
        AppPreference.clearLoginInfo(app);
    }

    /** Logs in as the login screen does: a user without nickname shows the phone. */
    static LoginBean signIn(String phone) {
        // The backend's login reply is returned as is; the only thing stored here is the nickname,
        // set to the phone number, which EditUserInfoFragmentTest's first check relies on.
        LoginBean me = TestBackend.signIn(phone);
        AppPreference.setUserNickName(RuntimeEnvironment.getApplication(), phone);
        return me;
    }

    /** The title-bar screen the activity started last, and its fragment's class name. */
    static TitleBarFragmentActivity next(Activity from, Class<?> fragment) {
        // Robolectric hands out started intents oldest first and removes each one it returns, so
        // calls must follow the order in which the screen started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the row opened a different fragment than expected.
        assertEquals(fragment.getName(), intent.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));
        return Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
    }

    private static TitleBarFragmentActivity openSettings() {
        // SettingFragment.launch is given a plain activity to start from, as the home screen would
        // be.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment.launch(home);
        return next(home, SettingFragment.class);
    }

    @Test
    public void rowsOpenChangePasswordFeedbackAndTheAgreement() {
        TitleBarFragmentActivity settings = openSettings();
        // Signed out, the change-password row, its divider and the logout button are hidden, and
        // the feedback row sends the user to the login screen instead.
        assertEquals(View.GONE, settings.findViewById(R.id.set_pwd_text).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.pwd_line).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.login_out).getVisibility());
        settings.findViewById(R.id.feed_back_text).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After signing in, a new settings screen is opened and all later checks use that one.
        signIn("13900000801");
        settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.login_out).getVisibility());
        settings.findViewById(R.id.set_pwd_text).performClick();
        // Change password reuses ForgetPwdFragment; the title tells the two uses apart.
        assertEquals("修改密码", next(settings, ForgetPwdFragment.class).getTitleBar().getTitle());
        settings.findViewById(R.id.xieyi_chb_text).performClick();
        // The agreement row opens WebViewFragment with the bundled asset page under the extra.url
        // key of its arguments bundle.
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), web.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));
        assertEquals("file:///android_asset/userAgreement.html",
                web.getBundleExtra(CommonFragmentActivity.EXTRA_ARGUMENTS).getString("extra.url"));
    }

    @Test
    public void feedbackSentFromItsRow() throws Exception {
        signIn("13900000802");
        TitleBarFragmentActivity settings = openSettings();
        settings.findViewById(R.id.feed_back_text).performClick();
        TitleBarFragmentActivity feedback = next(settings, FeedbackFragment.class);
        // An empty submission is refused with a toast.
        feedback.findViewById(R.id.feedback_confirm_btn).performClick();
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望增加夜间模式");
        // The counter shows the typed length over the limit: the eight-character text gives 8/500.
        assertEquals("8/500", ((TextView) feedback.findViewById(R.id.text_num)).getText().toString());
        feedback.findViewById(R.id.feedback_confirm_btn).performClick();
        // The screen finishes once the backend has accepted the feedback, and the success toast is
        // the latest one.
        TestBackend.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogWhenTheServerHasANewerVersion() throws Exception {
        // No sign-in is needed, because the version check runs while signed out.
        TitleBarFragmentActivity settings = openSettings();
        settings.findViewById(R.id.check_layout).performClick();
        // Waits for the reply to show the dialog; by then the stored need-check flag is "1".
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1", AppPreference.getIsNeedCheck(app));
        assertTrue(((TextView) dialog.findViewById(R.id.text_title)).getText().toString().startsWith("发现新版本"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancle_text).getVisibility());
        // Confirming starts an ACTION_VIEW intent whose URL begins with the string
        // TestBackend.start() returns, so the download link comes from the backend's answer.
        dialog.findViewById(R.id.check_btn).performClick();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith(TestBackend.start()));
    }

    @Test
    public void logoutClearsTheStoredLogin() throws Exception {
        LoginBean me = signIn("13900000803");
        // The login bean is also stored under the key that logout must clear, so the last null
        // check has something to find.
        PreferenceHelper.getInstance(app).putObject("local_user_info_of_login", me);
        TitleBarFragmentActivity settings = openSettings();
        settings.findViewById(R.id.login_out).performClick();
        // Logout finishes the screen; afterwards the user id, token, user name and stored bean are
        // all gone and the login screen has been started.
        TestBackend.waitFor(settings::isFinishing);
        assertNull(AppPreference.getUserId(app));
        assertNull(AppPreference.getLoginToken(app));
        assertNull(AppPreference.getUserName(app));
        assertNull(PreferenceHelper.getInstance(app).getObject("local_user_info_of_login", LoginBean.class));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
