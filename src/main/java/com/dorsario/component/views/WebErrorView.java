package com.dorsario.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorsario.component.R;

/**
 * Shown when a page or a list failed to load: a tap on it asks its listener to load again.
 */
public class WebErrorView extends LinearLayout {

    public interface WebErrorViewClickListener {
        void onRefreshClicked();
    }

    private WebErrorViewClickListener mListener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.web_error_view, this, true);
        // The whole view is the tap target; with no listener set, a tap does nothing.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRefreshClicked();
            }
        });
    }

    /**
     * Passing null stops taps from reloading.
     */
    public void setErrorViewClickListener(WebErrorViewClickListener listener) {
        mListener = listener;
    }
}
