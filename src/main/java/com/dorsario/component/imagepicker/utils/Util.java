package com.dorsario.component.imagepicker.utils;

import android.content.Context;

public class Util {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
