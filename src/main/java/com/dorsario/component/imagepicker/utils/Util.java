/*
 * Returns the screen width in pixels by passing the context to DensityUtils.getScreenWidth.
 */
package com.dorsario.component.imagepicker.utils;

import android.content.Context;

import com.dorsario.component.utils.DensityUtils;

public class Util {

    public static int getWidthPixels(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
