/*
 * Draws a rounded button with a translucent halo band around it and animates the halo by posting
 * messages to itself. initView reads the XML attributes and status, and onSizeChanged derives the
 * button rectangle, corner radius and halo limits from the measured size. handleMessage then
 * widens the halo by one pixel, or by an evaluator fraction, every DEFAULT_REPEAT_TIME ms, and
 * fades its alpha as it grows. Message 0 is the frame step and reschedules itself; message 1 stops
 * the loop and restores the resting halo. Touches start the animation when click effects are on,
 * and setStatus switches the paint colors among the three states.
 */
package com.dorsario.component.views;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsario.baselib.utils.CommonHandler;
import com.dorsario.component.R;

/**
 * HaloButton是一个能播放呼吸灯效果的按钮
 */
public class HaloButton extends RelativeLayout implements CommonHandler.MessageHandler {
    /**
     * A view that draws a rounded button with a halo band around it and animates the halo on a
     * handler loop; both constructors run initView to set up the paints and handler.
     */
    private static final String TAG = "HaloButton";
    /* 默认按钮背景色（ff00d9d3） */
    private static final int DEFAULT_BUTTON_COLOR = 0xff00d9d3;
    /* 默认光圈颜色（3300d9d3） */
    private static final int DEFAULT_HALO_COLOR = 0x3300d9d3;

    /* 默认不可点击光圈颜色（ff00d9d3） */
    private static final int DEFAULT_HALO_UN_CLICK_COLOR = 0xff00d9d3;
    /* 默认不可点击按钮背景色（白色） */
    private static final int DEFAULT_BUTTON_UN_CLICK_COLOR = 0xffffffff;
    /* 默认禁用按钮背景色（ffbac6d5） */
    private static final int DEFAULT_BUTTON_DISABLE_COLOR = 0xffbac6d5;
    /* 默认禁用光圈颜色（33bac6d5） */
    private static final int DEFAULT_HALO_DISABLE_COLOR = 0x33bac6d5;

    /**
     * Delay in ms between animation frames; it also sets the evaluator step (see setDuration), and
     * ten times it is the delay before the halo resets after a touch ends.
     */
    private static final int DEFAULT_REPEAT_TIME = 32;

    /* 可点击状态 */
    public static final int CLICK_ABLE = 0;
    /* 不可点击状态 */
    public static final int UN_CLICK_ABLE = 1;
    /* 禁用状态 */
    public static final int DISABLE = 2;

    /**
     * Values of the hotArea attribute: EVERY_REGION accepts presses anywhere in the view,
     * WITH_GRAVITY only inside the current halo rectangle.
     */
    private static final int EVERY_REGION = 0;
    private static final int WITH_GRAVITY = 1;

    /* 自定义消息处理 */
    private CommonHandler mHandler;

    /* 屏幕密度 */
    private float mDensity;
    /* 判断滑动的最小距离 */
    private int mScaledTouchSlop;

    /* 是否消费了触摸事件 */
    private boolean onTouchEvent;
    /**
     * Press position, kept so ACTION_MOVE can measure how far the finger has travelled.
     */
    private float mDownX;
    private float mDownY;

    /**
     * mInnerRectF is placed by gravity in onSizeChanged; mHaloRectF is that rectangle grown by
     * mDrawHaloWidth on each side and is recomputed by initHaloRectF whenever that width changes.
     * Both stay null until the first size change.
     */
    private Paint haloPaint;
    private RectF mHaloRectF;
    private Paint innerPaint;
    private RectF mInnerRectF;

    private int mWidth;
    private int mHeight;

    /* 水平内边距 */
    private float mHorizontalPadding;
    /* 垂直内边距 */
    private float mVerticalPadding;

    /**
     * -1 means the attribute was not given; onSizeChanged then derives the value from the view
     * size and padding.
     */
    private float mButtonWidth;
    private float mButtonHeight;
    private float mButtonRadius;
    /**
     * Corner radius actually drawn for the button: mButtonRadius if set, otherwise half the
     * shorter button side.
     */
    private float mInnerRadius;

