/*
 * Callback receiving the dialog and the chosen time in milliseconds.
 */
package com.dorsario.component.pickerview.listener;

import com.dorsario.component.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog dialog, long millseconds);
}
