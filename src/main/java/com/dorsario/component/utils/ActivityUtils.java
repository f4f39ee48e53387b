/*
 * Holds a helper that asks the input method service to hide the soft keyboard for an activity.
 */
package com.dorsario.component.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideKeyBoard(Activity activity) {
        // A null activity or no focused view leaves nothing to hide, so nothing is done.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
