package com.dorsario.component.loadmore;

import android.widget.AbsListView;

/**
 * A list that asks its {@link LoadMoreHandler} for the next page when it is scrolled to its end.
 */
public interface LoadMoreContainer {

    /**
     * The handler is asked before each load and then told to start it.
     */
    void setLoadMoreHandler(LoadMoreHandler handler);

    void setOnScrollListener(AbsListView.OnScrollListener listener);

    /**
     * Ends a load.
     *
     * @param emptyResult the list has no items at all
     * @param hasMore     another page can be loaded
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /**
     * Ends a failed load. The list can be asked again.
     */
    void loadMoreError(int errorCode, String errorMessage);
}
