/*
 * Shows the signed-in user's own answers as a paged list with pull-to-refresh and load-more, with
 * a MineAnswerPresenter fetching each page and calling back into this fragment. gentleView wires
 * up the views and requests page 1. A pull-down reloads page 1, and a pull-up asks for pageIndex,
 * which onSuccess keeps at one past the last page delivered. A tap opens the question's details. A
 * long press asks for confirmation, then deletes the answer through Macropus and reloads page 1
 * once the server reports success.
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
import com.galvarel.carservice.qa.ach.myanswer.MineAnswerPresenter;
import com.galvarel.carservice.qa.adapter.MineAnswerAdapter;
import com.galvarel.carservice.qa.bean.MineAnswerData;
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

public class MineAnswerFragment extends BaseNewFragment implements OnRefreshLoadmoreListener,
        CommonContract.MineAnswerView, ItemClickSupport.OnItemLongClickListener, ItemClickSupport.OnItemClickListener {

    private static final String TAG = "MineAnswerFragment";
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view_tv)
    TextView mEmptyTextView;
    private MineAnswerAdapter mAdapter;
    private CommonContract.MineAnswerPresenter mPresenter;
    /**
     * Page to ask for on the next load-more; onSuccess sets it to pageNow + 1, so after page 2
     * arrives it holds 3.
     */
    private int pageIndex = 1;

    public static MineAnswerFragment newInstance() {
        Bundle args = new Bundle();
        MineAnswerFragment fragment = new MineAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int gentleLayout() {
        return R.layout.fragment_mine_qa;
    }


    @Override
    protected void gentleView(@Nullable Bundle savedInstanceState) {

        // Created before the first load below, which goes through mPresenter; the fragment is
        // passed both as the callback view and as the second constructor argument.
        mPresenter = new MineAnswerPresenter(this, this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mEmptyTextView.setText(R.string.str_empty_mine_answer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MineAnswerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        ItemClickSupport.addTo(mRecyclerView).setOnItemLongClickListener(this);
        // First load is page 1 with the flag true; pull-to-refresh passes false, and what the flag
        // changes is up to the presenter.
        mPresenter.load(getUserId(),1, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.load(getUserId(),1, false);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the page after the last one delivered; before any success this is still 1, the
        // same page a refresh asks for.
        mPresenter.load(getUserId(),pageIndex, false);
    }

    @Override
    public void setPresenter(CommonContract.MineAnswerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(MineAnswerData data, int pageNow) {
        pageIndex = pageNow + 1;
        // Page 1 replaces the whole list and shows or hides the empty message by its size; any
        // later page is appended and hides the message even if it brought no items.
        if (pageNow == 1) {
            mAdapter.setData(data.getAnswerList());
            if(data.getAnswerList().size() > 0) {
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
            // Done only for page 1, so every successful refresh registers the list with
            // SlideComponentObserver again.
            SlideComponentObserver.registerSlideTop(mRecyclerView);
        } else {
            mAdapter.addData(data.getAnswerList());
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String msg) {
        ActivityUIHelper.toast(msg, getContext());
    }

    @Override
    public void onCompleted() {
        // Both indicators are closed because this one callback ends refreshes and load-mores
        // alike, and it does not say which gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError() {
        // Mirrors onCompleted so a failed request also stops the spinner; any failure text is
        // delivered separately through onFail.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before gentleView has assigned mPresenter.
        if(mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        MineAnswerData.AnswerListBean item = mAdapter.getItem(position);
        // Opens details by the item's question id, with 0 as the third argument; position indexes
        // the adapter's current list.
        MediumPool.launchDetails(getContext(), item.getQaId(), 0);
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        // Captured as final so the OK handler deletes the row that was long-pressed.
        final MineAnswerData.AnswerListBean item = mAdapter.getItem(position);
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleIcon(R.mipmap.ic_alert_icon);
        dialog.setMessage("是否删除该回答?");
        // The dialog closes first, and the delete runs only when OK is pressed.
        dialog.setOkBtn(R.string.ok, view -> { dialog.dismiss(); delete(item); });
        dialog.setCancelBtn(R.string.cancle, view -> dialog.dismiss());
        dialog.show();
        // Returning true consumes the long press.
        return true;
    }

    private void delete(MineAnswerData.AnswerListBean item) {
        // Deletes by answer id (the question list deletes by question id); the subscription goes
        // to addSubscription so the base fragment keeps track of it.
        addSubscription(Macropus.getInstance().deleteAskAndAnswers(getUserId(),item.getAnswerId())
                .subscribe(new CommonSubscriber<TResponse<Object>>(new Callback<TResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failure: the exception is turned into a readable message and
                        // shown, and the list is left as it is.
                        ActivityUIHelper.toast(MacropusException.parserError(e), getActivity());
                    }

                    @Override
                    public void onNext(TResponse<Object> response) {
                        if (response.isSuccess()) {
                            // Success reloads page 1 with the same flag as the first load, so the
                            // deleted row disappears and pageIndex becomes 2 again.
                            mPresenter.load(getUserId(),1,true);
                        } else {
                            // The server refused: its message is shown and nothing is reloaded.
                            ActivityUIHelper.toast(response.message,getContext());
                        }
                    }
                })));
    }
}
