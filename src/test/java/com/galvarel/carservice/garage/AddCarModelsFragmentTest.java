/*
 * Exercises adding a car against the test backend. It covers choosing brand, type and year through
 * three chained picker screens, saving a car so it appears in the garage list, and refusing an
 * empty plate. Each screen is built from the Intent the previous one recorded. Results that arrive
 * asynchronously, such as the chosen model text or the garage rows, are awaited with
 * TestBackend.waitFor before they are read.
 */
package com.galvarel.carservice.garage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.fragments.PullToRefreshExpandListFragment;
import com.galvarel.carservice.garage.event.SelectCarBandEvent;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galvarel.carservice.garage.GarageScreens.next;
import static com.galvarel.carservice.garage.GarageScreens.row;
import static com.galvarel.carservice.garage.GarageScreens.rows;
import static com.galvarel.carservice.garage.GarageScreens.tapItem;
import static com.galvarel.carservice.garage.GarageScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCarModelsFragmentTest {

    /**
     * A plain activity used as the launching screen for the add-car and garage screens.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TitleBarFragmentActivity openAddCar() {
        AddCarModelsFragment.launch(home, "");
        return next(home);
    }

    /** Lets the picker's delayed first refresh run and waits for its sections. */
    private static void waitForItems(TitleBarFragmentActivity picker) throws InterruptedException {
        // Lets the picker's delayed first load start, then waits until the expandable list has at
        // least one section, so tapItem has rows to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.waitFor(() -> ((ExpandableListView) ((PullToRefreshExpandListFragment<?>) picker.getFragment()).getListView())
                .getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void brandThenTypeThenYearArrivesInTheAddCarScreen() throws Exception {
        // Each test signs in with its own phone number, so each garage starts from its own state
        // and row counts of 1 or 0 hold.
        TestBackend.signIn("13800000801");
        TitleBarFragmentActivity addCar = openAddCar();
        addCar.findViewById(R.id.select_model_layout).performClick();

        TitleBarFragmentActivity brands = next(addCar);
        waitForItems(brands);
        // Tapping a brand opens the type picker, a type opens the year picker, and a year sends
        // the choice back to the add-car screen.
        tapItem((ChbCardBrandFragment) brands.getFragment(), "大众");
        TitleBarFragmentActivity types = next(brands);
        waitForItems(types);
        tapItem((ChbCardBrandTypeFragment) types.getFragment(), "朗逸");
        TitleBarFragmentActivity years = next(types);
        waitForItems(years);
        tapItem((ChbCardBrandYearFragment) years.getFragment(), "2017款 1.6L 自动舒适版");
        // The chosen model reaches the add-car screen asynchronously, so this waits until its text
        // is filled.
        TestBackend.waitFor(() -> !text(addCar.getWindow().getDecorView(), R.id.car_model_text).isEmpty());

        // The model text joins brand, type and year with no separators: "大众" + "朗逸" + "2017款 1.6L
        // 自动舒适版".
        assertEquals("大众朗逸2017款 1.6L 自动舒适版", text(addCar.getWindow().getDecorView(), R.id.car_model_text));
        // Choosing the year finishes all three pickers, while the add-car screen stays open.
        assertTrue(years.isFinishing() && types.isFinishing() && brands.isFinishing());
        assertFalse(addCar.isFinishing());
    }

    @Test
    public void addedCarShowsInTheGarage() throws Exception {
        TestBackend.signIn("13800000802");
        TitleBarFragmentActivity addCar = openAddCar();
        // Posting the selection event directly sets the model without going through the pickers.
        EventBus.getDefault().post(new SelectCarBandEvent("40201", "大众帕萨特2018款 330TSI 豪华版"));
        TestBackend.waitFor(() -> !text(addCar.getWindow().getDecorView(), R.id.car_model_text).isEmpty());
        ((EditText) addCar.findViewById(R.id.car_license_edit)).setText("渝B20001");
        addCar.findViewById(R.id.add_car_btn).performClick();
        // Waits for either outcome, finishing or a toast, so a failure shows up in the assertion
        // below rather than as a timeout.
        TestBackend.waitFor(() -> addCar.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        GarageFragment.launch(home);
        GarageFragment garage = (GarageFragment) next(home).getFragment();
        TestBackend.waitFor(() -> rows(garage) == 1);
        assertEquals("渝B20001", text(row(garage, 0), R.id.car_type_text));
        // The garage row shows brand, series and year separated by spaces, unlike the joined text
        // on the add-car screen.
        assertEquals("大众 帕萨特 2018款 330TSI 豪华版", text(row(garage, 0), R.id.car_name_text));
        // A car added without a licence photo is listed as not verified.
        assertEquals("未认证", text(row(garage, 0), R.id.car_state_text));
    }

    @Test
    public void emptyPlateIsRefusedAndNothingIsAdded() throws Exception {
        TestBackend.signIn("13800000803");
        TitleBarFragmentActivity addCar = openAddCar();
        EventBus.getDefault().post(new SelectCarBandEvent("40201", "大众帕萨特2018款 330TSI 豪华版"));
        TestBackend.waitFor(() -> !text(addCar.getWindow().getDecorView(), R.id.car_model_text).isEmpty());
        // Saving with no plate entered shows a toast and keeps the screen open.
        addCar.findViewById(R.id.add_car_btn).performClick();

        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(addCar.isFinishing());
        GarageFragment.launch(home);
        GarageFragment garage = (GarageFragment) next(home).getFragment();
        // The garage loads asynchronously, so this waits for the empty layout before checking that
        // the user has no cars.
        TestBackend.waitFor(() -> garage.getEmptyView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(garage));
    }
}
