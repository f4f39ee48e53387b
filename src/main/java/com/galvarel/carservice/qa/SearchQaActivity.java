/*
 * Searches questions by keyword and shows the matches in a paged list with pull-to-refresh and
 * load-more. A search starts from the keyboard's search action or from the search button. search()
 * saves the text in keyword and asks an AllQAPresenter for page 1. Later refreshes and load-mores
 * reuse that saved keyword, not whatever is now in the box. onSuccess replaces or appends rows and
 * hands the keyword to the adapter. Leaving by the back button, the back key or finish fades out,
 * and two more buttons open the user's Q&A screen and the ask screen.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseNewActivity;
import com.galvarel.carservice.qa.ach.CommonContract;
import com.galvarel.carservice.qa.ach.all.AllQAPresenter;
import com.galvarel.carservice.qa.adapter.SearchDetailAdapter;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorsario.component.helper.ActivityUIHelper;

import java.util.LinkedList;
import java.util.List;

public class SearchQaActivity extends BaseNewActivity implements CommonContract.AllQAView, OnRefreshLoadmoreListener {

    private static final String TAG = "SearchQaActivity";
    private static final boolean CONTENT_LAYOUT = true;
    @BindView(R.id.view_search)
    EditText mSearchEditText;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    View mEmptyView;
    private SearchDetailAdapter mContentAdapter;
    private CommonContract.AllQAPresenter mPresenter;
    /**
     * Next page for load-more; onSuccess sets it to pageNow + 1.
     */
    private int pageIndex = 1;
    /**
     * Text of the last search attempt, stored even when empty; refresh and load-more read this
     * rather than the edit box.
     */
    private String keyword = "";

    /**
     * Acts only on the IME search action: it hides the keyboard, runs search and returns true to
     * consume the action; any other action returns false so default handling continues.
     */
    private TextView.OnEditorActionListener mEditorActionListener = (v, actionId, event) -> {
        boolean init = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only while the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                init = true;
                search();
                break;
        }
        return init;
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchQaActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int gentleLayout() {
        return R.layout.activity_qa_search;
    }

    @Override
    protected void gentleView(Bundle savedInstanceState) {
        // Fades this screen in without an exit animation for the screen below.
        overridePendingTransition(R.anim.anim_fade_in, 0);
        mPresenter = new AllQAPresenter(this, this);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mSearchEditText.setOnEditorActionListener(mEditorActionListener);
        gentleRecycler();
    }

    private void gentleRecycler() {
        // A single LinearLayoutHelper sub-adapter inside the DelegateAdapter gives one plain
        // vertical list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        mContentAdapter = new SearchDetailAdapter(getActivity(), layoutHelper);
        adapters.add(mContentAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @OnClick({R.id.view_back, R.id.view_search_button, R.id.view_my_answer, R.id.view_goto_ask})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                // Finishes first, then hides the soft keyboard for the clicked view.
                hideSoftInputMethod(view);
                break;
            case R.id.view_search_button:
                search();
                break;
            case R.id.view_my_answer:
                // The new screen starts after a 50 ms delay posted on the activity's handler; the
                // ask button below works the same way.
                getHandler().postDelayed(() -> MineQaActivity.start(getActivity()), 50);
                break;
            case R.id.view_goto_ask:
                getHandler().postDelayed(() -> AskActivity.start(getActivity()), 50);
                break;
        }

    }

    private void search() {
        // Reassigned before the empty check, so an empty attempt also empties the keyword that
        // refresh and load-more use.
        keyword = mSearchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ActivityUIHelper.toast("请输入搜索的问题", getActivity());
        } else {
            if (mPresenter != null) {
                // A new search always starts from page 1, replacing the list.
                mPresenter.load(keyword, 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back finishes only on its first ACTION_DOWN, but every back event returns true and never
        // reaches super; other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
                overridePendingTransition(0, R.anim.anim_fade_out);
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    public void finish() {
        super.finish();
        // Adding the fade-out here gives every exit path the same animation.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no keyword the presenter is never called, so the refresh spinner is closed here, or
        // it would keep spinning; the user is prompted to type a question.
        if (TextUtils.isEmpty(keyword)) {
            mRefreshLayout.finishRefresh();
            ActivityUIHelper.toast("请输入搜索的问题", getActivity());
        } else {
            mPresenter.load(keyword, 1);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (TextUtils.isEmpty(keyword)) {
            // Same reasoning as refresh, but a silent stop with no prompt.
            mRefreshLayout.finishLoadmore();
        } else {
            mPresenter.load(keyword,pageIndex);
        }
    }

    @Override
    public void setPresenter(CommonContract.AllQAPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(List<AllQAData.QuestionListBean> data, int pageNow) {
        pageIndex = pageNow + 1;
        // The keyword is set before the rows for every page, so new rows use the current search's
        // keyword.
        mContentAdapter.setKeyword(keyword);
        // Page 1 replaces the list and toggles the empty view by its size; later pages append and
        // hide the empty view.
        if (pageNow == 1) {
            mContentAdapter.setData(data);
            if(data.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mContentAdapter.addData(data);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String msg) {
        ActivityUIHelper.toast(msg, getActivity());
    }

    @Override
    public void onCompleted() {
        // Both indicators close, since this callback ends refreshes and load-mores alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError() {
        // A failed request also stops the spinners; any message arrives through onFail.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in gentleView.
        mPresenter.release();
    }
}
