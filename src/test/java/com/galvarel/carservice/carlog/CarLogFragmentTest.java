package com.galvarel.carservice.carlog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.network.service.UserService;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.bean.TResponse;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BiFunction;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarLogFragmentTest {

    private final UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Applies a body-and-signature service method and blocks for its first reply, so every setup
     * step has finished before the next one starts.
     */
    private <T> TResponse<T> signed(BiFunction<RequestBody, String, Observable<TResponse<T>>> call, RequestBody body) {
        return call.apply(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication())).toBlocking().first();
    }

    /** Books a repair (the one type the app books), which the factory does as it records and the user pays. */
    private void servicePaid(String me, String carId, String record) throws Exception {
        UserService users = ServiceFactory.getInstance().userService();
        // The booking time is an hour ahead of now; the plate and car type code are the ones the
        // test added the car with.
        signed(ServiceFactory.getInstance().RepairService()::submitOrder, params.submitOrder("1", "0", me, carId, "1", "",
                "渝B11011", "40101", String.valueOf(System.currentTimeMillis() + 3600000)));
        // get(0) is taken as the order just booked, which the second call relies on the list
        // putting first.
        OrderBean order = signed(users::getOrderList, params.getOrderList(me)).data.getChbOrderList().get(0);
        // record is spliced into the JSON as extra fields, so it must be comma-separated
        // "key":"value" pairs with no braces.
        TestBackend.post("/stub/factory/receive", "{\"orderId\":\"" + order.getOrderId() + "\",\"chargeAmount\":\"20000\"," + record + "}");
        // Code 0 marks the payment accepted; any other code fails here instead of later, in the
        // list checks.
        assertEquals(0, signed(users::underPayOrder, params.underPayOrder(order.getOrderId(), me, "200.0")).code);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRepairAndMaintenanceDone() throws Exception {
        String me = TestBackend.signIn("13800001101").getUserId();
        String carId = signed(ServiceFactory.getInstance().carService()::addCarInfoNo, params.addCarInfoNo(me, "40101", "渝B11011"))
                .data.getCarId();
        // The first record has no orderType and carries a diagnosis and result; the second sets
        // orderType 2 with an item, advice and mileage.
        servicePaid(me, carId, "\"serviceDiagnosis\":\"刹车异响\",\"serviceResult\":\"更换刹车片\"");
        servicePaid(me, carId, "\"orderType\":\"2\",\"serviceItem\":\"更换机油\",\"serviceAdvice\":\"5000公里后保养\",\"carMileage\":\"12000\"");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CarLogFragment.launch(home);
        TitleBarFragmentActivity activity = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Advances the main looper clock by 300 ms, so work the screen posts with a delay up to
        // that has run before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CarLogFragment fragment = (CarLogFragment) activity.getFragment();
        TestBackend.waitFor(() -> fragment.getListAdapter().getCount() == 2);
        ListView list = fragment.getListView();
        // ListView builds no child views until laid out; populateItems builds them so getChildAt
        // finds the rows.
        shadowOf(list).populateItems();

        // Rows start after any header views; the maintenance order, booked second, is listed
        // first.
        View maintenance = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("保养单", text(maintenance, R.id.log_type_text));
        assertEquals("更换机油", text(maintenance, R.id.log_zd_deatil));
        // The record's mileage of 12000 is shown with a KM suffix.
        assertEquals("12000KM", text(maintenance, R.id.log_text_juli));
        View repair = list.getChildAt(list.getHeaderViewsCount() + 1);
        assertEquals("维修单", text(repair, R.id.log_type_text));
        assertEquals("更换刹车片", text(repair, R.id.log_zd_result));
        // The repair row, whose record had no mileage, hides the whole mileage section.
        assertEquals(View.GONE, repair.findViewById(R.id.log_layout_juli).getVisibility());
    }
}
