/*
 * Stand-in for florent37's ViewAnimator library (not served by any registry). Only the chain the
 * project calls: animate(view).duration(ms).custom(update, values...).accelerate().start(). The
 * animation runs for real on the platform's ValueAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class ViewAnimator {

    /** Receives each animated value of a custom animation. */
    public interface Update {
        void update(View view, float value);
    }

    private final View mView;
    private final ValueAnimator mAnimator = new ValueAnimator();

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator duration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public ViewAnimator custom(final Update update, float... values) {
        mAnimator.setFloatValues(values);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                update.update(mView, (Float) animation.getAnimatedValue());
            }
        });
        return this;
    }

    public ViewAnimator accelerate() {
        mAnimator.setInterpolator(new AccelerateInterpolator());
        return this;
    }

    public ViewAnimator start() {
        mAnimator.start();
        return this;
    }
}
