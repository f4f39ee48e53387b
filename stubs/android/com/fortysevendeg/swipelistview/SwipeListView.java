/*
 * Stand-in for com.fortysevendeg.swipelistview.SwipeListView (47deg's swipe list, not served): a
 * ListView whose rows can be dismissed. dismiss(position) reports the row to the listener's
 * onDismiss, which removes it from the adapter (BaseListAdapter.removeItem(int[]) takes that form).
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.widget.ListView;

public class SwipeListView extends ListView {

    private SwipeListViewListener mListener;

    public SwipeListView(Context context) {
        super(context);
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        mListener = listener;
    }

    /** Dismisses the row at the adapter position; the listener removes it from its data. */
    public void dismiss(int position) {
        // The row is reported at once, with no slide-out, unlike SwipeListView, which animates the
        // row away before calling onDismiss.
        if (mListener != null) {
            mListener.onDismiss(new int[]{position});
        }
    }
}
