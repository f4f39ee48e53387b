/*
 * Lays out a header above one content view and shifts both down by a pixel offset that the user
 * drags and animations change. dispatchTouchEvent decides on each move whether the gesture belongs
 * to the children or to the pull; once it takes a pull it cancels the children's gesture, moves
 * the offset with resistance, and on release either starts a refresh or animates back. Status goes
 * from init to prepare while pulling, to loading during a refresh, to complete after
 * refreshComplete, and back to init once the header has closed. Each offset change requests a
 * layout and tells subclasses through onPositionChanged.
 */
package com.dorsario.component.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pull-to-refresh frame: a header above one content view. Pulling the content down past the
 * header's height and letting go starts a refresh through the {@link PtrHandler}, which may
 * refuse the pull ({@link PtrHandler#checkCanDoRefresh}). {@link #refreshComplete(int)} ends it;
 * the header closes after {@link #setDurationToCloseHeader(int)} ms.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Order of states: INIT idle, PREPARE while pulled, LOADING while the handler refreshes,
     * COMPLETE until the header has closed; in the last two, touches pass straight to the
     * children.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * The finger travels 1.7 px for each pixel the header opens, e.g. a 17 px move opens 10 px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Releasing at 1.2 header heights or more starts a refresh, e.g. at 120 px for a 100 px
     * header.
     */
    protected static final float RATIO_TO_REFRESH = 1.2f;
    private static final int DURATION_TO_CLOSE = 200;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    private int mHeaderHeight;
    /**
     * How far the header is open in pixels; onLayout shifts both children by it, and drags never
     * take it below 0.
     */
    private int mOffset;
    private int mDurationToCloseHeader = 1000;
    private boolean mDisableWhenHorizontalMove;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mPreventForHorizontal;
    private boolean mDragging;

    private final Scroller mScroller;
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                moveTo(mScroller.getCurrY());
                postOnAnimation(this);
            } else if (mStatus == PTR_STATUS_COMPLETE && mOffset == 0) {
                changeStatus(PTR_STATUS_INIT);
            }
        }
    };
    /**
     * Posted by refreshComplete to close the header after the chosen delay.
     */
    private final Runnable mCloseHeader = () -> scrollTo(0);

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onViewHierarchyDone();
    }

    /**
     * Takes the child that is not the header as the content; call it after adding the content in
     * code.
     */
    public void onViewHierarchyDone() {
        // When there are several other children, the last one becomes the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
        if (mHeaderView != null) {
            // Bringing the header to the front makes it draw over the content.
            mHeaderView.bringToFront();
        }
    }

    /**
     * Opens the header and starts a refresh without a pull.
     */
    public void autoRefresh() {
        // Only an idle frame starts a refresh; unlike a pull, checkCanDoRefresh is not asked.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        changeStatus(PTR_STATUS_PREPARE);
        startRefresh();
    }

    /**
     * @param result 1 when the refresh succeeded, 2 when it failed
     */
    public void refreshComplete(int result) {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        changeStatus(PTR_STATUS_COMPLETE);
        onRefreshComplete(result);
        // Clearing a queued close first keeps two delayed closes from stacking.
        removeCallbacks(mCloseHeader);
        if (mOffset > 0) {
            postDelayed(mCloseHeader, mDurationToCloseHeader);
        } else {
            changeStatus(PTR_STATUS_INIT);
        }
    }

    private void startRefresh() {
        changeStatus(PTR_STATUS_LOADING);
        // Opens to exactly one header height, below the release threshold, so the whole header
        // shows during loading.
        scrollTo(mHeaderHeight);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void changeStatus(byte status) {
        mStatus = status;
        onStatusChanged(status);
    }

    /**
     * Lets a subclass follow the status in its header.
     */
    protected void onStatusChanged(byte status) {
    }

    /**
     * Lets a subclass follow how far the header is open.
     */
    protected void onPositionChanged(int offset, int headerHeight) {
    }

    protected void onRefreshComplete(int result) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHeaderView == null || mStatus == PTR_STATUS_LOADING
                || mStatus == PTR_STATUS_COMPLETE) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running close so the finger takes the header where it is.
                mScroller.forceFinished(true);
                mDownX = e.getX();
                mDownY = mLastY = e.getY();
                mPreventForHorizontal = false;
                mDragging = false;
                // Children get the down too, but true is returned so the frame receives the rest
                // of the gesture even if no child wants it.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mDownX);
                // Before a pull starts, a move wider than the touch slop and wider than it is tall
                // hands the rest of this gesture to the children.
                if (mDisableWhenHorizontalMove && !mDragging && !mPreventForHorizontal
                        && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                    mPreventForHorizontal = true;
                }
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (mPreventForHorizontal || dy == 0) {
                    return super.dispatchTouchEvent(e);
                }
                // A downward move with the header closed starts a pull only if a handler exists
                // and allows it.
                if (dy > 0 && mOffset == 0 && (mPtrHandler == null
                        || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                if (dy > 0 || mOffset > 0) {
                    if (!mDragging) {
                        mDragging = true;
                        // The first pulling move sends the children a cancel copy so they drop
                        // their own press or scroll.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        changeStatus(PTR_STATUS_PREPARE);
                    }
                    float target = mOffset + dy / RESISTANCE;
                    moveTo(Math.max(0, (int) target));
                    if (target > 0) {
                        // moveTo keeps only whole pixels; the lost fraction is put back into
                        // mLastY so the next move includes it, e.g. from 10 px a 5 px move targets
                        // 12.94, opens 12, and shifts mLastY by about 1.6 px.
                        mLastY -= (target - mOffset) * RESISTANCE;
                    }
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A header not measured yet, 0 px tall, can never start a refresh.
                    if (mOffset >= mHeaderHeight * RATIO_TO_REFRESH && mHeaderHeight > 0) {
                        startRefresh();
                    } else {
                        changeStatus(PTR_STATUS_INIT);
                        scrollTo(0);
                    }
                    // The up or cancel of a pull is kept from the children, which already got a
                    // cancel.
                    return true;
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private void scrollTo(int to) {
        removeCallbacks(mScrollStep);
        mScroller.forceFinished(true);
        // Animates from the current offset over DURATION_TO_CLOSE ms, each frame applied by
        // mScrollStep.
        mScroller.startScroll(0, mOffset, 0, to - mOffset, DURATION_TO_CLOSE);
        postOnAnimation(mScrollStep);
    }

    private void moveTo(int offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        // A new layout moves both children, since onLayout reads the offset.
        requestLayout();
        onPositionChanged(mOffset, mHeaderHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // An UNSPECIFIED height lets the header take its natural height, the base of the
            // release threshold.
            measureChild(mHeaderView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeaderView != null) {
            // The header's bottom sits at the content's top, so at offset 0 it lies above the
            // frame.
            mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping queued steps and the delayed close keeps them from running on a detached view.
        removeCallbacks(mScrollStep);
        removeCallbacks(mCloseHeader);
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the frame.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
