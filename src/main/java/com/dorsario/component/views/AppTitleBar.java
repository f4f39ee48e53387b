package com.dorsario.component.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsario.component.R;
import com.dorsario.component.base.OnBackStackListener;

/**
 * Title bar: a back button on the left, the title in the middle and a slot on the right. The back
 * button asks its {@link OnBackStackListener} first; unless that handles it, the activity gets a
 * back press.
 */
public class AppTitleBar extends FrameLayout {

    private final FrameLayout mLeftContainer;
    private final ImageView mBackView;
    private final TextView mTitleView;
    private final FrameLayout mRightContainer;
    private OnBackStackListener mBackListener;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super has already applied the XML attributes, so a background set in the layout is kept.
        if (getBackground() == null) {
            setBackgroundResource(R.color.comp_title_bar_bg);
        }
        // Attached to this view, so the layout's children become children of the title bar.
        LayoutInflater.from(context).inflate(R.layout.app_title_bar, this, true);
        mLeftContainer = (FrameLayout) findViewById(R.id.title_left_container);
        mBackView = (ImageView) findViewById(R.id.title_back);
        mTitleView = (TextView) findViewById(R.id.title_text);
        mRightContainer = (FrameLayout) findViewById(R.id.title_right_container);
        mBackView.setOnClickListener(v -> {
            // A listener returning true handles the back. Otherwise only an Activity context gets
            // a back press.
            if ((mBackListener == null || !mBackListener.onBackStack()) && getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public void setBackListener(OnBackStackListener listener) {
        mBackListener = listener;
    }

    /**
     * Shows another image on the left button, which then calls the given listener.
     */
    public void setLeftImageBar(int resId, OnClickListener listener) {
        mBackView.setImageResource(resId);
        // Replaces the back handling, so the back listener is no longer asked.
        mBackView.setOnClickListener(listener);
    }

    /**
     * Puts the view in place of the left button.
     */
    public void setLeftViewBar(View view, OnClickListener listener) {
        // Everything in the left container is removed first.
        mLeftContainer.removeAllViews();
        mLeftContainer.addView(view);
        view.setOnClickListener(listener);
    }

    public void setRightBar(int textRes, OnClickListener listener) {
        setRightBar(getContext().getString(textRes), listener);
    }

    /**
     * A text button on the right, replacing what was there.
     */
    public void setRightBar(String text, OnClickListener listener) {
        // Inflated with the container as parent but not attached, so its layout params are
        // FrameLayout ones, as setTitleExtendView expects.
        TextView button = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.app_title_bar_text_button, mRightContainer, false);
        button.setText(text);
        button.setOnClickListener(listener);
        setTitleExtendView(button, (LayoutParams) button.getLayoutParams());
    }

    /**
     * Puts the view in the right slot, replacing what was there.
     */
    public void setTitleExtendView(View view, FrameLayout.LayoutParams params) {
        mRightContainer.removeAllViews();
        // addView fails for a view that still has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mRightContainer.addView(view, params);
    }
}
