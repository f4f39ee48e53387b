/*
 * Converts dp to pixels and reads the screen size from the display metrics.
 */
package com.dorsario.component.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values, e.g. 3 dp at density 1.5 gives 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
