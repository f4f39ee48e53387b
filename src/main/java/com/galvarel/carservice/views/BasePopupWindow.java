package com.galvarel.carservice.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The app's popup: as wide as the screen and as high as its content, focused so that back closes
 * it; with a background set, a touch outside closes it too once it is made outside-touchable.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background is what lets a touch outside close the popup; being transparent, it
        // leaves the content's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
