/*
 * A Dialog in the custom dialog style that the back key can cancel but a touch outside cannot. Its
 * width is 90% of the screen width, capped by the common_dialog_max_width dimension.
 */
package com.galvarel.carservice.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galvarel.carservice.R;

public class CheckCommonDialog extends Dialog
{
    private static final float WINDOW_WIDTH_RATIO = 0.9F;
    private static final String TAG = "CommonDialog";

    /**
     * Assigned 1 in the static block below; DEFAULT_BTN_RIGHT gets 2.
     */
    public static final int DEFAULT_BTN_LEFT;

    public static final int DEFAULT_BTN_RIGHT;

    private Context mContext;

    public CheckCommonDialog(Context context)
    {
        super(context, R.style.MyWidget_CustomDialog);
        this.mContext = context;

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        int width = calculateDialogWidth(context);
        // The -2 height is WRAP_CONTENT, so only the width is fixed.
        getWindow().setLayout(width, -2);



    }

    public static int calculateDialogWidth(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // "window" is the WINDOW_SERVICE name, used to read the default display's metrics.
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Adding 0.5 before the int cast rounds to the nearest pixel: a 1080 px wide screen gives
        // 0.9 × 1080 + 0.5 = 972.5, so 972. Then the smaller of that and the max-width dimension
        // is used.
        return Math.min((int) (0.9F * metrics.widthPixels + 0.5F), context.getResources().getDimensionPixelSize(R.dimen.common_dialog_max_width));
    }


    static
    {
        DEFAULT_BTN_LEFT = 1;
        DEFAULT_BTN_RIGHT = 2;
    }


}
