/*
 * Draws a tab title strip on top of TitleIndicator, inflating each tab from a layout holding a
 * title TextView and a tips marker, styled with the inherited text color and size. onDraw fills a
 * band above the footer line under the selected tab, shifted by the scroll offset held in
 * mCurrentScroll so the band slides between tabs. initDraw must run after mContext is set, because
 * it uses the context to get the inflater that createTabView needs.
 */
package com.dorsario.component.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsario.baselib.utils.LibConfigs;
import com.dorsario.component.R;

public class SimpleTitleIndicator extends TitleIndicator {
    private final static String TAG = "SimpleTitleIndicator";

    private boolean DEBUG = LibConfigs.isDebugLog();

    private Paint mPaintFooterTriangle;
    private Paint mPaintFooterLine;

    private LayoutInflater mInflater;

    private Context mContext;
    private Path mPath = new Path();
    private int mPerItemWidth = 0;

    public SimpleTitleIndicator(Context context) {
        super(context);
        mContext = context;

        // Without attributes the paints get a fixed 4 px stroke width and a fixed color.
        initDraw(4, 0xffffc445);
    }

    public SimpleTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Uses the footer height and color held by the TitleIndicator base.
        initDraw(mFooterLineHeight, mFooterColor);
    }

    private void initDraw(float lineheight, int color) {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLine.setStrokeWidth(lineheight);
        mPaintFooterLine.setColor(color);

        mPaintFooterTriangle = new Paint();
        mPaintFooterTriangle.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterTriangle.setColor(color);

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float triangle_padding = 0.0f;

        int scroll_x = 0;
        // The offset is measured from the selected page's start, where a page spans the view width
        // plus the pager margin, then divided by the tab count so the band moves one tab per page:
        // width 900, three tabs, no margin, tab 1 and scroll 1200 give abs_x 300 and scroll_x 100.
        if (mTotal != 0) {
            mPerItemWidth = getWidth() / mTotal;
            int tab_id = mSelectedTab;
            int margin = mViewPager != null ? mViewPager.getPageMargin() : 0;
            int newWitdh = getWidth() + margin;
            int abs_x = mCurrentScroll - newWitdh * tab_id;

            scroll_x = abs_x / mTotal;
        } else {
            // With no tabs the band spans the whole width and follows the raw scroll.
            mPerItemWidth = getWidth();
            scroll_x = mCurrentScroll;
        }

        // Reuses one Path field rather than allocating a new one on each draw.
        Path path = mPath;
        path.rewind();
        // Continuing the example, the band runs from 400 to 700 px.
        float left_x = (mSelectedTab) * mPerItemWidth + triangle_padding + scroll_x;
        float right_x = (mSelectedTab + 1) * mPerItemWidth - triangle_padding + scroll_x;
        // The band sits directly above the footer line and is mFooterTriangleHeight tall; every
        // point is drawn one pixel lower.
        float top_y = getHeight() - mFooterLineHeight - mFooterTriangleHeight;
        float bottom_y = getHeight() - mFooterLineHeight;
        path.moveTo(left_x, top_y + 1);
        path.lineTo(right_x, top_y + 1);
        path.lineTo(right_x, bottom_y + 1);
        path.lineTo(left_x, bottom_y + 1);
        path.close();
        canvas.drawPath(path, mPaintFooterTriangle);
    }

    @Override
    protected View createTabView(final int i, ViewGroup parent, final String label, final int resId, boolean needTips) {
        View tabIndicator = mInflater.inflate(R.layout.tab_title_flow_indicator, parent, false);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
        View tips = tabIndicator.findViewById(R.id.tab_title_tips);
        if (mTextColor != null) {
            tv.setTextColor(mTextColor);
        }
        // The size is applied in pixels; zero or less keeps the layout's own size.
        if (mTextSizeNormal > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
        }
        tv.setText(label);

        // A positive resource id puts that drawable above the title text.
        if (resId > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
        if (needTips) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        // Inflating with a parent but without attaching gives the root layout params from that
        // parent; the cast expects LinearLayout params.
        LinearLayout.LayoutParams m = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        m.gravity = Gravity.CENTER_VERTICAL;
        return tabIndicator;
    }

    /**
     * position must be an existing child index, and that child must be a tab view built by
     * createTabView.
     */
    public TextView getTitleView(int position) {
        View child = getChildAt(position);
        return (TextView) child.findViewById(R.id.tab_title);
    }


}
