/*
 * Gives a ViewPager the same fixed-ratio measuring as FixedLayout, read from FixedLayout's
 * styleable attributes or set through reMeasure. onMeasure derives the non-reference side from the
 * reference side and passes EXACTLY specs to ViewPager. dispatchTouchEvent calls two empty hooks
 * before normal dispatch, so subclasses can react when a finger touches or leaves the pager.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorsario.component.R;

/**
 * @ClassName: FixedViewPager
 * @Description: 固定比例的ViewPager
 */
public class FixedViewPager extends ViewPager {

    /**
     * -1 means unset; both demo sides must be set for the ratio to apply.
     */
    private int mDemoHeight = -1; ///比例高
    private int mDemoWidth = -1; //比例宽
    /**
     * Compared against FixedLayout's constants, so the two views share one standard encoding.
     */
    private int mStandard = FixedLayout.STANDARD_WIDTH; //选取比例，0为宽度，1为高度

    public FixedViewPager(Context context) {
        this(context, null);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unlike FixedLayout, no default style is passed, so only the given attribute set and the
        // theme supply values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedLayout);

        if (a != null) {
            mDemoHeight = a.getInteger(R.styleable.FixedLayout_demoHeight, -1);
            mDemoWidth = a.getInteger(R.styleable.FixedLayout_demoWidth, -1);
            mStandard = a.getInteger(R.styleable.FixedLayout_standard, FixedLayout.STANDARD_WIDTH);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.EXACTLY;
        // With a minimum of 0, an UNSPECIFIED spec gives 0, so the derived side is also 0.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(w,h);

        if (mDemoWidth != -1 && mDemoHeight != -1) {
            if (mStandard == FixedLayout.STANDARD_WIDTH) {
                int childWidthSize = getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, widthMode);
                // Width-based example: 1080 wide at a 2:1 ratio gives 1080 * 1 / 2 = 540 high.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        childWidthSize * mDemoHeight / mDemoWidth, widthMode);
            } else if (mStandard == FixedLayout.STANDARD_HEIGHT) {
                int childHeightSize = getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, widthMode);
                // Height-based example: 600 high at 4:3 gives 600 * 4 / 3 = 800 wide.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize * mDemoWidth / mDemoHeight, widthMode);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reMeasure(int width, int height, int standard) {
        mDemoWidth = width;
        mDemoHeight = height;
        mStandard = standard;
        requestLayout();
    }

    private float mDownX;
    private float mDownY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction keeps pointer-index bits, so multi-touch pointer events match no case and call
        // no hook.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onFingerAttach();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onFingerDetach();
                break;
            case MotionEvent.ACTION_MOVE:
                // Attach also fires on every move event, so subclasses may see it many times
                // during one gesture.
                onFingerAttach();
                break;
        }

        // The hooks run first, and every event is then dispatched normally whatever they do.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * No-op hooks for subclasses to override.
     */
    protected void onFingerAttach(){};
    protected void onFingerDetach(){};
}