    /* 按钮背景色(可点击状态) */
    private int mButtonColor;
    /* 光圈宽度 */
    private float mHaloWidth;
    /* 实时光圈半径 */
    private float mDrawHaloRadius;
    /* 实时光圈宽度 */
    private float mDrawHaloWidth;
    /* 最大动画距离 */
    private float mMaxDistance;
    /* 新增光圈宽度，控制放大缩小幅度，正负控制颜色渐淡渐浓 */
    private float mIncreaseHaloWidth;
    /* 光圈目的距离（内圈半径+光圈宽度） */
    private float mHaloRadius;
    private int mHaloColor;
    private int mHotArea;
    /**
     * Number of direction reversals in the reverse animation, compared with mCount to stop after
     * that many.
     */
    private int count;

    /* 记录光圈初始透明度（呼吸灯效果） */
    private int mAlpha;
    /* 控制方位（类似于TextView的gravity） */
    private int mGravity;
    /**
     * One of CLICK_ABLE, UN_CLICK_ABLE or DISABLE; setStatus rejects anything else.
     */
    private int mStatus;

    /* 不可点击及禁用状态下的颜色 */
    private int mUnClickHaloColor;
    private int mUnClickButtonColor;
    private int mDisableHaloColor;
    private int mDisableButtonColor;
    /* 是否开启点击效果 */
    private boolean mClickEffects;
    /* 点击效果是否反向 */
    private boolean mEffectsReverse;
    /* 类型估算器 */
    private FloatEvaluator mEvaluator;

    /* 动画时长 */
    private long mDuration;

    /* 使用fraction控制动画 */
    private float fraction;
    /* 速度因子 */
    private float faction;

    /**
     * 计数动画次数，-1：始终播放，>0：播放相应次数
     */
    private int mCount = -1;

    private int status;

    public HaloButton(Context context) {
        super(context);
        initView(context, null);
    }

