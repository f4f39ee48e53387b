/*
 * Shows daily news through a view and presenter pair. The NewsPresenter built in gentleView
 * registers itself through setPresenter, and the refresh layout's callbacks ask it for a page. The
 * presenter answers with onSuccess and a page number, which either replaces the list (page 1) or
 * appends to it, and moves pageIndex forward. onError and onCompleted stop both spinners, and
 * onDestroy releases the presenter.
 */
package com.galvarel.carservice.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.news.mvp.NewsContract;
import com.galvarel.carservice.news.mvp.NewsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.views.AppTitleBar;

/**
 * 每日车闻: the news list, a page at a time. Pulling down reloads page 1, scrolling to the end
 * loads the next page; a tapped item opens its page.
 */
public class DailyNewsActivity extends BaseNewActivity implements NewsContract.View, OnRefreshLoadmoreListener {

    @BindView(R.id.titlebar)
    AppTitleBar mTitleBar;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    private NewsContract.Presenter mPresenter;
    /**
     * The next page to request; onSuccess sets it to the loaded page + 1.
     */
    private int pageIndex = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DailyNewsActivity.class));
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_daily_news;
    }

    @Override
    protected void gentleView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setTitle("每日车闻");
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // The list is a single linear section inside a vlayout DelegateAdapter: the RecyclerView
        // gets the delegate adapter, while data goes to mAdapter.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapter = new NewsAdapter(this, new LinearLayoutHelper());
        delegateAdapter.addAdapter(mAdapter);
        mRecyclerView.setAdapter(delegateAdapter);
        // The presenter registers itself through setPresenter.
        new NewsPresenter(this).start();
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pulling down always asks for page 1, whatever pageIndex holds; onSuccess then sets
        // pageIndex back to 2.
        mPresenter.load(1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the page after the last one loaded; for example, once page 3 has loaded,
        // pageIndex is 4.
        mPresenter.load(pageIndex);
    }

    @Override
    public void onSuccess(DailyNewsData data, int curPageNum) {
        pageIndex = curPageNum + 1;
        // Page 1 replaces the list, so a refresh drops the older pages; any later page is
        // appended.
        if (curPageNum == 1) {
            mAdapter.setData(data.getAutoDaliyList());
        } else {
            mAdapter.addData(data.getAutoDaliyList());
        }
    }

    @Override
    public void onError(String error) {
        ActivityUIHelper.toast(error, this);
        // Unlike onFail, this also stops the refresh and load-more animations.
        onCompleted();
    }

    @Override
    public void onFail(String error) {
        ActivityUIHelper.toast(error, this);
    }

    @Override
    public void onCompleted() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }
}
