/*
 * Lays out tab views in a row and draws a colored bar along the bottom edge under the selected
 * tab, one child-width wide. Adding a child makes this layout its click listener and removing one
 * clears it, so a tap maps to the child's index and moves the selection. A change notifies the
 * CallBack and animates the bar's left edge over 200 ms. Each animation frame stores the value and
 * invalidates, so onDraw repaints the bar at the new position. Tapping the already selected tab
 * reports a reselection instead.
 */
package com.dorsario.component.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.dorsario.component.R;
import com.dorsario.component.utils.DensityUtils;

public class IndicatorLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener, View.OnClickListener {
    /**
     * Left edge of the bar in pixels, written by the animation and read by onDraw.
     */
    private float mIndicatorLeft = 0;
    /**
     * Starts at 0, so the first child counts as selected before any tap.
     */
    private int mCurrentIndex;
    private Paint mPaintFooterLine;
    private final float mfooterLineHeight;
    private CallBack mCallBack;

    public IndicatorLayout(Context context) {
        this(context, null);

    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // LinearLayout skips onDraw by default; without this the bar would never be painted.
        setWillNotDraw(false);

        final int defaultFooterColor = context.getResources().getColor(R.color.light_green);
        final float defaultFooterLineHeight = DensityUtils.dip2px(context, 2.0F);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorLayout, defStyleAttr, 0);
        final int footerColor = a.getColor(R.styleable.IndicatorLayout_indicatorColor, defaultFooterColor);
        mfooterLineHeight = a.getFloat(R.styleable.IndicatorLayout_indicatorHeight, defaultFooterLineHeight);
        a.recycle();
        initDraw(mfooterLineHeight, footerColor);

        // Listening to its own hierarchy is how each added child gets wired to onClick.
        this.setOnHierarchyChangeListener(this);
    }

    private void initDraw(float mFooterLineHeight, int mFooterColor) {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLine.setStrokeWidth(mFooterLineHeight);
        mPaintFooterLine.setColor(mFooterColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        float top = this.getHeight() - mfooterLineHeight;
        // The bar width is the view width split evenly among children: 900 px with three children
        // gives a 300 px bar.
        float right = mIndicatorLeft + this.getWidth() / count;
        float bottom = this.getHeight();
        // 绘制直线
        canvas.drawRect(mIndicatorLeft, top, right, bottom, mPaintFooterLine);
    }

    private void setCurrentTab(int currentIndex) {

        // The reselect check comes first and returns without animating or notifying a change.
        if (currentIndex == mCurrentIndex) {
            if (this.mCallBack != null) {
                this.mCallBack.onTabReSelected(currentIndex);
            }
            return;
        }
        final int count = this.getChildCount();
        // indexOfChild returns -1 for a view that is not a child; that index and any out-of-range
        // index are ignored.
        if (currentIndex < 0 || currentIndex >= count) {
            return;
        }
        if (this.mCallBack != null) {
            this.mCallBack.onTabChanged(mCurrentIndex, currentIndex);
        }
        // Offsets are the tab index times the per-tab width: moving from tab 0 to tab 2 in 900 px
        // with three tabs animates the left edge from 0 to 600.
        float fromLeft = mCurrentIndex * this.getWidth() / count;
        float toLeft = this.getWidth() * currentIndex / count;
        // Updated before the animation runs, so a tap during the animation compares against the
        // new target.
        mCurrentIndex = currentIndex;
        ViewAnimator.animate(this).duration(200).custom(
                (animated, value) -> {
                    mIndicatorLeft = value;
                    invalidate();
                }, fromLeft, toLeft).accelerate().start();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        child.setOnClickListener(this);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        child.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        setCurrentTab(indexOfChild(v));
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onTabChanged(int fromIndex, int toIndex);

        void onTabReSelected(int index);
    }
}
