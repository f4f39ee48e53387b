/*
 * Shows a paged list of all questions, driven by a presenter that calls back into this activity's
 * view methods. gentleView wires the refresh layout, builds a single-adapter virtual layout list
 * and subscribes to RxBus, then calls the presenter's start. Pull-to-refresh and event 341 call
 * start again, while load-more asks for pageIndex. onSuccess replaces the rows when the page
 * number is 1 and appends them otherwise. onCompleted or onError close the indicators. onDestroy
 * releases the presenter and drops the subscription.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.all.AllQAPresenter;
import com.galvarel.carservice.qa.adapter.ContentAdapter;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 汽车问答首页：全部问题（最新在前），通往搜索、提问和我的问答。A question asked here comes back
 * through its details page (type 1), whose closing posts MessageEvent 341 and reloads the list.
 */
public class QaActivity extends BaseNewActivity implements CommonContract.AllQAView, OnRefreshLoadmoreListener {

    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    View mEmptyView;
    private ContentAdapter mContentAdapter;
    private CommonContract.AllQAPresenter mPresenter;
    /**
     * Next page to request. onSuccess sets it to one past the page just received, so after page 1
     * arrives a load-more asks for page 2.
     */
    private int pageIndex = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QaActivity.class));
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_qa;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        // Created first, because the refresh listener and the RxBus handler set up below both call
        // into it.
        mPresenter = new AllQAPresenter(this, this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        mContentAdapter = new ContentAdapter(getActivity(), new LinearLayoutHelper());
        adapters.add(mContentAdapter);
        delegateAdapter.setAdapters(adapters);
        // The subscription is filed under this activity, so unSubscribe(this) in onDestroy removes
        // it. Only code 341 triggers a reload, and the null check skips an event that arrives
        // without a presenter.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(MessageEvent.class, e -> {
            if (e.getCode() == 341 && mPresenter != null) {
                mPresenter.start();
            }
        }));
        // Initial load. The empty view stays as laid out until a page numbered 1 arrives.
        mPresenter.start();
    }

    @OnClick({R.id.view_back, R.id.view_search, R.id.view_my_answer, R.id.view_goto_ask})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.view_search:
                SearchQaActivity.start(getActivity());
                break;
            case R.id.view_my_answer:
                MineQaActivity.start(getActivity());
                break;
            case R.id.view_goto_ask:
                AskActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.start();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Passes an empty string as the first argument and the page after the last one received.
        mPresenter.load("", pageIndex);
    }

    @Override
    public void setPresenter(CommonContract.AllQAPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(List<AllQAData.QuestionListBean> data, int pageNow) {
        // For example, page 3 sets pageIndex to 4. A refresh that returns page 1 sets it back to
        // 2, so paging restarts after a reload.
        pageIndex = pageNow + 1;
        if (pageNow == 1) {
            mContentAdapter.setData(data);
            // The empty view is toggled only on page 1. An empty later page leaves the view and
            // the existing rows unchanged.
            mEmptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            mContentAdapter.addData(data);
        }
    }

    @Override
    public void onFail(String msg) {
        // Only shows the message; it does not close the refresh or load-more indicator itself.
        ActivityUIHelper.toast(msg, getActivity());
    }

    @Override
    public void onCompleted() {
        // Both indicators are closed because the callback does not say whether a refresh or a
        // load-more was running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes every RxBus subscription filed under this activity,
        // so a later 341 event no longer reaches it.
        mPresenter.release();
        RxBus.getDefault().unSubscribe(this);
    }
}
