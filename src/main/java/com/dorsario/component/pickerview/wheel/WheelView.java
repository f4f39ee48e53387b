/*
 * Shows a vertical wheel of item texts from a NumericWheelAdapter and turns it with drags, flings
 * and taps. Every movement goes through one pixel offset: doScroll adds to it and, each time it
 * passes half an item, moves the current item and takes a whole item height back out, so
 * setCurrentItem and the listeners see whole-item steps. Flings and snaps run on a Scroller whose
 * positions a posted Runnable feeds into doScroll frame by frame. Any remainder left when a run
 * ends is animated back to zero. onDraw paints the rows around the current item, shifted by that
 * offset.
 */
package com.dorsario.component.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dorsario.component.pickerview.adapters.NumericWheelAdapter;
import com.dorsario.component.pickerview.config.DefaultConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items, the current one in the middle. It is dragged or flung and always stops on
 * an item; a cyclic wheel goes round from its last item to its first. A tap on another item turns
 * the wheel to it.
 */
public class WheelView extends View {

    /**
     * Rows the default height holds; onDraw also paints one extra row above and below, so rows
     * sliding in are seen.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 300;

    private NumericWheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    /**
     * Pixels the rows are shifted from rest, positive downward; doScroll leaves it within half an
     * item height either way.
     */
    private int mScrollingOffset;
    private final int mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    /**
     * Scroller Y already passed to doScroll; it is reset to 0 before each new fling or scroll,
     * which both start at 0, so only the change since the last frame is applied.
     */
    private int mLastScrollY;
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollY);
            mLastScrollY = y;
            if (more) {
                postOnAnimation(this);
            } else if (mScrollingOffset != 0) {
                scrollBy(-mScrollingOffset);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DefaultConfig.TV_NORMAL_SIZE,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Row height is twice the text size in pixels, e.g. 16 px text gives 32 px rows.
        mItemHeight = (int) (textSize * 2);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current one, so its negation is the
                // finger's movement, positive downward.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                // The fling starts at 0 with bounds so wide that it ends only when the velocity
                // dies out.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(mScrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps count whole rows from the centre, e.g. with 80 px rows a tap 170 px below
                // centre rounds 2.125 to 2, the second item after the current one; the negative
                // distance moves rows up, which advances the item, and subtracting the offset
                // lands it at rest.
                int steps = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                int item = mCurrentItem + steps;
                if (steps != 0 && isValidItem(item)) {
                    scrollBy(-steps * mItemHeight - mScrollingOffset);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves straight to the item (clamped to the adapter's range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no items there is nothing to clamp to, so the call is ignored.
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        // A cyclic wheel wraps, e.g. -1 with 12 items becomes 11; otherwise the index is pinned to
        // the first or last item.
        index = mCyclic ? normalize(index) : Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
        }
        // Invalidates even without a change, since doScroll relies on this call to redraw the new
        // offset.
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int normalize(int index) {
        int count = mAdapter.getItemsCount();
        // Adding count after the remainder makes negative indexes wrap to the end, since Java's %
        // keeps the sign of the dividend.
        return ((index % count) + count) % count;
    }

    private boolean isValidItem(int index) {
        return mAdapter != null && mAdapter.getItemsCount() > 0
                && (mCyclic || index >= 0 && index < mAdapter.getItemsCount());
    }

    /**
     * Moves the items by delta pixels; each half item passed turns the current item by one.
     */
    private void doScroll(int delta) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Integer division truncates toward zero, so the remainder check rounds to the nearest
        // item: with 80 px rows an offset of 130 gives 1 step and 50 left, 50 exceeds 40, so 2
        // steps, the item moves back by two and the offset becomes -30.
        int steps = mScrollingOffset / mItemHeight;
        int remainder = mScrollingOffset % mItemHeight;
        if (Math.abs(remainder) > mItemHeight / 2) {
            steps += remainder > 0 ? 1 : -1;
        }
        int target = mCurrentItem - steps;
        if (!mCyclic && (target < 0 || target >= mAdapter.getItemsCount())) {
            // At an end the wheel stops, pulled at most half an item past it.
            int clamped = Math.max(0, Math.min(target, mAdapter.getItemsCount() - 1));
            int offset = mScrollingOffset - (mCurrentItem - clamped) * mItemHeight;
            mScrollingOffset = Math.max(-mItemHeight / 2, Math.min(offset, mItemHeight / 2));
            setCurrentItem(clamped);
            return;
        }
        mScrollingOffset -= steps * mItemHeight;
        setCurrentItem(target);
    }

    private void scrollBy(int distance) {
        mLastScrollY = 0;
        mScroller.forceFinished(true);
        mScroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        postOnAnimation(mScrollStep);
    }

    private void stopScrolling() {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAdapter == null) {
            return false;
        }
        // Keeps a scrolling parent from taking over the drag once the wheel has it.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release that starts no fling leaves the Scroller idle, so the partial row is snapped
        // here; a fling snaps at its own end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()
                && mScrollingOffset != 0) {
            scrollBy(-mScrollingOffset);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to VISIBLE_ITEMS rows, e.g. 160 px with 32 px rows, unless the parent's
        // spec limits or fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a queued animation step so it does not run on a detached view.
        stopScrolling();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        float centerY = getHeight() / 2f + mScrollingOffset;
        // Ascent is negative, so half of descent plus ascent is the shift that centres the glyphs
        // on a row's middle rather than on their baseline.
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int item = mCurrentItem + i;
            if (!isValidItem(item)) {
                continue;
            }
            mPaint.setColor(i == 0 ? DefaultConfig.TV_SELECTOR_COLOR : DefaultConfig.TV_NORMAL_COLOR);
            // For a valid item of a non-cyclic wheel normalize returns it unchanged; for a cyclic
            // one it wraps the row to an adapter index.
            CharSequence text = mAdapter.getItemText(normalize(item));
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, centerY + i * mItemHeight - baseline, mPaint);
        }
    }
}
