/*
 * Drives the bar through two timed animation steps, from 0 to 800 over 4 s and then from 800 to
 * 980 over 6 s, so it advances on a fixed schedule rather than from reported progress. start()
 * launches the first step and registers this bar as its listener, and onAnimationEnd then swaps in
 * the second step. The second step has no listener, so the bar stops at 980 until stop() is
 * called. stop() jumps to a final value and hides the bar 100 ms later, while stopImmediately()
 * resets and hides it at once; both cancel the running animator first.
 */
package com.galvarel.carservice.wallet.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class AutoStepProgressBar extends ProgressBar implements Animator.AnimatorListener, ILoading {
    private static final int FIRST_STEP_DURATION = 4000;
    private static final int SECOND_STEP_DURATION = 6000;
    /**
     * Step targets are absolute progress values; with a max of 1000 the steps end at 80% and 98%.
     */
    private static final int FIRST_STEP_MAX_VAL = 800;
    private static final int SECOND_STEP_MAX_VAL = 980;
    private static final int HIDE_DELAY = 100;

    /**
     * Non-null only while a run is animating; start() treats null as permission to begin, so
     * repeated start() calls during a run are ignored.
     */
    private ValueAnimator mProgressAnimator;
    private boolean mIsStop = false;

    public AutoStepProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoStepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStepProgressBar(Context context) {
        this(context, null);
    }

    @Override
    public void start() {
        if (mProgressAnimator == null) {
            // Cancels a hide still pending from an earlier stop(), which would otherwise make the
            // bar vanish right after restarting.
            removeCallbacks(mHideRunnable);
            setVisibility(VISIBLE);
            setProgress(0);
            // The animator drives the "progress" property, calling setProgress(int) on this bar on
            // every frame.
            mProgressAnimator = ObjectAnimator.ofInt(this, "progress", 0, FIRST_STEP_MAX_VAL);
            mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressAnimator.setDuration(FIRST_STEP_DURATION);
            // Only the first step gets this listener, and its end triggers the second step.
            mProgressAnimator.addListener(this);
            mProgressAnimator.start();
            mIsStop = false;
        }
    }

    @Override
    public void stop() {
        stop(getMax());
    }

    /**
     * Ends the run at finalProgress; the bar stays visible at that value for HIDE_DELAY ms before
     * mHideRunnable resets it to 0 and hides it.
     */
    public void stop(int finalProgress) {
        stopProgressAnimation();
        setProgress(finalProgress);
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    @Override
    public void stopImmediately() {
        stopProgressAnimation();
        setProgress(0);
        setVisibility(GONE);
    }

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress(0);
            setVisibility(GONE);
        }
    };

    private void stopProgressAnimation() {
        // A pending hide is removed even when no animator exists, so stopImmediately() and
        // detaching also cancel a delayed hide.
        removeCallbacks(mHideRunnable);
        if (mProgressAnimator != null) {
            // Listeners are removed before cancel() because cancelling also fires onAnimationEnd,
            // which would otherwise start the second step.
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
            mProgressAnimator = null;
            if (!mIsStop) {
                mIsStop = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer drives a view that has left the window.
        stopProgressAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reached only when the first step ends normally, since cancelled runs lose their
        // listeners first; the second animator uses the default interpolator and gets no listener,
        // so reaching 980 ends the sequence.
        mProgressAnimator.removeAllListeners();
        mProgressAnimator = ObjectAnimator.ofInt(this, "progress", FIRST_STEP_MAX_VAL, SECOND_STEP_MAX_VAL);
        mProgressAnimator.setDuration(SECOND_STEP_DURATION);
        mProgressAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
