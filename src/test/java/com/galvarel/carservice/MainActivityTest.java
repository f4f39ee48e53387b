/*
 * Runs MainActivity against TestBackend and checks the home screen: the service grid's order and
 * targets, login guards, the wallet-account prompt, the drawer's user and links, unread message
 * counts, the call confirmation and the update dialog. setUp starts the backend and clears login
 * and the stored version-check flag. launch() then waits until the version check's answer is
 * stored, so later checks do not race it. Screens hosted in a generic fragment activity are
 * identified by the class name in ComponentConstants.EXTRA_FRAGMENT_CLASS, and full activities by
 * their component.
 */
package com.galvarel.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsario.component.utils.ComponentConstants;
import com.galvarel.carservice.carlog.CarLogFragment;
import com.galvarel.carservice.carservice.CarServiceFragment;
import com.galvarel.carservice.carservice.CarServiceInfoFragment;
import com.galvarel.carservice.finance.FinanceCarActivity;
import com.galvarel.carservice.garage.GarageFragment;
import com.galvarel.carservice.keepcar.KeepCarActivity;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.news.DailyNewsActivity;
import com.galvarel.carservice.order.MyOrderFragment;
import com.galvarel.carservice.repair.RePairMainActivity;
import com.galvarel.carservice.resuce.CarResuceFragment;
import com.galvarel.carservice.user.EditUserInfoFragment;
import com.galvarel.carservice.user.SettingFragment;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.violation.CheckViolationFragment;
import com.galvarel.carservice.wallet.ApplyAcountInfoFragment;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity started by launch() or a test's own controller. The helpers read it.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Each test starts signed out unless it calls TestBackend.signIn.
        AppPreference.clearLoginInfo(RuntimeEnvironment.getApplication());
        // Emptied so launch() can tell when the version check has stored its answer.
        AppPreference.setIsNeedCheck(RuntimeEnvironment.getApplication(), "");
    }

    /**
     * setup() runs create, start and resume.
     */
    private MainActivity launch() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        home = c.get();
        // the version check's answer is stored when it arrives
        TestBackend.waitFor(() -> !AppPreference.getIsNeedCheck(home).isEmpty());
        return home;
    }

    /**
     * Clicks a grid item and drains the main looper. It returns the next started Intent, or null
     * if the item started nothing.
     */
    private Intent click(int position) {
        GridView grid = home.findViewById(R.id.id_gridview);
        shadowOf(grid).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fragment screens are shown through one host activity, which learns the fragment from this
     * extra.
     */
    private static String fragmentOf(Intent intent) {
        return intent.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS);
    }

    @Test
    public void gridShowsTheTwelveServicesInOrder() throws Exception {
        launch();
        GridView grid = home.findViewById(R.id.id_gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((FunctionInfo) grid.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("维修保养", "国通加油卡", "汽车日志", "互助养车", "车主钱包", "全国查违章",
                "车主金融", "重庆交巡警", "每日车闻", "汽车问答", "车务代办", "车辆救援"), names);
    }

    @Test
    public void eachItemOpensItsScreenAndGuardedOnesAskForLogin() throws Exception {
        launch();
        // Signed out, items 2, 4, 10 and 11 lead to LoginActivity. Item 1 starts nothing and only
        // shows a toast. Item 9 must start something, and its target is not checked.
        assertEquals(RePairMainActivity.class.getName(), click(0).getComponent().getClassName());
        assertNull(click(1));
        assertEquals("正在研发中，下个版本上线", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), click(2).getComponent().getClassName());
        assertEquals(KeepCarActivity.class.getName(), click(3).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(4).getComponent().getClassName());
        assertEquals(CheckViolationFragment.class.getName(), fragmentOf(click(5)));
        assertEquals(FinanceCarActivity.class.getName(), click(6).getComponent().getClassName());
        assertEquals(CQWebviewActivity.class.getName(), click(7).getComponent().getClassName());
        assertEquals(DailyNewsActivity.class.getName(), click(8).getComponent().getClassName());
        assertNotNull(click(9));
        assertEquals(LoginActivity.class.getName(), click(10).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(11).getComponent().getClassName());

        // After signing in, the guarded items open their fragments instead of the login screen.
        TestBackend.signIn("13700001401");
        assertEquals(CarLogFragment.class.getName(), fragmentOf(click(2)));
        assertEquals(CarServiceFragment.class.getName(), fragmentOf(click(10)));
        assertEquals(CarResuceFragment.class.getName(), fragmentOf(click(11)));
    }

    @Test
    public void walletWithoutAnAccountOffersToOpenOne() throws Exception {
        // Signed in before launch, so the wallet check runs for an account that has no wallet.
        TestBackend.signIn("13700001402");
        launch();
        click(4);
        Dialog[] dialog = new Dialog[1];
        // Waits until a showing dialog exists that has no check_btn view, so the dialog found is
        // the wallet offer and not another dialog.
        TestBackend.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.check_btn) == null);
        // Confirming the offer opens the account application screen.
        dialog[0].findViewById(R.id.dialog_ok).performClick();
        assertEquals(ApplyAcountInfoFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void drawerShowsTheUserAndItsItemsOpenTheirScreens() throws Exception {
        TestBackend.signIn("13700001403");
        launch();
        DrawerLayout drawer = home.findViewById(R.id.id_drawerLayout);
        home.openLeftMenu(null);
        // Opens without animation, so the drawer counts as open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The drawer shows the signed-in account.
        assertEquals("13700001403", ((TextView) home.findViewById(R.id.menu_user_text)).getText().toString());

        home.findViewById(R.id.menu_garage_text).performClick();
        // the drawer slides shut: the host draws no frames, so step its scroller
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(GarageFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.menu_order_text).performClick();
        assertEquals(MyOrderFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.menu_record_text).performClick();
        assertEquals(CarServiceInfoFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(R.id.menu_user_text).performClick();
        // The user item starts EditUserInfoFragment as its own component, not through the fragment
        // extra.
        assertEquals(EditUserInfoFragment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.menu_setting_text).performClick();
        assertEquals(SettingFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));

        // After signing out, the same drawer item asks for login.
        AppPreference.clearLoginInfo(home);
        home.findViewById(R.id.menu_garage_text).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadCountsAreStoredAndShownInTheDrawer() throws Exception {
        TestBackend.signIn("13700001404");
        // Set to "0" so the test can wait below for a stored "1" as its sign that the launch-time
        // requests have finished.
        AppPreference.setIMPassword(RuntimeEnvironment.getApplication(), "0");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        home = c.get();
        TestBackend.waitFor(() -> "1".equals(AppPreference.getIMPassword(home)));
        assertEquals("1", AppPreference.getSystemMsgCount(home));
        assertEquals("未读消息 1", ((TextView) home.findViewById(R.id.menu_msg_count_text)).getText().toString());

        // leaving home and coming back asks again: nothing new arrived
        AppPreference.setSystemMsgCount(home, "");
        // Cycling the lifecycle back to resumed makes the activity ask for unread counts again.
        c.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> "1".equals(AppPreference.getSystemMsgCount(home)));
        assertEquals("未读消息 1", ((TextView) home.findViewById(R.id.menu_msg_count_text)).getText().toString());

        // a feedback adds a system message
        RequestBody feedback = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class)
                .sendFeedBack(AppPreference.getUserId(home), "希望增加夜间模式", "2");
        ServiceFactory.getInstance().userService().sendFeedBack(feedback, DataUtils.pretreatment(feedback, home)).toBlocking().first();
        c.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> "2".equals(AppPreference.getSystemMsgCount(home)));
        assertEquals("未读消息 2", ((TextView) home.findViewById(R.id.menu_msg_count_text)).getText().toString());
    }

    @Test
    public void callButtonAsksBeforeCalling() throws Exception {
        launch();
        // Clicking the call image opens a confirmation dialog, and confirming starts an
        // ACTION_CALL intent.
        home.findViewById(R.id.call_img).performClick();
        // lets ButterKnife take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:023-55550100", call.getDataString());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The backend reports a newer version, so launch() stores "1" and an update dialog is
        // showing with a non-empty title.
        launch();
        assertEquals("1", AppPreference.getIsNeedCheck(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.text_title);
        assertFalse(title.getText().toString().isEmpty());
    }
}
