/*
 * Eight constants naming the date and time field sets.
 */
package com.dorsario.component.pickerview.data;

public enum Type {
    ALL(),
    YEAR_MONTH_DAY(),
    HOURS_MINS(),
    MONTH_DAY_HOUR_MIN(),
    YEAR_MONTH(),
    YEAR(),
    MOTH_DAY(),
    HOUR();
}
