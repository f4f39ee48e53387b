/*
 * Adapter contract for paged DTO results: replace all items, append a page, report emptiness.
 */
package com.dorsario.component.ptr.fragments;

import android.widget.Adapter;

public interface PullToRefreshAdapter<T> extends Adapter {
    boolean isDataEmpty();

    void replaceAllItems(PageListDto<T> listDto);

    void add(PageListDto<T> listDto);
}
