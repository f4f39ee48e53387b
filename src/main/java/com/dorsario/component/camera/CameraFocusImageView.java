/*
 * Shows a focus indicator image centred on a touch point, swaps it for a success or failure image
 * when the focus result arrives, and hides itself after a delay. A single shared mRunnable does
 * the hiding. Each state call cancels any pending hide and posts it again with its own delay, so
 * the latest call decides when the view disappears. startFocus must run first, because it is what
 * positions and shows the view. It casts the layout params to RelativeLayout.LayoutParams, so the
 * view must sit in a RelativeLayout.
 */
package com.dorsario.component.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsario.component.R;
import com.dorsario.component.utils.DensityUtils;

public class CameraFocusImageView extends ImageView {

    public static final String TAG = "FocusImageView";
    /**
     * Delay in milliseconds before the indicator hides if neither onFocusSuccess nor onFocusFailed
     * arrives.
     */
    public static final int FOCUSING_DURING = 5000;
    public static final int FOCUS_SUCCESS_DURING = 1000;
    public static final int FOCUS_FAILED_DURING = 1000;
    private static final int NO_ID = -1;
    private Animation mAnimation;
    private int mFocusImg = NO_ID;
    private int mFocusSucceedImg = NO_ID;
    private int mFocusFailedImg = NO_ID;

    /**
     * Shared hide action that every state method posts and cancels, so at most one hide is pending
     * at a time.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };


    public CameraFocusImageView(Context context) {
        super(context);
        // This constructor reads no styled attributes, so all three image ids stay NO_ID and
        // startFocus throws for views built this way.
        setVisibility(View.GONE);
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.camera_focusview_show);
    }

    public CameraFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraFocusImageView);
        mFocusImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_focus_focusing_id, NO_ID);
        mFocusSucceedImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_focus_success_id, NO_ID);
        mFocusFailedImg = typedArray.getResourceId(R.styleable.CameraFocusImageView_focus_fail_id, NO_ID);
        typedArray.recycle();

        // All three images are required, so inflating the view without any one of the attributes
        // fails immediately.
        if (mFocusImg == NO_ID || mFocusSucceedImg == NO_ID || mFocusFailedImg == NO_ID) {
            throw new RuntimeException("Animation is null");
        }

        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.camera_focusview_show);
    }

    /**
     * 开始聚焦
     */
    public void startFocus(Point point) {
        if (mFocusImg == NO_ID || mFocusSucceedImg == NO_ID || mFocusFailedImg == NO_ID) {
            throw new RuntimeException("focus image is null");
        }
        // Cancels the timeout from an earlier focus, so it cannot hide the indicator that is just
        // being shown.
        removeCallbacks(mRunnable);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        // Before the first layout, width and height are 0, so a 50dp size is assumed instead. For
        // example, a 100x100 view at point (300,400) gets top 350 and left 250.
        if (0 != getWidth() && 0 != getHeight()) {
            layoutParams.topMargin = point.y - getHeight() / 2;
            layoutParams.leftMargin = point.x - getWidth() / 2;
        } else {

            int imageViewSize = DensityUtils.dip2px(getContext(), 50);
            layoutParams.topMargin = point.y - imageViewSize / 2;
            layoutParams.leftMargin = point.x - imageViewSize / 2;
        }
        setLayoutParams(layoutParams);
        setVisibility(View.VISIBLE);

        setImageResource(mFocusImg);
        // The show animation is replayed on every focus start, including when the indicator is
        // already visible.
        startAnimation(mAnimation);
        postDelayed(mRunnable, FOCUSING_DURING);
    }

    /**
     * 聚焦成功
     */
    public void onFocusSuccess() {
        // The success image stays for FOCUS_SUCCESS_DURING instead of whatever remains of the 5000
        // ms focusing timeout.
        removeCallbacks(mRunnable);
        setImageResource(mFocusSucceedImg);
        postDelayed(mRunnable, FOCUS_SUCCESS_DURING);
    }

    /**
     * 聚焦失败
     */
    public void onFocusFailed() {
        removeCallbacks(mRunnable);
        setImageResource(mFocusFailedImg);
        postDelayed(mRunnable, FOCUS_FAILED_DURING);
    }

    /**
     * 消失
     */
    public void dismiss() {
        // Hides the view at once and drops the pending hide, so it is not run later for nothing.
        setVisibility(View.GONE);
        removeCallbacks(mRunnable);
    }
}
