package com.dorsario.component.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Parent that is never shown: inflated layouts get their layout params from it and are measured
 * through it (ViewUtils.getMeasuredViewSize).
 */
public class MeasureLayout extends FrameLayout {

    public MeasureLayout(Context context) {
        super(context);
    }

    /**
     * Widens measureChild from protected to public, so code outside can measure a child through
     * this parent.
     */
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }
}
