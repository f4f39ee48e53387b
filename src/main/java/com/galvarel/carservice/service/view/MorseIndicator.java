package com.galvarel.carservice.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.galvarel.carservice.R;

/**
 * A row of dots under an endless pager, one a real page, the current one lit: the pager's page
 * number is taken modulo the real count. Nothing shows for a single page.
 */
public class MorseIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int DOT_DP = 6;

    private final int mDotSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The count of real pages; 0 or 1 draws nothing and measures zero width.
     */
    private int mReallyCount;
    private int mSelected;

    public MorseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotSize = (int) (DOT_DP * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // Takes the starting page once; after that only onPageSelected updates it.
        mSelected = viewPager.getCurrentItem();
    }

    public void setReallyCount(int reallyCount) {
        mReallyCount = reallyCount;
        // The width depends on the count, so a new count needs a new layout.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Example: 3 pages with 6 dp dots at density 2 gives 12 px dots, a width of (3*2+1)*12 = 84
     * and a height of 36.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots and gaps of one dot's size, with one dot's room around them.
        int width = mReallyCount > 1 ? (mReallyCount * 2 + 1) * mDotSize : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(mDotSize * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mReallyCount <= 1) {
            return;
        }
        float radius = mDotSize / 2f;
        // The dots span (2n-1) dot sizes. With 3 dots of 12 px in 84 px that is 60 px, which
        // starts at (84-60)/2 = 12.
        float left = (getWidth() - (mReallyCount * 2 - 1) * mDotSize) / 2f;
        for (int i = 0; i < mReallyCount; i++) {
            // The pager's position can run far past the real count: position 7 with 3 pages lights
            // dot 1.
            mPaint.setColor(getResources().getColor(i == mSelected % mReallyCount
                    ? R.color.indicator_selected : R.color.indicator_normal));
            canvas.drawCircle(left + i * 2 * mDotSize + radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
