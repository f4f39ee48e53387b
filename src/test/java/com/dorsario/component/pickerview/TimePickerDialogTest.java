/*
 * Builds a year-month-day TimePickerDialog with a minimum and a current time, then drives its
 * month and day wheels and confirms with OK. It checks that the day wheel starts at the minimum's
 * day only in the minimum's month, keeps the chosen day across a month change, and passes the
 * picked moment to the callback. The helpers turn a calendar date into millis and read the value
 * behind a wheel row.
 */
package com.dorsario.component.pickerview;

import android.app.Activity;
import android.view.View;

import com.dorsario.component.R;
import com.dorsario.component.pickerview.data.Type;
import com.dorsario.component.pickerview.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    /**
     * Takes a 1-based month, and Calendar wants 0-based, hence month - 1. clear() zeroes seconds
     * and millis, so two calls with the same fields give equal values, e.g. time(2024, 4, 17, 9,
     * 30) matches the callback's result exactly.
     */
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads the number the adapter shows at a row index, which differs from the index when a wheel
     * does not start at 1.
     */
    private static int value(WheelView wheel, int item) {
        return wheel.getViewAdapter().getValue(item);
    }

    @Test
    public void okReturnsThePickedDayWithinTheFirstPickableOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array, so the lambda can store the callback's value.
        long[] picked = new long[1];
        TimePickerDialog dialog = new TimePickerDialog.Builder(activity)
                .setCallBack((d, millseconds) -> picked[0] = millseconds)
                .setCyclic(false)
                .setMinMillseconds(time(2024, 3, 10, 12, 0))
                .setCurrentMillseconds(time(2024, 3, 15, 9, 30))
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        dialog.show();
        WheelView month = (WheelView) dialog.findViewById(R.id.month);
        WheelView day = (WheelView) dialog.findViewById(R.id.day);
        // The YEAR_MONTH_DAY type is expected to hide the hour wheel.
        assertEquals(View.GONE, dialog.findViewById(R.id.hour).getVisibility());

        // In the first month the days start at the first pickable day, later months at 1.
        assertEquals(10, value(day, 0));
        assertEquals(15, value(day, day.getCurrentItem()));
        // Moves from March, the minimum's month, to April.
        month.setCurrentItem(month.getCurrentItem() + 1);
        assertEquals(1, value(day, 0));
        assertEquals(15, value(day, day.getCurrentItem()));

        // Day 15 + 2 = 17. The 9:30 time of day comes from the current millis, giving April 17,
        // 9:30.
        day.setCurrentItem(day.getCurrentItem() + 2);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(time(2024, 4, 17, 9, 30), picked[0]);
    }
}
