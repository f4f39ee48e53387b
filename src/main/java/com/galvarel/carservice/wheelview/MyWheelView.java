package com.galvarel.carservice.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvarel.carservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the item views of a {@link MyWheelViewAdapter}, the current item in the middle between
 * two lines. Dragging turns it item by item, and it rests on the nearest item when let go; a tap on
 * another item turns it to that item.
 */
public class MyWheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private MyWheelViewAdapter mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem;
    /**
     * 0 means not measured yet; setViewAdapter resets it so the next adapter is measured again.
     */
    private int mItemHeight;
    /** How far the items are dragged from where the current item rests, at most half an item. */
    private int mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Paint mLinePaint = new Paint();
    /** The views last drawn in each slot, handed back to the adapter to reuse. */
    private final SparseArray<View> mSlotViews = new SparseArray<>();

    private final List<MyOnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(getResources().getColor(R.color.repair_line));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(MyWheelViewAdapter adapter) {
        mAdapter = adapter;
        mSlotViews.clear();
        mItemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves straight to the item (kept within the adapter's range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no items the call is ignored and the current item stays as it is.
        if (getItemsCount() == 0) {
            return;
        }
        // Clamped: with 10 items, -3 becomes 0 and 15 becomes 9; listeners hear only of a real
        // change.
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (MyOnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
        }
        // Redrawn even when unchanged, so a new offset set by drag still shows.
        invalidate();
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * The height of one item: that of the first item's view, measured once per adapter.
     */
    private int getItemHeight() {
        // With no items, or a first row of height 0, the 40 dp default is returned and measuring
        // is tried again on the next call.
        if (mItemHeight == 0 && getItemsCount() > 0) {
            View view = mAdapter.getItem(0, null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = view.getMeasuredHeight();
        }
        return mItemHeight > 0 ? mItemHeight
                : (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the items by delta pixels; each half item passed turns the current item by one.
     */
    private void drag(int delta) {
        int itemHeight = getItemHeight();
        mOffset += delta;
        // With 40 px items at offset 0, a 25 px drag down gives steps = round(0.625) = 1, so the
        // previous item becomes current.
        int steps = Math.round((float) mOffset / itemHeight);
        int target = Math.max(0, Math.min(mCurrentItem - steps, getItemsCount() - 1));
        // The offset is rebased on the new item: 25 - 40 = -15, so nothing jumps on screen.
        mOffset -= (mCurrentItem - target) * itemHeight;
        // At an end the wheel stops, pulled at most half an item past it.
        mOffset = Math.max(-itemHeight / 2, Math.min(mOffset, itemHeight / 2));
        setCurrentItem(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the touch slop stay a tap.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    // Restarted here so the slop distance is not applied as one jump.
                    mLastY = y;
                }
                if (mDragging) {
                    drag((int) (y - mLastY));
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends a drag but never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Letting go rests the wheel on the current item.
                    mOffset = 0;
                    invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // With a 200 px view and 40 px items, a tap at y 150 gives round(1.25) = 1,
                    // the next item; a tap at y 110 gives 0 and changes nothing.
                    int steps = Math.round((y - getHeight() / 2f) / getItemHeight());
                    int item = mCurrentItem + steps;
                    if (steps != 0) {
                        setCurrentItem(item);
                    }
                }
                break;
        }
        // Consuming the whole gesture keeps its later events coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five items of 40 dp ask for 200 dp unless the parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerTop = (getHeight() - itemHeight) / 2f;
        // One slot beyond the visible ones on each side: 5 visible gives slots -3 to 3, so a row
        // dragged in from the edge is drawn.
        int half = mVisibleItems / 2 + 1;
        for (int slot = -half; slot <= half; slot++) {
            int item = mCurrentItem + slot;
            View convert = mSlotViews.get(slot);
            View view = item >= 0 && item < getItemsCount()
                    ? mAdapter.getItem(item, convert, null) : mAdapter.getEmptyItem(convert, null);
            // Kept per slot, null for blank slots, and handed back as convertView on the next
            // draw.
            mSlotViews.put(slot, view);
            if (view == null) {
                continue;
            }
            // Every row is given exactly the view's width and one item's height, so slots line up.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // With a 200 px view and 40 px items, the middle row starts at 80 px, shifted by the
            // drag offset.
            canvas.translate(0, centerTop + mOffset + slot * itemHeight);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the middle slot, the current item.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
    }
}
