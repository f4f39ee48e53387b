/*
 * Takes over the list's single scroll listener, forwards every event to the listener set through
 * setOnScrollListener, and watches for the end of the list coming into view. mLoading stays true
 * from the start of a load until the owner calls loadMoreFinish or loadMoreError, which blocks
 * overlapping loads. Subclasses say how to find the list and how to attach a footer. The optional
 * text footer mirrors the loading, done, empty and error states.
 */
package com.dorsario.component.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * Wraps a list (its child) and loads the next page when the list's end comes into view, or when
 * the footer is tapped after a failure. A page is asked for only while another one exists, as the
 * last {@link #loadMoreFinish(boolean, boolean)} said.
 */
public abstract class LoadMoreContainerBase extends FrameLayout implements LoadMoreContainer {

    private AbsListView mAbsListView;
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreHandler mLoadMoreHandler;
    private TextView mFooterView;
    private String mLoadedEmptyText;
    private boolean mLoading;
    /**
     * Starts false, so nothing loads until the owner calls loadMoreFinish with hasMore true.
     */
    private boolean mHasMore;
    private boolean mLastItemVisible;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onViewHierarchyDone();
    }

    /**
     * Finds the list among the children; call it after adding the list in code.
     */
    public void onViewHierarchyDone() {
        mAbsListView = retrieveAbsListView();
        // This replaces the list's own scroll listener. Other listeners must go through
        // setOnScrollListener, and one set directly on the list afterwards would replace this one.
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // "At the end" means the last visible index has reached the second-to-last item.
                // For example, with 20 items, first visible 12 and 7 visible: 12 + 7 = 19 >= 19,
                // which is true. An empty list never counts.
                boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                // Only the change from not-at-end to at-end triggers a load, so repeated scroll
                // events at the bottom ask once per arrival.
                if (lastVisible && !mLastItemVisible) {
                    tryToPerformLoadMore();
                }
                mLastItemVisible = lastVisible;
            }
        });
    }

    /**
     * Adds a text footer to the list that shows the load state.
     *
     * @param loadedEmptyText shown when the list came back empty, null for the default
     */
    public void useDefaultFooter(String loadedEmptyText) {
        mLoadedEmptyText = loadedEmptyText != null ? loadedEmptyText
                : getContext().getString(R.string.cube_views_load_more_loaded_empty);
        // The list is passed as parent only for layout params; addFooterView attaches the footer.
        // onViewHierarchyDone must have run first so mAbsListView is set.
        mFooterView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, mAbsListView, false);
        mFooterView.setVisibility(GONE);
        // The footer is clickable only after loadMoreError, so a tap acts as a retry. The retry
        // still needs mHasMore to be true from the last loadMoreFinish.
        mFooterView.setOnClickListener(v -> {
            if (!mLoading) {
                tryToPerformLoadMore();
            }
        });
        addFooterView(mFooterView);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        if (mFooterView != null) {
            // While more pages remain the footer is hidden. When none remain it stays visible with
            // the empty or no-more text and is not clickable.
            mFooterView.setVisibility(hasMore ? GONE : VISIBLE);
            mFooterView.setClickable(false);
            mFooterView.setText(emptyResult ? mLoadedEmptyText : getContext().getString(R.string.comp_load_more_no_more));
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is left as it was, so reaching the end again or tapping the footer can retry.
        mLoading = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
            mFooterView.setClickable(true);
            mFooterView.setText(errorMessage != null ? errorMessage : getContext().getString(R.string.comp_load_more_error));
        }
    }

    private void tryToPerformLoadMore() {
        // The cheap flag checks come first, so the handler is asked only when a load could
        // actually start.
        if (mLoading || !mHasMore) {
            return;
        }
        if (mLoadMoreHandler == null || !mLoadMoreHandler.checkCanDoLoadMore(this, mAbsListView)) {
            return;
        }
        // Set before onLoadMore, so a handler that calls loadMoreFinish synchronously clears it
        // afterwards. Setting it after the call would leave it stuck at true.
        mLoading = true;
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
            mFooterView.setClickable(false);
            mFooterView.setText(R.string.comp_load_more_loading);
        }
        mLoadMoreHandler.onLoadMore(this);
    }

    protected abstract AbsListView retrieveAbsListView();

    protected abstract void addFooterView(View view);
}
