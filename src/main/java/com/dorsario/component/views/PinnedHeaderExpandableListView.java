/*
 * After the list draws itself, dispatchDraw finds the group of the first visible row and draws one
 * header view over the top. That header is bound through the listener only when the group changes.
 * mHeaderGroup caches the bound group, and setting a listener or a data change resets it to -1 so
 * the next draw rebinds. The header moves up when the next group's row nears the top.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the topmost group pinned over the list; the next
 * group's header pushes it up as it arrives. The header comes from the
 * {@link OnHeaderUpdateListener}, usually the adapter, which also fills it for each group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface OnHeaderUpdateListener {
        /**
         * The view to pin, made once.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    private int mHeaderGroup = -1;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header is obtained once here and reused for every group; later groups only rebind
        // it.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        mHeaderGroup = -1;
        requestLayout();
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        mHeaderGroup = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView == null || getChildCount() == 0) {
            return;
        }
        int firstPos = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
        if (group < 0) {
            return;
        }
        // Rebinding and measuring happen only on a group change, so plain scrolling within a group
        // just redraws the same header.
        if (group != mHeaderGroup) {
            mHeaderGroup = group;
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
        int offset = 0;
        // Child index of the next group's first row: with first visible flat position 10 and that
        // row at 13, next is 3. If its top is 20 and the header is 48 tall, offset is min(0, 20 -
        // 48) = -28, so the header is pushed up 28 px. Once that top reaches 48 or more, offset
        // stays 0.
        int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - firstPos;
        if (next > 0 && next < getChildCount()) {
            offset = Math.min(0, getChildAt(next).getTop() - mHeaderView.getHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        // The header is no child of the list, but drawChild still paints it; save and restore keep
        // the translate off any later drawing.
        drawChild(canvas, mHeaderView, getDrawingTime());
        canvas.restore();
    }
}
