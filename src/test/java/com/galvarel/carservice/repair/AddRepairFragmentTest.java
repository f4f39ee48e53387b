/*
 * Drives the repair-booking screen end to end under Robolectric against TestBackend. One test
 * signs in, adds a car through the car service, and walks from the repair home to a factory's
 * details popup. It books by picking a car, a date a year ahead and an hour, then checks the new
 * order row. The other test opens the booking screen directly and checks the refusal toasts and
 * the jump to the add-car screen. Screens are followed with RePairMainActivityTest's static
 * helpers, which take the intent the last screen started, so each helper must run right after the
 * click that starts its screen.
 */
package com.galvarel.carservice.repair;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.RePairBean;
import com.galvarel.carservice.garage.AddCarModelsFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.pickerview.wheel.WheelView;
import com.google.gson.Gson;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galvarel.carservice.repair.RePairMainActivityTest.details;
import static com.galvarel.carservice.repair.RePairMainActivityTest.home;
import static com.galvarel.carservice.repair.RePairMainActivityTest.nextFragment;
import static com.galvarel.carservice.repair.RePairMainActivityTest.openFactory;
import static com.galvarel.carservice.repair.RePairMainActivityTest.row;
import static com.galvarel.carservice.repair.RePairMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddRepairFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Reuses the repair home test's setup, which starts the backend, stores the location fix
        // and overwrites the stored user id before each test here.
        new RePairMainActivityTest().setUp();
    }

    /** Adds a car to the signed-in user as the garage's add-car screen does. */
    static String addCar(String userId, String carLicense) {
        // The body is built through the user params interceptor with the user id, the fixed value
        // "30101" and the plate. pretreatment then derives the second argument from that same
        // body, so the body must exist first. toBlocking().first() blocks for the response, so a
        // failing call throws here and fails the test.
        RequestBody body = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class).addCarInfoNo(userId, "30101", carLicense);
        return ServiceFactory.getInstance().carService()
                .addCarInfoNo(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication())).toBlocking().first().data.getCarId();
    }

    /** Confirms what the bottom wheel that the field opened shows. */
    private static void pickFromWheel(AddRepairFragment booking, int field) throws InterruptedException {
        // The popup appears asynchronously, so the wait polls until the latest popup is showing
        // and holds a confirm button. Confirming without moving the wheel accepts the item it
        // starts on.
        booking.getView().findViewById(field).performClick();
        TestBackend.waitFor(() -> {
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.confirm_button) != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        // Lets any main-thread work queued by the confirm click run before the caller reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the same day next year in the date picker. */
    private static void pickDateNextYear(AddRepairFragment booking) {
        // The date field's dialog is the latest one right after the click. Moving the year wheel
        // one item forward and pressing sure gives the same month and day a year later, so the
        // date is in the future.
        booking.getView().findViewById(R.id.select_date_text).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(com.dorsario.component.R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.findViewById(com.dorsario.component.R.id.tv_sure).performClick();
    }

    @Test
    public void booksARepairWithACarADateAndAnHourAndListsTheOrder() throws Exception {
        // The car has to exist before the booking screen loads; the second test shows that a user
        // without a car is sent to the add-car screen instead.
        addCar(TestBackend.signIn("13800001001").getUserId(), "渝A10001");
        ShowFactorymapFragment factory = openFactory(home());
        details(factory).findViewById(R.id.btn_yuyue).performClick();
        AddRepairFragment booking = nextFragment(AddRepairFragment.class);

        pickFromWheel(booking, R.id.select_car_type_text);
        pickDateNextYear(booking);
        pickFromWheel(booking, R.id.select_time_text);
        // Confirming the hour wheel unchanged gives its first item, shown as "8 : 00".
        assertEquals("8 : 00", text(booking.getView(), R.id.select_time_text));
        ((TextView) booking.getView().findViewById(R.id.question_edit)).setText("刹车异响");
        booking.getView().findViewById(R.id.submit_order_btn).performClick();
        // The waiting dialog comes first, then the one that says the booking is made.
        TestBackend.waitFor(() -> {
            View title = ShadowDialog.getLatestDialog().findViewById(com.dorsario.component.R.id.dialog_title);
            return title != null && "预约成功".equals(((TextView) title).getText().toString());
        });
        // Pressing OK on the result dialog finishes the booking screen and starts the order list,
        // which nextFragment then builds and checks.
        ShadowDialog.getLatestDialog().findViewById(com.dorsario.component.R.id.dialog_ok).performClick();
        assertTrue(booking.getActivity().isFinishing());

        AppointMentFragment orders = nextFragment(AppointMentFragment.class);
        // The list fills asynchronously after its refresh delay, so the wait holds until exactly
        // the one booked order is there.
        TestBackend.waitFor(() -> orders.getListAdapter().getCount() == 1);
        View order = row(orders, 0);
        assertEquals("江北区快修保养中心", text(order, R.id.yuyue_addres));
        assertTrue(text(order, R.id.new_time).startsWith("预约时间: "));
        // The factory has not received this booking, so the row offers cancel and hides pay;
        // AppointMentFragmentTest shows the reverse after the stub receive call.
        assertEquals(View.VISIBLE, order.findViewById(R.id.cancle_pay_btn).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.pay_btn).getVisibility());
    }

    @Test
    public void refusesABookingWithoutATimeOrACarAndOffersToAddACar() throws Exception {
        TestBackend.signIn("13800001002");
        // Launches from a plain activity with a bean holding only id "2", skipping the home and
        // details screens, and adds no car for this user.
        AddRepairFragment.launch(Robolectric.setupActivity(Activity.class), new Gson().fromJson("{\"id\":\"2\"}", RePairBean.class));
        AddRepairFragment booking = nextFragment(AddRepairFragment.class);
        ((TextView) booking.getView().findViewById(R.id.question_edit)).setText("刹车异响");

        booking.getView().findViewById(R.id.submit_order_btn).performClick();
        // With both time and car missing, the time is checked first, so the first toast is the
        // time one and the car toast only comes once a date is picked.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        pickDateNextYear(booking);
        booking.getView().findViewById(R.id.submit_order_btn).performClick();
        assertEquals("请选择预约车型", ShadowToast.getTextOfLatestToast());

        // The user has no car: the car field opens the garage's add-car screen.
        booking.getView().findViewById(R.id.select_car_type_text).performClick();
        // peek leaves the intent queued, so nextFragment can still take it and fail unless its
        // fragment is AddCarModelsFragment.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextFragment(AddCarModelsFragment.class);
    }
}
