package com.dorsario.component.loadmore;

import android.view.View;

public interface LoadMoreHandler {

    /**
     * Asked before each load; false skips it.
     */
    boolean checkCanDoLoadMore(LoadMoreContainerBase frame, View content);

    /**
     * Each call must be ended by loadMoreFinish or loadMoreError. Until then, no further page is
     * asked for.
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
