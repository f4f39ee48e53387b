/*
 * Tests the repair home screen, its shop and place search, and a factory's details popup, and
 * holds the helpers the other repair tests import statically. setUp starts TestBackend and writes
 * a fixed location and a user id into AppPreference before any screen opens. The navigation
 * helpers read the intent the previous screen started from the Robolectric shadows and assert its
 * target before building the next activity from it. Each helper therefore consumes one start and
 * must be called in the order screens open. row and text build list rows from adapters and read
 * TextView text, so assertions see what the user would see.
 */
package com.galvarel.carservice.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.fragments.PullToRefreshListFragment;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.dorsario.component.utils.ComponentConstants;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RePairMainActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend must be up before any screen makes a request; the other repair tests call
        // this setUp for that reason.
        TestBackend.start();
        // The home screen stores the location fix (central Chongqing) before the repair item opens.
        AppPreference.setLatNum(RuntimeEnvironment.getApplication(), "29.5630");
        AppPreference.setLonNum(RuntimeEnvironment.getApplication(), "106.5510");
        // Overwrites any user id left by an earlier test; tests that need a user call
        // TestBackend.signIn afterwards.
        AppPreference.setUserId(RuntimeEnvironment.getApplication(), "");
    }

    /** Starts the activity the last screen asked for, checking it is of the given class. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent from the shadow's queue and answers null when
        // none is queued. A second call for one click therefore fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the very intent hands its extras to the new activity, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the fragment screen the last screen asked for, checking its fragment's class. */
    static ActivityController<TitleBarFragmentActivity> nextHost(Class<? extends Fragment> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every fragment screen starts the same host activity, so the fragment is told apart only
        // by the class-name extra.
        assertEquals(type.getName(), intent.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));
        ActivityController<TitleBarFragmentActivity> host = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup();
        // Lists refresh 200 ms after they are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return host;
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F nextFragment(Class<F> type) {
        // The cast is unchecked, but nextHost has already compared the fragment's class name, so a
        // wrong type fails there first.
        return (F) nextHost(type).get().getFragment();
    }

    /** The row a list shows at a position. */
    static View row(PullToRefreshListFragment<?> list, int position) {
        // Asks the adapter for a new view with no recycled view, so the row reflects the adapter's
        // data even when the ListView has laid out no children.
        return list.getListAdapter().getView(position, null, list.getListView());
    }

    static String text(View parent, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when no
        // view has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the window's decor view, so it also finds views outside the activity's
        // content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    static RePairMainActivity home() throws InterruptedException {
        RePairMainActivity home = Robolectric.buildActivity(RePairMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RePairMainActivity.class)).setup().get();
        ViewPager pager = home.findViewById(R.id.factory_pager);
        // The pager fills in only after nearby factories load, so the wait holds until it has an
        // adapter and at least one page view.
        TestBackend.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return home;
    }

    static ShowFactorymapFragment openFactory(RePairMainActivity home) throws InterruptedException {
        ViewPager pager = home.findViewById(R.id.factory_pager);
        // Clicking the first card starts the factory screen, and next fails unless that is
        // ShowFactorymapFragment.
        pager.getChildAt(0).performClick();
        return next(home, ShowFactorymapFragment.class);
    }

    /** Opens the factory's details popup from its card. */
    static View details(ShowFactorymapFragment factory) throws InterruptedException {
        factory.findViewById(R.id.layout_all).performClick();
        // The popup is ready once layout_yy turns visible; the details view is then the content of
        // the latest popup window.
        TestBackend.waitFor(() -> factory.findViewById(R.id.layout_yy).getVisibility() == View.VISIBLE);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void showsTheNearestFactoriesAndOpensOne() throws Exception {
        RePairMainActivity home = home();
        ViewGroup map = home.findViewById(R.id.bmapview_main);
        // With the stored location the map holds three children; child 2 is clicked further down
        // as a marker.
        assertEquals(3, map.getChildCount());
        ViewPager pager = home.findViewById(R.id.factory_pager);
        assertEquals("江北区快修保养中心", text(pager.getChildAt(0), R.id.repair_name));

        ShowFactorymapFragment factory = openFactory(home);
        assertEquals("江北区快修保养中心", text(factory, R.id.title_text));
        // The stored "29.5630" reaches the factory screen as the double extra "c_lat" and is
        // compared with 29.563 within 1e-9.
        assertEquals(29.563, factory.getIntent().getDoubleExtra("c_lat", 0), 1e-9);
        // A marker opens its factory too.
        map.getChildAt(2).performClick();
        // next reads from home again because the marker click is made on the home screen, not on
        // the factory screen.
        assertEquals("渝北区车护宝汽修厂", text(next(home, ShowFactorymapFragment.class), R.id.title_text));
    }

    @Test
    public void findsShopsByNameAndMovesToAPickedPlace() throws Exception {
        RePairMainActivity home = home();
        home.findViewById(R.id.seach_layout).performClick();
        // The search screen is opened for a result. The request code kept here is later replayed
        // into the home's onActivityResult by hand.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SeachPlaceFragment search = Robolectric.buildActivity(SeachPlaceFragment.class, request.intent).setup().get();
        ((TextView) search.findViewById(R.id.seach_edit)).setText("渝中");
        search.findViewById(R.id.s_poi_btn).performClick();
        ListView list = search.findViewById(R.id.listview_shop);
        // Shop results arrive asynchronously, and exactly one shop matches the typed text.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("渝中区轮胎养护店", text(row, R.id.sp_name_text));
        assertEquals("距您2.6KM", text(row, R.id.sp_long_text));
        // A shop row starts the factory screen from the search screen, passing the shop as the
        // parcelable extra "data", whose id is then checked.
        list.performItemClick(row, 0, 0);
        RepairFactoryBean shop = next(search, ShowFactorymapFragment.class).getIntent().getParcelableExtra("data");
        assertEquals("3", shop.getFactoryId());

        // The place tab searches the places and hands the picked one back to the repair home,
        // which looks for factories around it.
        ((TextView) search.findViewById(R.id.seach_edit)).setText("解放碑");
        // layout_addres switches to the place tab and searches the same box. The wait checks the
        // first row's name, not just the count, because the list already held a row.
        search.findViewById(R.id.layout_addres).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0
                && text(list.getAdapter().getView(0, null, list), R.id.sp_name_text).equals("解放碑"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(search.isFinishing());
        // The search's result code and intent are handed to home by hand. Home then looks for
        // factories around the picked place, and its first card changes.
        shadowOf(home).callOnActivityResult(request.requestCode, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        ViewPager pager = home.findViewById(R.id.factory_pager);
        TestBackend.waitFor(() -> text(pager.getChildAt(0), R.id.repair_name)
                .equals("渝中区轮胎养护店"));
        // The map still holds three children after moving to the picked place.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.bmapview_main)).getChildCount());
    }

    @Test
    public void placeRowsLeftOnTheShopTabOpenNoShop() throws Exception {
        RePairMainActivity home = home();
        home.findViewById(R.id.seach_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SeachPlaceFragment search = Robolectric.buildActivity(SeachPlaceFragment.class, request.intent).setup().get();
        TextView edit = search.findViewById(R.id.seach_edit);
        ListView list = search.findViewById(R.id.listview_shop);
        edit.setText("渝中");
        search.findViewById(R.id.s_poi_btn).performClick();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        edit.setText("解放碑");
        search.findViewById(R.id.layout_addres).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        // with the box cleared the shop tab sends no search, so the place rows stay
        edit.setText("");
        search.findViewById(R.id.layout_shop).performClick();
        // Drops any starts queued earlier, so the null check below sees only what the row click
        // starts.
        shadowOf(search).clearNextStartedActivities();
        // Row 1 is one of the two place rows from the place search; clicked while the shop tab is
        // selected, it starts nothing.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void factoryDetailsLeadToItsCommentsAndNavigationNeedsTheMapApp() throws Exception {
        ShowFactorymapFragment factory = openFactory(home());
        View details = details(factory);
        assertEquals("江北区快修保养中心", text(details, R.id.pupup_name));
        assertEquals("快修快保，换油30分钟完成。", text(details, R.id.popup_datil));

        // No Baidu Maps app here: the code's own dialog says so.
        details.findViewById(R.id.pupup_addres).performClick();
        assertEquals("检测到你本机未安装百度地图 请安装后再使用",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.dorsario.component.R.id.dialog_message));

        // Booking needs a login.
        details.findViewById(R.id.btn_yuyue).performClick();
        // This test never signs in, so the booking button starts LoginActivity rather than the
        // booking screen.
        next(factory, LoginActivity.class);

        // The details popup is opened again through the card before the comments link is clicked.
        details(factory).findViewById(R.id.click_cm).performClick();
        RepairCommentFragment comments = nextFragment(RepairCommentFragment.class);
        TestBackend.waitFor(() -> comments.getListAdapter().getCount() > 0);
        // New ratings come first: the factory's oldest comment is the last row.
        View oldest = row(comments, comments.getListAdapter().getCount() - 1);
        assertEquals("换油很快。", text(oldest, R.id.cm_content));
        // That oldest comment has no reply, so its reply layout is gone.
        assertEquals(View.GONE, oldest.findViewById(R.id.reply_layout).getVisibility());
    }
}