    public HaloButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes, paints and handler are set up in initView.
        initView(context, attrs);
    }

    /**
     * Shared by both constructors; with null attrs obtainStyledAttributes yields no values, so
     * every field falls back to the defaults given here.
     */
    private void initView(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; clearing this flag lets the halo and button be
        // painted.
        setWillNotDraw(false);
        mHandler = new CommonHandler(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HaloButton);

        mButtonColor = typedArray.getColor(R.styleable.HaloButton_buttonColor
                , DEFAULT_BUTTON_COLOR);
        mHaloColor = typedArray.getColor(R.styleable.HaloButton_haloColor
                , DEFAULT_HALO_COLOR);
        mUnClickButtonColor = typedArray.getColor(R.styleable.HaloButton_unClickButtonColor
                , DEFAULT_BUTTON_UN_CLICK_COLOR);
        mUnClickHaloColor = typedArray.getColor(R.styleable.HaloButton_unClickHaloColor
                , DEFAULT_HALO_UN_CLICK_COLOR);
        mDisableButtonColor = typedArray.getColor(R.styleable.HaloButton_disableButtonColor
                , DEFAULT_BUTTON_DISABLE_COLOR);
        mDisableHaloColor = typedArray.getColor(R.styleable.HaloButton_disableHaloColor
                , DEFAULT_HALO_DISABLE_COLOR);

        mHaloWidth = typedArray.getDimension(R.styleable.HaloButton_haloWidth
                , getResources().getDimension(R.dimen.length_8dp));
        //如果后期不设置会默认设置一半
        mButtonRadius = typedArray.getDimension(R.styleable.HaloButton_buttonRadius
                , -1);

        mButtonWidth = typedArray.getDimension(R.styleable.HaloButton_buttonWidth
                , -1);
        mButtonHeight = typedArray.getDimension(R.styleable.HaloButton_buttonHeight
                , -1);

        mVerticalPadding = typedArray.getDimension(R.styleable.HaloButton_verticalPadding
                , -1);
        mHorizontalPadding = typedArray.getDimension(R.styleable.HaloButton_horizontalPadding
                , -1);

        mGravity = typedArray.getInt(R.styleable.HaloButton_android_gravity, Gravity.CENTER);
        mHotArea = typedArray.getInt(R.styleable.HaloButton_hotArea, EVERY_REGION);
        // Without a status attribute the state follows isEnabled(), which here reflects the
        // enabled attribute already read by the View constructor.
        mStatus = typedArray.getInt(R.styleable.HaloButton_status,
                isEnabled() ? CLICK_ABLE : DISABLE);
        mClickEffects = typedArray.getBoolean(R.styleable.HaloButton_clickEffects, false);
        mEffectsReverse = typedArray.getBoolean(R.styleable.HaloButton_effectsReverse, false);

        typedArray.recycle();

        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;

        /* 记录光圈初始透明度 */
        mAlpha = Color.alpha(mHaloColor);
        // Starting step of the pixel-based animation: +1 px per frame, negated at each bounce in
        // reverse mode.
        mIncreaseHaloWidth = 1;

        haloPaint = new Paint();
        haloPaint.setDither(true);
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setDither(true);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);

        // Applies the status colors now; mInnerRadius is still 0 and the rectangles null, so the
        // geometry is set again in onSizeChanged.
        changePaintByStatus();
    }

    /**
     * 根据状态设置画笔颜色和光圈宽度
     */
    private void changePaintByStatus() {
        // UN_CLICK_ABLE draws a halo one density unit wide, i.e. 1dp in pixels, while the other
        // two states use the full halo width.
        switch (mStatus) {
            case CLICK_ABLE:
                haloPaint.setColor(mHaloColor);
                innerPaint.setColor(mButtonColor);
                mDrawHaloWidth = mHaloWidth;
                break;
            case UN_CLICK_ABLE:
                haloPaint.setColor(mUnClickHaloColor);
                innerPaint.setColor(mUnClickButtonColor);
                mDrawHaloWidth = mDensity;
                break;
            case DISABLE:
                haloPaint.setColor(mDisableHaloColor);
                innerPaint.setColor(mDisableButtonColor);
                mDrawHaloWidth = mHaloWidth;
                break;
            default:
                break;
        }
        // The halo corner radius is the inner radius plus the current halo width, so the band
        // keeps an even thickness around the rounded corners.
        mDrawHaloRadius = mInnerRadius + mDrawHaloWidth;
        initHaloRectF();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling maps to CLICK_ABLE, so an UN_CLICK_ABLE status is replaced; only setStatus can
        // select it.
        mStatus = enabled ? CLICK_ABLE : DISABLE;
        setStatus(mStatus);
    }

    public void setStatus(int status) {
        // Valid range is 0..2, the three status constants.
        if (status < CLICK_ABLE || status > DISABLE) {
            throw new IllegalArgumentException("status must be one of the status");
        }

        this.mStatus = status;
        /* 调用父类方法，避免与本类setEnabled()互相递归 */
        super.setEnabled(mStatus != DISABLE);
        changePaintByStatus();
    }

    /**
     * Sets the clickable-state button color and paints it at once, without checking mStatus.
     */
    public void setButtonColor(int buttonColor) {
        this.mButtonColor = buttonColor;
        innerPaint.setColor(buttonColor);
        invalidate();
    }

    /**
     * mAlpha keeps the alpha captured in initView, and the animation and reset apply that alpha to
     * the paint.
     */
    public void setHaloColor(int color) {
        this.mHaloColor = color;
        haloPaint.setColor(mHaloColor);
        invalidate();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // With an evaluator the frame is time-based: fraction grows by faction each frame
                // and the width is interpolated from mHaloRadius at 0 to mHaloWidth at 1. Example:
                // a 320 ms duration gives faction 32/320 = 0.1, so ten frames, after which
                // fraction resets and message 1 is queued.
                if (mEvaluator != null) {
                    fraction += faction;
                    mDrawHaloWidth = mEvaluator.evaluate(fraction, mHaloRadius, mHaloWidth);
                    mDrawHaloRadius = mInnerRadius + mDrawHaloWidth;

                    if (fraction >= 1f) {
                        fraction = 0;
                        // Queued with no delay, so it is due before the 0 queued at the end of
                        // this frame, and its removeMessages(0) ends the loop.
                        mHandler.sendEmptyMessageDelayed(1, 0);
                    }
                } else {
                    // Without an evaluator the width moves by mIncreaseHaloWidth pixels per frame.
                    mDrawHaloWidth += mIncreaseHaloWidth;
                    mDrawHaloRadius = mInnerRadius + mDrawHaloWidth;
                    if (mEffectsReverse) {
                        // Reverse mode bounces between mHaloWidth and mMaxDistance, counting each
                        // bounce. When playAnimation set a positive mCount, reaching that many
                        // bounces resets the counter, returns mCount to -1 and queues message 1 to
                        // stop; with mCount at -1 the counter, rising from zero, does not match.
                        if (mDrawHaloWidth >= mMaxDistance
                                || mDrawHaloWidth <= mHaloWidth) {
                            mIncreaseHaloWidth = -mIncreaseHaloWidth;
                            count++;
                            if (mCount == count) {
                                if (mCount != -1) {
                                    count = 0;
                                    mCount = -1;
                                    mHandler.sendEmptyMessageDelayed(1, 0);
                                }
                            }
                            Log.i(TAG, "count = " + mCount);
                        }
                    } else {
                        // Forward mode grows to mMaxDistance and then jumps back to the resting
                        // width, repeating until message 1 or removal of message 0.
                        if (mDrawHaloWidth >= mMaxDistance) {
                            mDrawHaloWidth = mHaloWidth;
                            mDrawHaloRadius = mHaloRadius;
                        }
                    }
                }

                Log.i(TAG, "mDrawHaloRadius = " + mDrawHaloRadius);

                /* 透明度按半径平方差之比渐变，光圈越大越淡 */
                int haloAlpha = (int) (mAlpha
                        * ((mHaloRadius * mHaloRadius) - (mInnerRadius * mInnerRadius))
                        / ((mDrawHaloRadius * mDrawHaloRadius) - (mInnerRadius * mInnerRadius)));
                // Example: mAlpha 51 (0x33), inner radius 26, resting halo radius 50 and drawn
                // radius 60 give 51 × (2500 − 676) / (3600 − 676) ≈ 31.8, truncated to 31; at the
                // resting radius the ratio is 1 and the full alpha is kept.
                haloPaint.setAlpha(haloAlpha);

                initHaloRectF();
                invalidate();

                // Each frame queues the next, so the loop runs until message 1 or a touch handler
                // removes the pending 0.
                mHandler.sendEmptyMessageDelayed(0, DEFAULT_REPEAT_TIME);
                break;
            case 1:
                // Reset: dropping pending frames stops the loop, then the halo returns to its
                // resting width and initial alpha.
                mHandler.removeMessages(0);
                mDrawHaloWidth = mHaloWidth;
                mDrawHaloRadius = mHaloRadius;
                haloPaint.setAlpha(mAlpha);
                initHaloRectF();
                invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is rebuilt only on a real size change. Button width and height left at -1 are
        // filled once and then kept, so a later resize reuses them.
        if (w != oldw || h != oldh) {
            mWidth = w;
            mHeight = h;

            // Example: a 200×100 view with no paddings and a 24 px halo gives a 152×52 button,
            // inner radius 26, resting halo radius 50 and mMaxDistance min(48, 48)/2 = 24.
            if (mButtonWidth == -1) {
                if (mHorizontalPadding == -1) {
                    mButtonWidth = mWidth - mHaloWidth * 2;
                } else {
                    mButtonWidth = mWidth - mHorizontalPadding * 2;
                }
            }
            if (mButtonHeight == -1) {
                if (mVerticalPadding == -1) {
                    mButtonHeight = mHeight - mHaloWidth * 2;
                } else {
                    mButtonHeight = mHeight - mVerticalPadding * 2;
                }
            }

            if (mButtonRadius == -1) {
                float rect = Math.min(mButtonWidth, mButtonHeight);
                mInnerRadius = rect / 2;
            } else {
                mInnerRadius = mButtonRadius;
            }
            mHaloRadius = mInnerRadius + mHaloWidth;

            mDrawHaloWidth = mStatus == UN_CLICK_ABLE ? mDensity : mHaloWidth;
            mDrawHaloRadius = mInnerRadius + mDrawHaloWidth;

            // Largest halo width that fits: half the smaller free space around the button. With 40
            // px paddings on a 200×100 view the button is 120×20 and the halo can grow from 24 to
            // 40 px.
            mMaxDistance = Math.min(mWidth - mButtonWidth, mHeight - mButtonHeight) / 2;

            float left, top, right, bottom;
            // Edge gravities keep a gap of mHaloWidth to that edge so the resting halo stays
            // inside the view, and center the button on the other axis; any other value, including
            // unlisted combinations, centers it on both axes.
            switch (mGravity) {
                case Gravity.LEFT:
                case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                    left = mHaloWidth;
                    top = (mHeight - mButtonHeight) / 2;
                    right = mButtonWidth + mHaloWidth;
                    bottom = (mHeight + mButtonHeight) / 2;
                    break;
                case Gravity.RIGHT:
                case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                    left = mWidth - mButtonWidth - mHaloWidth;
                    top = (mHeight - mButtonHeight) / 2;
                    right = mWidth - mHaloWidth;
                    bottom = (mHeight + mButtonHeight) / 2;
                    break;
                case Gravity.TOP:
                case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
                    left = (mWidth - mButtonWidth) / 2;
                    top = mHaloWidth;
                    right = (mWidth + mButtonWidth) / 2;
                    bottom = mButtonHeight + mHaloWidth;
                    break;
                case Gravity.BOTTOM:
                case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
                    left = (mWidth - mButtonWidth) / 2;
                    top = mHeight - mButtonHeight - mHaloWidth;
                    right = (mWidth + mButtonWidth) / 2;
                    bottom = mHeight - mHaloWidth;
                    break;

                case Gravity.CENTER:
                case Gravity.CENTER_VERTICAL:
                case Gravity.CENTER_HORIZONTAL:
                default:
                    left = (mWidth - mButtonWidth) / 2;
                    top = (mHeight - mButtonHeight) / 2;
                    right = (mWidth + mButtonWidth) / 2;
                    bottom = (mHeight + mButtonHeight) / 2;
                    break;
            }

            // A new halo rectangle is created here and then sized from the inner one.
            mInnerRectF = new RectF(left, top, right, bottom);
            mHaloRectF = new RectF();
            initHaloRectF();
        }
    }

    //光圈矩形区域
    private void initHaloRectF() {
        // Also called from changePaintByStatus before the first size change, when both rectangles
        // are still null.
        if (mInnerRectF != null && mHaloRectF != null) {
            mHaloRectF.left = mInnerRectF.left - mDrawHaloWidth;
            mHaloRectF.top = mInnerRectF.top - mDrawHaloWidth;
            mHaloRectF.right = mInnerRectF.right + mDrawHaloWidth;
            mHaloRectF.bottom = mInnerRectF.bottom + mDrawHaloWidth;
        }
    }

    /**
     * Claims every touch while enabled and CLICK_ABLE, so child views such as the label never get
     * it and this layout's onTouchEvent handles the press; in the other states touches reach the
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //注意按钮状态
        return isEnabled() && (mStatus == CLICK_ABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //setClickable 吃下点击事件
        onTouchEvent = super.onTouchEvent(event);
        // super.onTouchEvent is false when the view is not clickable, and then none of the
        // handling below runs.
        if (onTouchEvent) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    // With WITH_GRAVITY a press outside the halo rectangle is reported as not
                    // consumed, so the rest of that gesture is not delivered here and
                    // performLongClick declines.
                    if (mHotArea == WITH_GRAVITY) {
                        if (!mHaloRectF.contains(mDownX, mDownY)) {
                            onTouchEvent = false;
                        }
                    }
                    if (onTouchEvent) {
                        // Restarts the frame loop from scratch: removing queued 0 and 1 messages
                        // keeps an earlier press from running a second loop or resetting this one
                        // early.
                        if (mClickEffects) {
                            mHandler.removeMessages(0);
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(0, DEFAULT_REPEAT_TIME);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (onTouchEvent) {
                        if (mClickEffects) {
                            // The reset waits 320 ms, ten frames, so the halo keeps animating
                            // briefly after release.
                            mHandler.sendEmptyMessageDelayed(1, DEFAULT_REPEAT_TIME * 10);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    double space = Math.sqrt(((moveX - mDownX) * (moveX - mDownX)
                            + (moveY - mDownY) * (moveY - mDownY)));


                    // Once the finger moves beyond the touch slop, queued frames are dropped and
                    // the halo stays at its current width until the reset posted on release.
                    if (space > mScaledTouchSlop) {
                        mHandler.removeMessages(0);
                    }
                    break;
                default:
                    break;
            }
        }
        return onTouchEvent;
    }

    @Override
    public boolean performLongClick() {
        // A long press is passed on only when the last touch was accepted, for example not when it
        // fell outside the halo in WITH_GRAVITY mode.
        return onTouchEvent ? super.performLongClick() : onTouchEvent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a non-zero size arrives the rectangles are null.
        if (mWidth * mHeight == 0)
            return;
        // Halo first, then the button over it, so the halo color shows only in the band outside
        // the button.
        canvas.drawRoundRect(mHaloRectF, mDrawHaloRadius, mDrawHaloRadius, haloPaint);
        canvas.drawRoundRect(mInnerRectF, mInnerRadius, mInnerRadius, innerPaint);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view as a Button to accessibility services.
        return Button.class.getName();
    }

    public TextView getButton() {
        // Returns the first TextView child; Button extends TextView, so a Button child also
        // matches. Null when there is none.
        int ChildCount = this.getChildCount();
        for (int i = 0; i < ChildCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * 获得默认按钮色
     */
    public static int getDefaultButtonColor() {
        return DEFAULT_BUTTON_COLOR;
    }

    /**
     * 获得默认光圈色
     */
    public static int getDefaultHaloColor() {
        return DEFAULT_HALO_COLOR;
    }

    /*正数计数*/
    public void playAnimation(int count, int delay) {
        // Takes effect only in reverse mode without an evaluator, the single branch that compares
        // bounces with mCount.
        this.mCount = count;
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    public void playAnimation(long duration, int delay) {
        // faction is read only in the evaluator branch, so the duration matters only once
        // setEvaluator has been given an evaluator.
        setDuration(duration);
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * 设置动画时长，每次刷新的进度增量为刷新间隔除以时长
     *
     * @param duration 毫秒
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
        // Example: 640 ms gives 32/640 = 0.05 per frame, i.e. 20 frames.
        faction = DEFAULT_REPEAT_TIME / (float) mDuration;
    }

    /**
     * 设置类型估算器
     *
     * @param evaluator
     */
    public void setEvaluator(FloatEvaluator evaluator) {
        // A non-null evaluator switches handleMessage from pixel steps to fraction-based
        // interpolation; null switches back.
        this.mEvaluator = evaluator;
    }
}
