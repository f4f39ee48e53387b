/*
 * Sets the status bar colour, or a veil over content drawn under the bar, on API 21 and up only;
 * older systems are left unchanged.
 */
package com.dorsario.component.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar colour. The alpha (0-255) darkens the colour: 0 keeps it, 255 gives black.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawing system bar backgrounds and clearing translucency are needed for
            // setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(darken(color, statusBarAlpha));
        }
    }

    /**
     * Lets the drawer and the content draw under the status bar, which keeps a black veil of the
     * given alpha.
     */
    public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Laying out fullscreen puts the content under the status bar; the stable flag keeps
            // its insets fixed.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
            // Otherwise the drawer would pad itself below the status bar.
            drawerLayout.setFitsSystemWindows(false);
        }
    }

    private static int darken(int color, int alpha) {
        // Each channel is scaled by what the alpha leaves, e.g. red 200 with alpha 51 keeps 0.8
        // and gives 160; the result is opaque.
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }
}
