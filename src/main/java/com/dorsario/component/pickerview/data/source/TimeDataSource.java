/*
 * Gives a default calendar and the lower and upper bound of each date and time field. Each bound
 * takes the fields above it as arguments, so a month range depends on the year, a day range on
 * year and month, and so on down to minutes.
 */
package com.dorsario.component.pickerview.data.source;

import com.dorsario.component.pickerview.data.WheelCalendar;

public interface TimeDataSource {

    public WheelCalendar getDefaultCalendar();

    public boolean isMinYear(int year);
    public boolean isMinMonth(int year, int month);
    public boolean isMinDay(int year, int month, int day);
    public boolean isMinHour(int year, int month, int day, int hour);
    public int getMaxYear();
    public int getMinYear();
    public int getMaxMonth(int year);
    public int getMinMonth(int year);
    public int getMaxDay(int year, int month);
    public int getMinDay(int year, int month);
    public int getMaxHour(int year, int month, int day);
    public int getMinHour(int year, int month, int day);
    public int getMaxMinute(int year, int month, int day, int hour);
    public int getMinMinute(int year, int month, int day, int hour);
}
