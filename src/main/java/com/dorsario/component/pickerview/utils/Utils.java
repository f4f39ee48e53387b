/*
 * Static helpers that compare a calendar's leading fields with given values and hide views.
 */
package com.dorsario.component.pickerview.utils;

import android.view.View;

import com.dorsario.component.pickerview.data.WheelCalendar;

public class Utils {
    /**
     * Compares only as many leading fields as values are passed, year first. For example, values
     * (2020, 5) match a calendar with year 2020 and month 5 whatever its day and hour. No values,
     * or more than four, return false.
     */
    public static boolean isTimeEquals(WheelCalendar calendar, int... values) {
        switch (values.length) {
            case 1: {

                if (calendar.year == values[0]) {

                    return true;
                }

                return false;
            }

            case 2: {
                if (calendar.year == values[0] && calendar.month == values[1]) {
                    return true;
                }

                return false;
            }

            case 3: {
                if (calendar.year == values[0] && calendar.month == values[1] && calendar.day == values[2]) {
                    return true;
                }

                return false;
            }

            case 4: {
                if (calendar.year == values[0] && calendar.month == values[1] && calendar.day == values[2] && calendar.hour == values[3]) {
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Sets each view to GONE, which also frees its layout space; a null element throws
     * NullPointerException.
     */
    public static void hideViews(View... views) {
        int i = 0;
        for (i = 0; i < views.length; ++i) {
            views[i].setVisibility(View.GONE);
        }
    }

    public static String formatStringByTag(int tag, String value) {
        return null;
    }
}
