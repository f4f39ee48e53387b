/*
 * Sizes a RelativeLayout so that its width and height keep a fixed ratio. The ratio (demo width to
 * demo height) and the reference side come from XML attributes, or from setFixSize or reMeasure.
 * onMeasure takes the size given for the reference side, derives the other side from the ratio,
 * and passes both as EXACTLY specs to RelativeLayout. onSizeChanged reports each new size to the
 * registered listener.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorsario.component.R;

import java.io.Serializable;

/**
 * 固定比例的布局
 */
public class FixedLayout extends RelativeLayout implements Serializable {

    /**
     * Values for mStandard, which selects the reference side.
     */
    public static final int STANDARD_WIDTH = 0; //标准宽度
    public static final int STANDARD_HEIGHT = 1; //标准高度

    private OnLayoutCompleteListener mLayoutCompleteListener; //布局监听接口

    /**
     * -1 means unset; the ratio is applied only when both mDemoHeight and mDemoWidth are set.
     */
    private int mDemoHeight; //比例高
    private int mDemoWidth; //比例宽
    private int mStandard; //选取比例

    public FixedLayout(Context context) {
        this(context, null);
    }

    public FixedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are set first so they still hold if no attributes can be obtained.
        mDemoHeight = -1;
        mDemoWidth = -1;
        mStandard = STANDARD_WIDTH;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FixedLayout, defStyle, 0);

        if (a != null) {
            mDemoHeight = a.getInteger(R.styleable.FixedLayout_demoHeight, -1);
            mDemoWidth = a.getInteger(R.styleable.FixedLayout_demoWidth, -1);
            mStandard = a.getInteger(R.styleable.FixedLayout_standard, STANDARD_WIDTH);
            a.recycle();
        }
    }

    /**
     * 设置demo固定宽高
     *
     * @param fixWidth  比例宽
     * @param fixHeight 比例高
     */
    public void setFixSize(int fixWidth, int fixHeight) {
        // Does not request a layout, so the ratio takes effect on the next measure pass; reMeasure
        // requests one.
        mDemoWidth = fixWidth;
        mDemoHeight = fixHeight;
    }

    /**
     * 基于选取的比例重新测量
     *
     * @param widthMeasureSpec  宽度测量规范
     * @param heightMeasureSpec 高度测量规范
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.EXACTLY;
        // With a minimum of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST but 0
        // for UNSPECIFIED, so an unconstrained reference side yields 0 for both sides.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);

        // Recorded first so that getMeasuredWidth and getMeasuredHeight below return the
        // parent-given sizes.
        setMeasuredDimension(w, h);

        if (mDemoWidth != -1 && mDemoHeight != -1) {
            if (mStandard == STANDARD_WIDTH) {
                int childWidthSize = getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, widthMode);
                // Multiplies before dividing and truncates: a width of 720 at 16:9 gives a height
                // of 720 * 9 / 16 = 405.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        childWidthSize * mDemoHeight / mDemoWidth, widthMode);
            } else if (mStandard == STANDARD_HEIGHT) {
                int childHeightSize = getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, widthMode);
                // A height of 400 at 4:3 gives a width of 400 * 4 / 3 = 533.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize
                        * mDemoWidth / mDemoHeight, widthMode);
            }
        }

        // The superclass measures the children with the rewritten specs and sets the final
        // measured size; with no ratio or an unknown standard, it gets the original specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 尺寸变化通知监听
     *
     * @param w    最终宽
     * @param h    最终高
     * @param oldw 原宽
     * @param oldh 原高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The listener is called only when a dimension actually changes, and only if one is set.
        if (w != oldw || h != oldh) {
            if (mLayoutCompleteListener != null) {
                mLayoutCompleteListener.onLayoutComplete(w, h);
            }
        }
    }

    /**
     * 重新测绘
     *
     * @param width    比例宽
     * @param height   比例高
     * @param standard 选取比例
     */
    public void reMeasure(int width, int height, int standard) {
        mDemoWidth = width;
        mDemoHeight = height;
        mStandard = standard;
        // requestLayout runs onMeasure again with the new ratio.
        requestLayout();
    }

    /**
     * 设置尺寸变化监听
     *
     * @param layoutCompleteListener
     */
    public void setOnLayoutCompleteListener(OnLayoutCompleteListener layoutCompleteListener) {
        mLayoutCompleteListener = layoutCompleteListener;
    }

    /**
     * Receives the final width and height after each size change.
     */
    public interface OnLayoutCompleteListener {
        void onLayoutComplete(int w, int h);
    }
}
