/*
 * Exercises the order list reached from repair in three flows against TestBackend. The flows are:
 * cancelling an unreceived booking and deleting it from the order history, paying a received order
 * after the first two channels fail, and rating a paid order and reading the rating back. Each
 * test books through the service layer rather than the UI. book signs in, adds a car, submits an
 * order and reads the order id from the user's order list, and receive posts to a stub endpoint so
 * the factory takes it. The list host is kept as an ActivityController so backTo can pause and
 * resume it after a pay or rate screen finishes.
 */
package com.galvarel.carservice.repair;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.evaluate.SendEvaluateFragment;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.order.MyOrderFragment;
import com.galvarel.carservice.pay.PayFragment;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.base.CommonFragmentActivity;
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

import static com.galvarel.carservice.repair.AddRepairFragmentTest.addCar;
import static com.galvarel.carservice.repair.RePairMainActivityTest.nextFragment;
import static com.galvarel.carservice.repair.RePairMainActivityTest.nextHost;
import static com.galvarel.carservice.repair.RePairMainActivityTest.row;
import static com.galvarel.carservice.repair.RePairMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointMentFragmentTest {

    /**
     * One interceptor builds every request body here. me is set only by book and read again by the
     * rating test, so book must run before anything that uses it.
     */
    private final UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
    private Activity screen;
    private String me;

    @Before
    public void setUp() throws Exception {
        new RePairMainActivityTest().setUp();
        // A plain activity is both the screen the launch helpers start from and the context passed
        // to pretreatment.
        screen = Robolectric.setupActivity(Activity.class);
    }

    /** Signs in, books factory 1 for tomorrow with a new car and answers the order id. */
    private String book(String phone) {
        me = TestBackend.signIn(phone).getUserId();
        // The plate is "渝A" plus the phone from index 6 on; for example, "13800001011" gives
        // "01011" and so "渝A01011", which keeps each test's car distinct.
        String carLicense = "渝A" + phone.substring(6);
        // The time argument is the current time plus 86,400,000 ms, 24 hours ahead, passed as a
        // decimal string of milliseconds.
        RequestBody body = params.submitOrder("1", "0", me, addCar(me, carLicense), "1", "换机油", carLicense, "30101",
                String.valueOf(System.currentTimeMillis() + 86400000L));
        // The submit response is not read. The order id comes from entry 0 of the user's order
        // list, which holds just this order because each test signs in with its own phone.
        ServiceFactory.getInstance().RepairService().submitOrder(body, DataUtils.pretreatment(body, screen)).toBlocking().first();
        body = params.getOrderList(me);
        return ServiceFactory.getInstance().userService().getOrderList(body, DataUtils.pretreatment(body, screen))
                .toBlocking().first().data.getChbOrderList().get(0).getOrderId();
    }

    /** The factory takes the booking and charges 150 yuan, as /stub/factory/receive says. */
    private static void receive(String orderId) throws Exception {
        // The amount is sent as "15000"; the paid-order checks later enter 150 and read "￥150"
        // from the row.
        TestBackend.post("/stub/factory/receive", "{\"orderId\":\"" + orderId + "\",\"chargeAmount\":\"15000\"}");
    }

    private ActivityController<TitleBarFragmentActivity> orders() throws InterruptedException {
        // Opens the list with the same coordinates setUp stores. nextHost idles 200 ms for the
        // first refresh, and the wait then holds until the single booked order shows.
        AppointMentFragment.launch(screen, 29.563, 106.551);
        ActivityController<TitleBarFragmentActivity> host = nextHost(AppointMentFragment.class);
        TestBackend.waitFor(() -> orders(host).getListAdapter().getCount() == 1);
        return host;
    }

    private static AppointMentFragment orders(ActivityController<TitleBarFragmentActivity> host) {
        // The host's fragment is read on every call, so the polling lambdas always look at
        // whatever the host holds at that moment.
        return (AppointMentFragment) host.get().getFragment();
    }

    /** Back on the order list after another screen: it reloads and shows the row once it says so. */
    private static View backTo(ActivityController<TitleBarFragmentActivity> host, int id, String text) throws InterruptedException {
        // The pull-to-refresh header of the last load settles first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pause and resume of the kept host is what makes the list reload. The wait then polls
        // row 0 until the given view shows the expected text, and a row is built from the adapter
        // once more for the caller.
        host.pause().resume();
        TestBackend.waitFor(() -> text.equals(text(row(orders(host), 0), id)));
        return row(orders(host), 0);
    }

    /**
     * Presses OK on the latest dialog, so it has to follow directly after the click that opened
     * the confirmation.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.dorsario.component.R.id.dialog_ok).performClick();
    }

    @Test
    public void cancelsABookingAndDeletesItFromMyOrders() throws Exception {
        book("13800001011");
        ActivityController<TitleBarFragmentActivity> host = orders();
        // This order was never received, so the cancel button is there to click.
        row(orders(host), 0).findViewById(R.id.cancle_pay_btn).performClick();
        confirm();
        // The dialog is already gone after OK, while the closed-order text arrives later, so that
        // text is awaited instead of asserted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.waitFor(() -> "订单已关闭".equals(text(row(orders(host), 0), R.id.close_order)));

        // The same order then appears in the history list opened by MyOrderFragment, marked
        // closed. Deleting it there, with its own confirmation, empties that list.
        MyOrderFragment.launch(screen);
        MyOrderFragment mine = nextFragment(MyOrderFragment.class);
        TestBackend.waitFor(() -> mine.getListAdapter().getCount() == 1);
        assertEquals("已关闭", text(row(mine, 0), R.id.order_type));
        row(mine, 0).findViewById(R.id.del_order).performClick();
        confirm();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.waitFor(() -> mine.getListAdapter().getCount() == 0);
    }

    @Test
    public void paysOfflineWhenOnlinePaymentCannotBeHad() throws Exception {
        String orderId = book("13800001012");
        // After receive the row hides cancel and shows pay, as the next asserts check.
        receive(orderId);
        ActivityController<TitleBarFragmentActivity> host = orders();
        View order = row(orders(host), 0);
        assertEquals(View.GONE, order.findViewById(R.id.cancle_pay_btn).getVisibility());
        order.findViewById(R.id.pay_btn).performClick();
        PayFragment pay = nextFragment(PayFragment.class);
        ((TextView) pay.getView().findViewById(R.id.pay_edit)).setText("150");

        // WeChat pay goes to the WeChat app, which isn't here.
        pay.getView().findViewById(R.id.select_img_1).performClick();
        pay.getView().findViewById(R.id.add_pay_btn).performClick();
        TestBackend.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay's page opens in the web view and says the order is unpaid.
        pay.getView().findViewById(R.id.select_img_2).performClick();
        pay.getView().findViewById(R.id.add_pay_btn).performClick();
        // The second channel starts a web screen whose arguments bundle carries "extra.url". That
        // URL must end with /pay/ and the order id, and the pay screen must be finishing.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Bundle web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBundleExtra(CommonFragmentActivity.EXTRA_ARGUMENTS);
        assertTrue(web.getString("extra.url").endsWith("/pay/" + orderId));
        assertTrue(pay.getActivity().isFinishing());

        // The web page left the order unpaid, so backTo waits for the row's pay text before pay is
        // clicked again.
        backTo(host, R.id.pay_btn, "去付款").findViewById(R.id.pay_btn).performClick();
        PayFragment offline = nextFragment(PayFragment.class);
        offline.getView().findViewById(R.id.select_img_3).performClick();
        ((TextView) offline.getView().findViewById(R.id.pay_edit)).setText("15");
        // The third channel compares the entered amount with the charged one. 15 against 150 gives
        // the mismatch toast, while 150 is accepted and finishes the screen.
        offline.getView().findViewById(R.id.add_pay_btn).performClick();
        TestBackend.waitFor(() -> "支付金额与订单金额不符".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) offline.getView().findViewById(R.id.pay_edit)).setText("150");
        offline.getView().findViewById(R.id.add_pay_btn).performClick();
        TestBackend.waitFor(() -> offline.getActivity().isFinishing());

        // Once paid offline, the row's comment button shows its rate text and close_order shows
        // the amount "￥150".
        assertEquals("￥150", text(backTo(host, R.id.click_to_comment, "前去评价"), R.id.close_order));
    }

    @Test
    public void ratesAPaidOrderAndReadsTheRatingBack() throws Exception {
        String orderId = book("13800001013");
        receive(orderId);
        // Pays offline through the service with "150.0", so this test starts from a paid order
        // without going through the pay screen.
        RequestBody body = params.underPayOrder(orderId, me, "150.0");
        ServiceFactory.getInstance().userService().underPayOrder(body, DataUtils.pretreatment(body, screen)).toBlocking().first();
        ActivityController<TitleBarFragmentActivity> host = orders();
        row(orders(host), 0).findViewById(R.id.click_to_comment).performClick();
        SendEvaluateFragment rate = nextFragment(SendEvaluateFragment.class);

        rate.getView().findViewById(R.id.send_evaluate).performClick();
        // Sending the empty form is refused with the missing-text toast before any star is
        // checked.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) rate.getView().findViewById(R.id.ratingBar_factory)).getChildAt(3).performClick();
        ((ViewGroup) rate.getView().findViewById(R.id.ratingBar_man)).getChildAt(4).performClick();
        ((TextView) rate.getView().findViewById(R.id.evaluate_edit)).setText("师傅很细心");
        // The clicks above pick the factory bar's child 3 and the worker bar's child 4, the fourth
        // and fifth stars, then fill in the text. Sending finishes the screen with the success
        // toast.
        rate.getView().findViewById(R.id.send_evaluate).performClick();
        TestBackend.waitFor(() -> rate.getActivity().isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // After a rating exists, the row's comment button shows its view-rating text and opens
        // RepairOrderFragment instead of the rating form.
        backTo(host, R.id.click_to_comment, "查看评价").findViewById(R.id.click_to_comment).performClick();
        RepairOrderFragment rating = nextFragment(RepairOrderFragment.class);
        TestBackend.waitFor(() -> "师傅很细心".equals(text(rating.getView(), R.id.evaluate_edit)));
        ViewGroup factoryStars = rating.getView().findViewById(R.id.ratingBar_factory);
        ViewGroup manStars = rating.getView().findViewById(R.id.ratingBar_man);
        // Stars are TextViews whose glyph shows whether they are lit. Factory child 3 lit, factory
        // child 4 unlit and worker child 4 lit join to "★☆★", matching four factory stars and five
        // worker stars.
        assertEquals("★☆★", ((TextView) factoryStars.getChildAt(3)).getText() + "" + ((TextView) factoryStars.getChildAt(4)).getText()
                + ((TextView) manStars.getChildAt(4)).getText());
    }
}
