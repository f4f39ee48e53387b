/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (an outside widget library, not
 * served): a RecyclerView with an empty view shown while its adapter holds no items. Pull-to-
 * refresh and load-more are not drawn: the app sets no loading listener that they would call.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends RecyclerView {

    private View mEmptyView;

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No header to pull: nothing listens for a refresh. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** No footer to load more: nothing listens for the next page. */
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
