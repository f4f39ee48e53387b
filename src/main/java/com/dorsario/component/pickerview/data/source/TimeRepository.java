/*
 * Answers each wheel's range from the values of the wheels to its left, checked through
 * Utils.isTimeEquals against the stored first and last times. A match with the first time lifts
 * the lower bound to that time's field. A match with the last time lowers the upper bound.
 * Otherwise the field's full natural range applies. The default calendar is only stored and
 * returned.
 */
package com.dorsario.component.pickerview.data.source;

import com.dorsario.component.pickerview.data.WheelCalendar;
import com.dorsario.component.pickerview.utils.Utils;

import java.util.Calendar;

/**
 * Bounds of each wheel between a first and a last pickable time: a wheel is cut by them only while
 * the wheels before it stand on the first or the last time's values.
 */
public class TimeRepository implements TimeDataSource {

    private final WheelCalendar mMin;
    private final WheelCalendar mMax;
    private final WheelCalendar mDefault;

    public TimeRepository(WheelCalendar min, WheelCalendar max, WheelCalendar current) {
        mMin = min;
        mMax = max;
        mDefault = current;
    }

    @Override
    public WheelCalendar getDefaultCalendar() {
        return mDefault;
    }

    @Override
    public boolean isMinYear(int year) {
        return Utils.isTimeEquals(mMin, year);
    }

    @Override
    public boolean isMinMonth(int year, int month) {
        return Utils.isTimeEquals(mMin, year, month);
    }

    @Override
    public boolean isMinDay(int year, int month, int day) {
        return Utils.isTimeEquals(mMin, year, month, day);
    }

    @Override
    public boolean isMinHour(int year, int month, int day, int hour) {
        return Utils.isTimeEquals(mMin, year, month, day, hour);
    }

    @Override
    public int getMaxYear() {
        return mMax.year;
    }

    @Override
    public int getMinYear() {
        return mMin.year;
    }

    @Override
    public int getMaxMonth(int year) {
        // With a last time in March 2044, months in 2044 run up to 3; other years run to 12.
        return Utils.isTimeEquals(mMax, year) ? mMax.month : 12;
    }

    @Override
    public int getMinMonth(int year) {
        return isMinYear(year) ? mMin.month : 1;
    }

    @Override
    public int getMaxDay(int year, int month) {
        if (Utils.isTimeEquals(mMax, year, month)) {
            return mMax.day;
        }
        // Any other month uses its real length. clear removes leftover fields, and day 1 keeps set
        // from rolling into the next month. For example, set(2024, 1, 1) is February 2024, whose
        // maximum is 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getMinDay(int year, int month) {
        // With a first time of 15 Mar 2024, March 2024 starts at day 15 and April 2024 at day 1.
        return isMinMonth(year, month) ? mMin.day : 1;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        // Hours otherwise run 0 to 23, and minutes below run 0 to 59.
        return Utils.isTimeEquals(mMax, year, month, day) ? mMax.hour : 23;
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        return isMinDay(year, month, day) ? mMin.hour : 0;
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        return Utils.isTimeEquals(mMax, year, month, day, hour) ? mMax.minute : 59;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? mMin.minute : 0;
    }
}
