/*
 * Stand-in for XLHRatingBar (com.example.xlhratingbar_lib, not served): a row of five stars; a tap
 * on a star selects it and those before it (when the bar is enabled) and reports the count.
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener mListener;

    /**
     * Only LinearLayout sees the attributes, so the star count, images and starting selection set
     * in XML are ignored: this gives five text stars, none selected, while the library reads those
     * values from XML.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setCountSelected(count);
                        if (mListener != null) {
                            mListener.onChange(count);
                        }
                    }
                }
            });
            addView(star);
        }
        setCountSelected(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setCountSelected(int countSelected) {
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = (TextView) getChildAt(i);
            boolean selected = i < countSelected;
            star.setText(selected ? "★" : "☆");
            star.setTextColor(selected ? Color.rgb(0xFF, 0x98, 0x00) : Color.GRAY);
        }
    }
}
