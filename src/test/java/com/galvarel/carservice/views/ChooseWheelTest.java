/*
 * Drives the address and car choosers' wheels with synthetic touch events and checks what their
 * listeners report after the confirm button. setUp measures one CityWheelAdapter row so that drags
 * can be written in whole rows, which assumes the choosers' rows are that tall. Each chooser is
 * shown on the activity's decor view, and the main looper is idled before touching so the wheel is
 * laid out.
 */
package com.galvarel.carservice.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.wheelview.CityWheelAdapter;
import com.galvarel.carservice.wheelview.MyWheelView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseWheelTest {

    private Activity activity;
    private int itemHeight;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Item 0 of a one-item adapter is a row view; measure(0, 0) passes UNSPECIFIED for both
        // sides, so the row takes its natural height.
        View row = new CityWheelAdapter(activity, new ArrayList<>(Arrays.asList("8时"))).getItem(0, null, null);
        row.measure(0, 0);
        itemHeight = row.getMeasuredHeight();
    }

    private static void touch(View view, int action, float y) {
        // Down time 0 and x 10 are fixed, only action and y vary, and each event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addressWheelReportsTheHourDraggedTo() {
        ChooseAddressWheel chooser = new ChooseAddressWheel(activity);
        List<String> picked = new ArrayList<>();
        chooser.setOnAddressChangeListener(picked::add);
        chooser.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        MyWheelView wheel = chooser.cityWheel;
        // Drag two items and a bit upwards: the wheel rests on the third hour. Dragging far past
        // the start stops at the first hour.
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        // The first move begins the drag at 280; the next move goes two rows and a third upwards,
        // e.g. with 40-pixel rows to 280 − 80 − 13 = 187, so the wheel rests two rows on, at 10时.
        touch(wheel, MotionEvent.ACTION_MOVE, 280);
        touch(wheel, MotionEvent.ACTION_MOVE, 280 - 2 * itemHeight - itemHeight / 3);
        touch(wheel, MotionEvent.ACTION_UP, 280 - 2 * itemHeight - itemHeight / 3);
        wheel.getRootView().findViewById(R.id.confirm_button).performClick();
        // Starting from the first hour, 8时, two rows on gives the third hour, 10时.
        assertEquals(Arrays.asList("10时"), picked);

        chooser.show(activity.getWindow().getDecorView());
        touch(wheel, MotionEvent.ACTION_DOWN, 100);
        // Dragging ten rows downwards goes past the start and is clamped to the first hour, 8时.
        touch(wheel, MotionEvent.ACTION_MOVE, 120);
        touch(wheel, MotionEvent.ACTION_MOVE, 120 + 10 * itemHeight);
        touch(wheel, MotionEvent.ACTION_UP, 120 + 10 * itemHeight);
        wheel.getRootView().findViewById(R.id.confirm_button).performClick();
        // Each confirm appends one value, so the list holds both picks in order.
        assertEquals(Arrays.asList("10时", "8时"), picked);
    }

    @Test
    public void carsWheelReportsTheTappedCar() {
        Gson gson = new Gson();
        // Cars are built from JSON with only id and carName set.
        MyCarInfo first = gson.fromJson("{\"id\":\"1\",\"carName\":\"大众 朗逸\"}", MyCarInfo.class);
        MyCarInfo second = gson.fromJson("{\"id\":\"2\",\"carName\":\"丰田 卡罗拉\"}", MyCarInfo.class);
        ChooseCarsWheel chooser = new ChooseCarsWheel(activity, Arrays.asList(first, second));
        List<Object> picked = new ArrayList<>();
        chooser.setOnCarsChangeListener((name, car) -> picked.addAll(Arrays.asList(name, car)));
        chooser.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        // A tap one item below the middle turns the wheel to the next car.
        MyWheelView wheel = chooser.cityWheel;
        // Half the wheel's height is its middle row; one row height lower lands on the row below,
        // which holds the next car.
        float below = wheel.getHeight() / 2f + itemHeight;
        touch(wheel, MotionEvent.ACTION_DOWN, below);
        touch(wheel, MotionEvent.ACTION_UP, below);
        wheel.getRootView().findViewById(R.id.confirm_button).performClick();

        assertEquals("丰田 卡罗拉", picked.get(0));
        // The listener gets the car's name and the very MyCarInfo object passed in.
        assertSame(second, picked.get(1));
    }
}
