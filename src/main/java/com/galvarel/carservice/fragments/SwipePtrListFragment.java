/*
 * The pull-to-refresh base asks subclasses for the list view, the load-more container and the
 * adapter hook, and this class answers with a SwipeListView, a LoadMoreListViewContainer and a
 * plain setAdapter. A dismiss on a row goes straight to the adapter's removeItem with the
 * dismissed positions.
 */
package com.galvarel.carservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListAdapter;

import com.dorsario.component.loadmore.LoadMoreContainerBase;
import com.dorsario.component.loadmore.LoadMoreListViewContainer;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.fortysevendeg.swipelistview.SwipeListView;

/**
 * Binds the pull-to-refresh base to a {@link SwipeListView}: a dismissed row is removed from the
 * adapter, which must be a {@link BaseListAdapter}.
 */
public abstract class SwipePtrListFragment<T> extends PullToRefreshBaseListFragment<SwipeListView, T> {

    @Override
    protected SwipeListView onCreatePullToRefreshView(LayoutInflater inflater, Bundle savedInstanceState) {
        SwipeListView lv = new SwipeListView(getActivity());
        // Gives the list the platform's list id.
        lv.setId(android.R.id.list);
        // An adapter that is not a BaseListAdapter fails here with ClassCastException on the first
        // dismiss.
        lv.setSwipeListViewListener(positions -> ((BaseListAdapter) mAdapter).removeItem(positions));
        return lv;
    }

    @Override
    protected LoadMoreContainerBase onCreateLoadMoreContainer(LayoutInflater inflater, Bundle savedInstanceState) {
        return new LoadMoreListViewContainer(getActivity());
    }

    @Override
    protected void setListAdapter(SwipeListView listView, PullToRefreshAdapter adapter) {
        // The adapter must also be a ListAdapter, or this cast throws.
        listView.setAdapter((ListAdapter) adapter);
    }

    /**
     * The list as its SwipeListView type, so subclasses need no cast.
     */
    protected SwipeListView getSwipeListView() {
        return getListView();
    }
}
