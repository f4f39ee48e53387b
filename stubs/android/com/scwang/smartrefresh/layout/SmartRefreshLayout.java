/*
 * Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not
 * served), handed on to the support library's SwipeRefreshLayout: pulling down the content (its
 * one child) calls onRefresh; scrolling the content to its end calls onLoadmore, once until
 * finishLoadmore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnRefreshLoadmoreListener mListener;
    private boolean mEnableLoadmore = true;
    private boolean mLoading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the child given in the layout, added after SwipeRefreshLayout's spinner.
        final View content = getChildAt(getChildCount() - 1);
        content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mListener != null && mEnableLoadmore && !mLoading && !isRefreshing()
                        && !content.canScrollVertically(1)) {
                    mLoading = true;
                    mListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(final OnRefreshLoadmoreListener listener) {
        mListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        setEnabled(enable);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }
}
