/*
 * Stand-in for com.fortysevendeg.swipelistview.SwipeListViewListener (47deg's swipe list, not
 * served): the dismiss callback, with positions sorted from last to first.
 */
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {
    void onDismiss(int[] reverseSortedPositions);
}
