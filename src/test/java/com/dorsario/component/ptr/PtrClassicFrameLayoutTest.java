/*
 * Drives a PtrClassicFrameLayout with synthetic touch drags and checks when its PtrHandler starts
 * a refresh. setUp adds one content view and a handler that counts onRefreshBegin and reports the
 * content as at the top or not. pull() sends one drag and then lets the animations settle. The
 * test compares a drag of the header's height, a drag of three times that, refreshComplete, and a
 * drag while the content is not at the top.
 */
package com.dorsario.component.ptr;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtrClassicFrameLayoutTest {

    private PtrClassicFrameLayout mFrame;
    private View mContent;
    /**
     * Count of onRefreshBegin calls.
     */
    private int mRefreshes;
    /**
     * Answer to checkCanDoRefresh: when false, the content can scroll up, so no pull is allowed.
     */
    private boolean mContentAtTop = true;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        mFrame = new PtrClassicFrameLayout(activity);
        mContent = new View(activity);
        mFrame.addView(mContent, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame.onViewHierarchyDone();
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The handler must be given the content view that was added, not the header.
                assertTrue(content == mContent);
                return mContentAtTop;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mRefreshes++;
            }
        });
        activity.setContentView(mFrame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at y = 10, ten MOVEs in equal steps, and an UP at 10 + distance. For a distance
     * of 100 the moves land at y = 20, 30, ..., 110. It then advances the looper 2 s so release
     * and close animations finish.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        mFrame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            mFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        mFrame.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aLongPullCallsTheHandlerAndCompleteClosesTheHeader() {
        // The classic layout adds a header as another child, so the header is whichever child is
        // not the content.
        int header = (mFrame.getChildAt(0) == mContent ? mFrame.getChildAt(1) : mFrame.getChildAt(0)).getHeight();
        assertTrue(header > 0);
        // A pull of just the header's height is expected not to reach the refresh point.
        pull(header);
        assertEquals(0, mRefreshes);

        // Three header heights is expected to start one refresh, and the content stays pushed down
        // while refreshing.
        pull(header * 3);
        assertEquals(1, mRefreshes);
        assertTrue(mContent.getTop() > 0);

        // refreshComplete(1) ends the refresh, and after 2 s the header is expected to be fully
        // closed.
        mFrame.refreshComplete(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, mContent.getTop());

        // With the content not at the top, the same long pull must not refresh.
        mContentAtTop = false;
        pull(header * 3);
        assertEquals(1, mRefreshes);
    }
}
