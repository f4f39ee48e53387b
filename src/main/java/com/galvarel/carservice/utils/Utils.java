package com.galvarel.carservice.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class Utils {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
