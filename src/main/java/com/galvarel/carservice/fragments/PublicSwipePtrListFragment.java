/*
 * Overrides getSwipeListView as a public method that returns the superclass result unchanged.
 */
package com.galvarel.carservice.fragments;

import com.fortysevendeg.swipelistview.SwipeListView;

/**
 * 功能：该类对{@link com.fortysevendeg.swipelistview.SwipeListView}控件提供下拉更多，
 * 是否上拉加载更多等功能的支持
 *
 */
public abstract class PublicSwipePtrListFragment<T> extends SwipePtrListFragment<T> {

    @Override
    public SwipeListView getSwipeListView() {
        return super.getSwipeListView();
    }

}
