/*
 * Advances the pager by one page, with smooth scrolling, on a repeating timer run by a Handler on
 * the looper of the thread that builds the view. startAutoPlay posts the first tick, and each tick
 * posts the next one after mDelayTime, so the chain runs until stopAutoPlay removes it.
 * mAutoCarouse and mCanCarouse gate only the page change, not the rescheduling. onPause clears
 * mAutoCarouse, and so does a finger being down.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 支持自动轮播效果的ViewPager
 */
public class AutoCarouselViewPager extends FixedViewPager {

    private boolean mCanCarouse = true; //是否可以进行轮播
    private boolean mAutoCarouse = true; //自动轮播开关

    private long mDelayTime = Long.MAX_VALUE; //轮播消息延时

    private AutoCarouseHandler mAutoCarouseHandler; //处理轮播消息

    public AutoCarouselViewPager(Context context) {
        this(context, null);
    }

    public AutoCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mAutoCarouseHandler = new AutoCarouseHandler(this);
    }

    public boolean startAutoPlay(long delayTime) {
        mDelayTime = delayTime;
        // Removing the pending tick first keeps a single chain, so calling start twice does not
        // double the rate.
        mAutoCarouseHandler.removeMessages(0);
        mAutoCarouseHandler.sendEmptyMessageDelayed(0, mDelayTime);
        // Returns the pause flag as it stands, not whether a tick was posted.
        return mAutoCarouse;
    }

    public boolean stopAutoPlay() {
        mDelayTime = Long.MAX_VALUE;
        mAutoCarouseHandler.removeMessages(0);
        return mAutoCarouse;
    }

    public boolean onResume() {
        mAutoCarouse = true;
        return mAutoCarouse;
    }

    public boolean onPause() {
        mAutoCarouse = false;
        return mAutoCarouse;
    }

    @Override
    protected void onFingerAttach() {
        super.onFingerAttach();
        // Ticks keep arriving while the finger is down but do not turn the page.
        mAutoCarouse = false;
    }

    @Override
    protected void onFingerDetach() {
        super.onFingerDetach();
        mAutoCarouse = true;
    }

    private static final class AutoCarouseHandler extends android.os.Handler {
        /**
         * A weak reference lets a detached pager be collected, and then handleMessage posts
         * nothing more, which ends the chain.
         */
        private final WeakReference<AutoCarouselViewPager> autoCarouselReference;

        public AutoCarouseHandler(AutoCarouselViewPager autoCarouselViewPager) {
            autoCarouselReference = new WeakReference<>(autoCarouselViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoCarouselViewPager pager = autoCarouselReference.get();
            if (pager != null) {
                if (pager.mAutoCarouse && pager.mCanCarouse)
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                // Rescheduled even when paused, so resuming takes effect on the next tick without
                // a new start.
                sendEmptyMessageDelayed(0, pager.mDelayTime);
            }
        }
    }

    public void setCanCarouse(boolean canCarouse) {
        mCanCarouse = canCarouse;
    }

}
