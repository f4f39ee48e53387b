/*
 * Lists the questions the user has asked, paging them through a MineAskPresenter that reports each
 * loaded page back here. gentleView sets up the list and requests page 1. Pull-down reloads page
 * 1, and pull-up requests pageIndex, which onSuccess moves to one past the page it just received.
 * Tapping a row opens that question's details. A long press confirms a delete, sends it by
 * question id through Macropus, and reloads page 1 when the server accepts it.
 */
package com.galvarel.carservice.qa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewFragment;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.myask.MineAskPresenter;
import com.galvarel.carservice.qa.adapter.MineAskAdapter;
import com.galvarel.carservice.qa.bean.MineQuestionData;
import com.galvarel.carservice.utils.su.MediumPool;
import com.galvarel.carservice.utils.su.SlideComponentObserver;
import com.galvarel.carservice.utils.su.http.Macropus;
import com.galvarel.carservice.utils.su.http.MacropusException;
import com.common.view.ItemClickSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorsario.baselib.su.CommonSubscriber;
import com.dorsario.baselib.su.lisenter.Callback;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;

public class MineQuestionFragment extends BaseNewFragment implements OnRefreshLoadmoreListener,
        CommonContract.MineAskView, ItemClickSupport.OnItemLongClickListener, ItemClickSupport.OnItemClickListener {

    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_tv)
    TextView mEmptyTextView;
    private MineAskAdapter mAdapter;
    private CommonContract.MineAskPresenter mPresenter;
    /**
     * Set by onSuccess to one past the page just delivered; after page 1 it is 2.
     */
    private int pageIndex;

    public static MineQuestionFragment newInstance() {
        Bundle args = new Bundle();
        MineQuestionFragment fragment = new MineQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int gentleLayout() {
        return R.layout.fragment_mine_qa;
    }


    @Override
    protected void gentleView(@Nullable Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Must exist before the load at the end of gentleView; the fragment acts as both the view
        // and the second constructor argument.
        mPresenter = new MineAskPresenter(this, this);
        mEmptyTextView.setText(R.string.str_empty_mine_ask);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MineAskAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemLongClickListener(this);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        // Initial request for page 1 with flag true, while pull-to-refresh uses false; the
        // presenter interprets the flag.
        mPresenter.load(getUserId(),1, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.load(getUserId(),1, false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Continues from the page after the last successful one.
        mPresenter.load(getUserId(),pageIndex, false);
    }

    @Override
    public void setPresenter(CommonContract.MineAskPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(MineQuestionData data, int pageNow) {
        pageIndex = pageNow + 1;
        // The first page replaces the list and decides the empty message from its size; later
        // pages are appended and always hide the message, even when empty.
        if (pageNow == 1) {
            mAdapter.setData(data.getQuestionList());
            if(data.getQuestionList().size() > 0) {
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
            // Runs on every page-1 success, so each refresh registers the list with
            // SlideComponentObserver once more.
            SlideComponentObserver.registerSlideTop(mRecyclerView);
        } else {
            mAdapter.addData(data.getQuestionList());
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String msg) {
        ActivityUIHelper.toast(msg, getContext());
    }

    @Override
    public void onCompleted() {
        // One callback ends either gesture, so both the refresh and the load-more indicators are
        // closed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError() {
        // A failed request stops the spinners as well; its message comes through onFail.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before gentleView has created the presenter.
        if(mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        // Kept final so OK deletes exactly the long-pressed question.
        final MineQuestionData.QuestionListBean item = mAdapter.getItem(position);
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleIcon(R.mipmap.ic_alert_icon);
        dialog.setMessage("是否删除该问题?");
        // Dismisses first; cancelling never deletes.
        dialog.setOkBtn(R.string.ok, view -> { dialog.dismiss(); delete(item); });
        dialog.setCancelBtn(R.string.cancle, view -> dialog.dismiss());
        dialog.show();
        // Consumes the long press.
        return true;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        final MineQuestionData.QuestionListBean item = mAdapter.getItem(position);
        // The question id is passed with 0 as the third argument.
        MediumPool.launchDetails(getContext(), item.getQaId(), 0);
    }

    private void delete(MineQuestionData.QuestionListBean item) {
        // Deletes by the question id and hands the subscription to the base fragment through
        // addSubscription.
        addSubscription(Macropus.getInstance().deleteAskAndAnswers(getUserId(),item.getQaId())
                .subscribe(new CommonSubscriber<TResponse<Object>>(new Callback<TResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is shown as a parsed message and the list stays
                        // unchanged.
                        ActivityUIHelper.toast(MacropusException.parserError(e), getActivity());
                    }

                    @Override
                    public void onNext(TResponse<Object> response) {
                        if (response.isSuccess()) {
                            // Success reloads page 1 as the first load did, dropping the deleted
                            // question and resetting pageIndex to 2.
                            mPresenter.load(getUserId(),1,true);
                        } else {
                            // The server's refusal message is shown and nothing reloads.
                            ActivityUIHelper.toast(response.message,getContext());
                        }
                    }
                })));
    }
}
