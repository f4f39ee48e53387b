package com.dorsario.component.pickerview.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts scrolling
 * <p>The onScrollingFinished() method is called when the wheel stops scrolling
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /**
     * Both callbacks receive the wheel, so one listener can serve several wheels.
     */
    void onScrollingFinished(WheelView wheel);
}
