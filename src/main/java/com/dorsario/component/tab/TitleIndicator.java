/*
 * Builds a row of tab title views from a list of TabInfo, forwards taps to a ViewPager and keeps
 * the selected title in step with it. init must run before any tap, since onClick uses the pager
 * it stores, and each title's child index is taken as its page index. As the pager scrolls, its
 * scroll position is stored and the strip redrawn, so a subclass drawing in onDraw can move its
 * indicator with the page.
 */
package com.dorsario.component.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsario.component.R;

import java.util.ArrayList;

/**
 * Tab title strip over a ViewPager: one view per TabInfo made by createTabView; a tap selects that
 * page, and the pager's scroll and page changes are followed (mCurrentScroll, mSelectedTab) so a
 * subclass can draw the indicator.
 */
public abstract class TitleIndicator extends LinearLayout
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used when the attribute is missing; getDimension returns pixels, so this default is 4 px
     * whatever the density.
     */
    private static final float DEFAULT_FOOTER_TRIANGLE_HEIGHT = 4;
    private static final int DEFAULT_FOOTER_COLOR = 0xffffc445;

    protected float mFooterLineHeight;
    protected int mFooterColor;
    protected float mFooterTriangleHeight;
    protected ColorStateList mTextColor;
    protected float mTextSizeNormal;

    protected int mTotal;
    protected int mSelectedTab;
    /** the pager's horizontal scroll, in pixels */
    protected int mCurrentScroll;
    protected ViewPager mViewPager;

    private boolean mSmoothScroll = true;
    private OnClickTabListener mOnClickTabListener;

    public TitleIndicator(Context context) {
        this(context, null);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw unless told otherwise, and a subclass's indicator needs it.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
        mFooterLineHeight = a.getDimension(R.styleable.TitleIndicator_footerLineHeight, 0);
        mFooterColor = a.getColor(R.styleable.TitleIndicator_footerColor, DEFAULT_FOOTER_COLOR);
        mFooterTriangleHeight = a.getDimension(R.styleable.TitleIndicator_footerTriangleHeight,
                DEFAULT_FOOTER_TRIANGLE_HEIGHT);
        mTextColor = a.getColorStateList(R.styleable.TitleIndicator_indicatorTextColor);
        mTextSizeNormal = a.getDimension(R.styleable.TitleIndicator_indicatorTextSize, 0);
        a.recycle();
    }

    /**
     * Makes the title view of tab i; the caller adds it to this strip.
     */
    protected abstract View createTabView(int i, ViewGroup parent, String label, int resId, boolean needTips);

    /**
     * Builds one title per tab, follows the pager and selects tab current.
     */
    public void init(int current, ArrayList<TabInfo> tabs, ViewPager pager) {
        // Clearing first lets init rebuild the strip, keeping each child index equal to its tab
        // index.
        removeAllViews();
        mViewPager = pager;
        mTotal = tabs.size();
        for (int i = 0; i < mTotal; i++) {
            TabInfo tab = tabs.get(i);
            View tabView = createTabView(i, this, tab.getName(), tab.getIcon(), tab.hasTips);
            tabView.setOnClickListener(this);
            addView(tabView);
        }
        pager.addOnPageChangeListener(this);
        setCurrentTab(current);
    }

    private void setCurrentTab(int index) {
        mSelectedTab = index;
        // Only the chosen title is selected, so state-based backgrounds and text colours switch
        // with it.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        mOnClickTabListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // The pager's onPageSelected, not this call, updates the selected title.
        mViewPager.setCurrentItem(position, mSmoothScroll);
        if (mOnClickTabListener != null) {
            mOnClickTabListener.onClickTab(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager's scrollX counts pixels across all pages, e.g. halfway into page 2 of a 1080
        // px wide pager with no page margin gives 1620.
        mCurrentScroll = mViewPager.getScrollX();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnClickTabListener {
        void onClickTab(int position);
    }
}
