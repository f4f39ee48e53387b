/*
 * Drives the violation and driving-licence points queries through their city pickers, custom plate
 * keyboards and result pages, with TestBackend answering the queries. setUp keeps the query form
 * in form. Each later screen is built by open from the intent the screen before it started, once
 * next has waited for that intent. The click and press helpers idle the main looper after every
 * input, so that anything the screen posts runs before the next step. pick works each picker
 * screen by hand and passes its result back, because Robolectric records started activities
 * without running them.
 */
package com.galvarel.carservice.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The violation and points queries, from CheckViolationFragment.launch as the home screen calls
 * it, against the back-end stand-in (stubs/server/data/violations.json).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckViolationFragmentTest {

    /**
     * The query form; every helper without an Activity argument reads from it.
     */
    private TitleBarFragmentActivity form;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A plain host activity launches the form, which is then built from the intent it started.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CheckViolationFragment.launch(home);
        form = open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theFrameAndEngineRowsFollowTheCity() throws Exception {
        pick(R.id.select_city_text_, "成都");
        // Picking 成都 hides the frame row and asks for the whole engine number; the rows change
        // asynchronously after the pick, hence waitFor.
        TestBackend.waitFor(() -> view(R.id.chejia_layout).getVisibility() == View.GONE);
        assertEquals("成都", text(R.id.select_city_text_));
        assertEquals(View.VISIBLE, view(R.id.fadongji_layout).getVisibility());
        assertEquals("请输入发动机号", ((EditText) view(R.id.edit_engine_num)).getHint().toString());

        // Picking 重庆 shows the frame row too, and both fields ask for the last six characters.
        pick(R.id.select_city_text_, "重庆");
        TestBackend.waitFor(() -> "请输入车架号后6位".equals(String.valueOf(((EditText) view(R.id.edit_frame_num)).getHint())));
        assertEquals(View.VISIBLE, view(R.id.chejia_layout).getVisibility());
        assertEquals("请输入发动机号后6位", ((EditText) view(R.id.edit_engine_num)).getHint().toString());
    }

    @Test
    public void aPlateTypedOnTheKeyboardsFindsItsViolationsAndTheirPlaceOnTheMap() throws Exception {
        pick(R.id.select_city_text_, "重庆");
        TestBackend.waitFor(() -> "请输入车架号后6位".equals(String.valueOf(((EditText) view(R.id.edit_frame_num)).getHint())));
        // Tapping the province field shows the province keyboard; tapping the plate field hides it
        // again and the letter keyboard is used.
        click(view(R.id.select_car_num_text));
        press(R.id.keyboard_view, "渝");
        click(view(R.id.license_et));
        assertEquals(View.GONE, view(R.id.keyboard_view).getVisibility());
        // 删除 removes the last character, so A, 1, 2, 3, 4, 6, then delete and 5 give A12345.
        for (String key : new String[]{"A", "1", "2", "3", "4", "6", "删除", "5"}) {
            press(R.id.keyboard_view2, key);
        }
        assertEquals("渝", text(R.id.select_car_num_text));
        assertEquals("A12345", text(R.id.license_et));
        ((EditText) view(R.id.edit_frame_num)).setText("100001");
        ((EditText) view(R.id.edit_engine_num)).setText("345678");
        click(view(R.id.query_btn));

        // The result page opens after the backend answers, and the figures below come from its
        // data for this plate.
        TitleBarFragmentActivity result = open(next(form));
        assertEquals("查询结果", result.getTitleBar().getTitle());
        assertEquals("渝A12345", text(result, R.id.license_text));
        assertEquals("200元", text(result, R.id.vv_money_text));
        assertEquals("1", text(result, R.id.vv_num_text));
        assertEquals("3分", text(result, R.id.vv_score_text));
        assertEquals(View.GONE, result.findViewById(R.id.no_data_text).getVisibility());
        RecyclerView list = (RecyclerView) result.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the first violation, not processed, and child 1 the second, processed.
        View first = list.getChildAt(0);
        assertEquals("江北区观音桥步行街", ((TextView) first.findViewById(R.id.v_addr_text)).getText().toString());
        assertEquals("未处理", ((TextView) first.findViewById(R.id.v_state_text)).getText().toString());
        assertEquals("已处理", ((TextView) list.getChildAt(1).findViewById(R.id.v_state_text)).getText().toString());

        click(first);
        // Tapping a row opens its detail page, titled with the plate.
        TitleBarFragmentActivity detail = open(next(result));
        assertEquals("渝A12345", detail.getTitleBar().getTitle());
        assertEquals("机动车违反禁止标线指示", text(detail, R.id.v_content_text));
        assertEquals("200元", text(detail, R.id.v_money_text));
        MapView map = (MapView) detail.findViewById(R.id.map_view);
        // Waits until the map view has exactly one child before reading its status: zoom 18 on the
        // violation's coordinates, within 1e-6 degrees.
        TestBackend.waitFor(() -> map.getChildCount() == 1);
        MapStatus status = map.getMap().getMapStatus();
        assertEquals(18, status.zoom, 0);
        assertEquals(29.5810, status.target.latitude, 1e-6);
        assertEquals(106.5400, status.target.longitude, 1e-6);
    }

    @Test
    public void pointsOfALicenceShowTheirBand() throws Exception {
        // The second tab switches to the licence query: its layout shows and the plate layout
        // hides.
        click(view(R.id.select_layout_2));
        assertEquals(View.VISIBLE, view(R.id.query_layout_2).getVisibility());
        assertEquals(View.GONE, view(R.id.query_layout_1).getVisibility());
        ((EditText) view(R.id.edit_driver_num)).setText("510104198805052345");
        ((EditText) view(R.id.edit_file_name)).setText("510100654321");
        // The points query uses its own province picker, select_city_text without the trailing
        // underscore.
        pick(R.id.select_city_text, "四川");
        assertEquals("四川", text(R.id.select_city_text));
        click(view(R.id.query_btn));

        TitleBarFragmentActivity result = open(next(form));
        assertEquals("12", text(result, R.id.p_score_text));
        ImageView band = (ImageView) result.findViewById(R.id.p_state_img);
        // A score of 12 is drawn with the red band image; the check reads the resource the
        // drawable was created from.
        assertEquals(R.drawable.red_img, shadowOf(band.getDrawable()).getCreatedFromResId());
        assertTrue(text(result, R.id.p_time_text).startsWith("查询截止到"));
    }

    @Test
    public void anEmptyPlateIsRefused() {
        // With no plate typed, the query is refused by a toast and no screen is started.
        click(view(R.id.query_btn));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aFailedQueryOpensTheFailurePage() throws Exception {
        pick(R.id.select_city_text_, "重庆");
        TestBackend.waitFor(() -> "请输入车架号后6位".equals(String.valueOf(((EditText) view(R.id.edit_frame_num)).getHint())));
        ((EditText) view(R.id.license_et)).setText("A12345");
        ((TextView) view(R.id.select_car_num_text)).setText("渝");
        ((EditText) view(R.id.edit_frame_num)).setText("100001");
        ((EditText) view(R.id.edit_engine_num)).setText("000000");
        click(view(R.id.query_btn));

        // The mismatch toast shows and the next screen holds SelectViolationFragment; its retry
        // button finishes that screen.
        TitleBarFragmentActivity failed = open(next(form));
        assertEquals("车辆信息与车牌号不符", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.getFragment() instanceof SelectViolationFragment);
        click(failed.findViewById(R.id.query_again_btn));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void keyboardKeysClearTheProvinceStopAtSixCharactersAndGoBeforeTheScreen() {
        click(view(R.id.select_car_num_text));
        // 清除 empties the province field.
        press(R.id.keyboard_view, "清除");
        assertEquals("", text(R.id.select_car_num_text));

        click(view(R.id.license_et));
        // Seven digits are typed, but the field stops at six: 123456.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7"}) {
            press(R.id.keyboard_view2, key);
        }
        assertEquals("123456", text(R.id.license_et));
        // Back is handled (true) and the form is not finishing, so back goes to the keyboard
        // before the screen.
        assertTrue(form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(form.isFinishing());
    }

    private View view(int id) {
        return form.findViewById(id);
    }

    private String text(int id) {
        return text(form, id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs the activity to resumed; idling then runs what it posted while starting.
     */
    private static TitleBarFragmentActivity open(Intent intent) {
        TitleBarFragmentActivity activity = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the activity starts, once its request has been answered. */
    private static Intent next(Activity from) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes what it returns and can't be called a second time for it.
        Intent[] started = new Intent[1];
        TestBackend.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the picker's field, checks the named item in the picker it opens and confirms it. */
    private void pick(int field, String name) throws InterruptedException {
        view(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The start for a result is also recorded as a plain start; taking it here keeps a later
        // next(form) from returning the picker instead of the query's screen.
        shadowOf(form).getNextStartedActivity();
        TitleBarFragmentActivity picker = open(request.intent);
        // 200 ms of looper time lets delayed posts run while the picker sets up; its items may
        // still arrive later, hence the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView[] item = new TextView[1];
        TestBackend.waitFor(() -> (item[0] = withText(picker.getWindow().getDecorView(), name)) != null);
        // Clicks the label's parent, the item row.
        click((View) item[0].getParent());
        ((ViewGroup) picker.findViewById(com.dorsario.component.R.id.title_right_container)).getChildAt(0).performClick();
        // The first view in the title bar's right container is the confirm action, and it must
        // finish the picker.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the form for the same request intent,
        // as if the system had returned them.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then runs what the click posted (ButterKnife takes clicks again only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView withText(View view, String text) {
        // A depth-first search from the given view: the first TextView whose text equals the name
        // is returned, or null when there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches the key with that label on the custom keyboard. */
    private void press(int keyboardId, String label) {
        KeyboardView keyboardView = (KeyboardView) view(keyboardId);
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // Key coordinates are relative to the keyboard's content, so padding is added and
                // the touch lands in the key's centre; a key at x 0, width 100, with 8 of padding,
                // gives x 58.
                float x = keyboardView.getPaddingLeft() + key.x + key.width / 2f;
                float y = keyboardView.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                keyboardView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 10 ms after the down, which makes a tap; idling then runs
                // what the key press posted.
                keyboardView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An unknown label fails the test rather than pressing nothing.
        throw new AssertionError("no key " + label);
    }
}
