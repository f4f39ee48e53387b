package com.dorsario.component.pickerview.data;

import java.util.Calendar;

/**
 * A point in time split into the fields the wheels show; month runs 1 to 12.
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    public WheelCalendar(long millseconds) {
        // Uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
