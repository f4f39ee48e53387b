package com.galvarel.carservice.keepcar;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.garage.AddCarModelsFragment;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.wallet.ApplyAcountInfoFragment;
import com.galvarel.carservice.wallet.webkit.WebPages;
import com.dorsario.component.utils.ComponentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepCarActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starting the back end before each test lets the activity load its page from it; the
        // tests call start again later only to read its base address.
        TestBackend.start();
    }

    /** Opened as the home screen's item does. */
    private static ActivityController<KeepCarActivity> open() {
        // setup runs create, start and resume, so the web view has already been asked to load its
        // first page when the controller is returned.
        return Robolectric.buildActivity(KeepCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeepCarActivity.class)).setup();
    }

    private static WebView web(KeepCarActivity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** The carservice:// actions of the page the web view shows, in the page's order. */
    private static List<String> actions(WebView web) throws Exception {
        List<String> actions = new ArrayList<>();
        // The pattern stops at the first single quote, so it collects links written inside
        // single-quoted attributes or script strings; WebPages.get supplies the text served for
        // the last loaded URL.
        Matcher m = Pattern.compile("carservice://[^']+").matcher(WebPages.get(shadowOf(web).getLastLoadedUrl()));
        while (m.find()) {
            actions.add(m.group());
        }
        return actions;
    }

    /** The page following one of its links. */
    private static void tap(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGuestLogsInFromThePageAndComesBackLoggedIn() throws Exception {
        // Guest case: the page must offer exactly two actions, the first leading to login and the
        // second closing the screen.
        AppPreference.setUserId(RuntimeEnvironment.getApplication(), "");
        ActivityController<KeepCarActivity> controller = open();
        KeepCarActivity activity = controller.get();
        String url = shadowOf(web(activity)).getLastLoadedUrl();
        assertEquals(TestBackend.start() + "/hzyc/", url);
        List<String> actions = actions(web(activity));
        assertEquals(2, actions.size());

        tap(web(activity), actions.get(0));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // LoginActivity receives the current page URL as its url extra, which is what it later
        // reports back when it asks the page to reload.
        assertEquals(url, login.getStringExtra("url"));

        TestBackend.signIn("13913130002");
        // After signing in behind the activity's back, cycling it back to resumed is expected to
        // reload the page, which must now contain the signed-in phone number.
        controller.pause().stop().restart().start().resume();
        assertTrue(WebPages.get(shadowOf(web(activity)).getLastLoadedUrl()).contains("13913130002"));

        // The guest page's second action finishes the activity.
        tap(web(activity), actions.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUsersPageTitlesItselfAndAddsACarOrOpensAWallet() throws Exception {
        TestBackend.signIn("13913130003");
        KeepCarActivity activity = open().get();
        assertTrue(WebPages.get(shadowOf(web(activity)).getLastLoadedUrl()).contains("13913130003"));
        List<String> actions = actions(web(activity));
        assertEquals(4, actions.size());

        // The first action is expected to change the native title bar's text, so the page can
        // retitle the screen.
        assertEquals("互助计划", activity.getTitleBar().getTitle());
        tap(web(activity), actions.get(0));
        assertEquals("我的互助", activity.getTitleBar().getTitle());

        tap(web(activity), actions.get(1));
        Intent addCar = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCarModelsFragment.class.getName(), addCar.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));
        // The add-car screen receives the currently loaded page URL inside its extra.arguments
        // bundle.
        assertEquals(shadowOf(web(activity)).getLastLoadedUrl(), addCar.getBundleExtra("extra.arguments").getString("url"));

        tap(web(activity), actions.get(2));
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyAcountInfoFragment.class.getName(), wallet.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));
    }
}
