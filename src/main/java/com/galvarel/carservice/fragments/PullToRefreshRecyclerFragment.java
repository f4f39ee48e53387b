/*
 * Base screen for a pull-to-refresh RecyclerView with an optional title strip and an empty-state
 * overlay. onViewCreated makes this fragment the refresh frame's handler and sets up the animator,
 * an optional divider, a linear layout manager and the subclass's adapter, then calls
 * initialization. A pull that checkCanDoRefresh allows reaches the subclass's onRefreshing. The
 * subclass must then call onRefreshSuccess, onRefreshFailure or emptySuccess so the refresh header
 * closes. A subclass that wraps the adapter returns that wrapper from getWrapAdapter, which turns
 * off the empty-view toggling below.
 */
package com.galvarel.carservice.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarel.carservice.R;
import com.galvarel.carservice.service.adapter.BaseRecyclerAdapter;
import com.galvarel.carservice.service.helper.LinearRecycleDivider;
import com.galvarel.carservice.service.holder.BaseRecyclerHolder;
import com.galvarel.carservice.views.LubricousRecyclerView;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.ptr.PtrClassicFrameLayout;
import com.dorsario.component.ptr.PtrFrameLayout;
import com.dorsario.component.ptr.PtrHandler;
import com.dorsario.component.views.CommonEmptyView;

import java.util.List;

public abstract class PullToRefreshRecyclerFragment<T, H extends BaseRecyclerHolder<T>> extends BaseFragment implements PtrHandler {
    private FrameLayout mTitleContainer;
    private PtrClassicFrameLayout mPullToRefreshClassic;
    private LubricousRecyclerView mRecyclerContainer;
    private BaseRecyclerAdapter<T, H> mRecyclerAdapter;
    private CommonEmptyView mEmptyView;


    /**
     * A replacement layout must keep the header_title, ptr_refresh_container and
     * recycler_container ids and a FrameLayout root, because onViewCreated looks these up and
     * casts them.
     */
    protected int getLayoutResourceId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleContainer = (FrameLayout) view.findViewById(R.id.header_title);
        View headTitleView = getTitleView(mTitleContainer);
        int headHeight = 0;
        // The title view's layout-params height is passed to createRecyclerAdapter, so it should
        // be a fixed pixel size; MATCH_PARENT or WRAP_CONTENT would pass -1 or -2.
        if (headTitleView != null) {
            headHeight = headTitleView.getLayoutParams().height;
            mTitleContainer.addView(headTitleView);
        }
        mPullToRefreshClassic = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_refresh_container);
        mRecyclerContainer = (LubricousRecyclerView) view.findViewById(R.id.recycler_container);
        mPullToRefreshClassic.setPtrHandler(this);
        configPullToRefreshRecyclerView();
        mRecyclerContainer.setItemAnimator(new DefaultItemAnimator());
        int dividerResId = getDividerDrawableId();
        if (dividerResId != -1)
            mRecyclerContainer.addItemDecoration(new LinearRecycleDivider(getContext(), LinearLayoutManager.VERTICAL, dividerResId));
        mRecyclerContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built after the layout manager is set and is then passed through
        // wrapAdapter. mRecyclerAdapter keeps the unwrapped instance.
        mRecyclerAdapter = createRecyclerAdapter(headHeight);
        mRecyclerContainer.setAdapter(wrapAdapter(mRecyclerAdapter));

        // Added last to the root FrameLayout, so it draws over the list; it starts invisible and
        // the refresh callbacks toggle it.
        mEmptyView = new CommonEmptyView(getContext());
        mEmptyView.setVisibility(View.INVISIBLE);
        ((FrameLayout) view).addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initialization(view);
    }


    /**
     * @param recyclerAdapter
     * @return 用于包装BaseRecyclerAdapter，例如添加头View之类的
     */
    protected RecyclerView.Adapter wrapAdapter(BaseRecyclerAdapter<T, H> recyclerAdapter) {
        return recyclerAdapter;
    }

    /**
     * @return -1 表示为不设置Divider, 否则为DrawableResId;
     */
    protected int getDividerDrawableId() {
        return -1;
    }

    protected void initialization(View view) {
    }

    protected View getTitleView(FrameLayout titleContainer) {
        return null;
    }

    public FrameLayout getTitleContainer() {
        return mTitleContainer;
    }

    public RecyclerView getRecyclerContainer() {
        return mRecyclerContainer;
    }

    public BaseRecyclerAdapter<T, H> getRecyclerAdapter() {
        return mRecyclerAdapter;
    }

    private void configPullToRefreshRecyclerView() {
        if (mPullToRefreshClassic != null) {
            //不响应水平移动
            mPullToRefreshClassic.disableWhenHorizontalMove(true);
            //刷新完成之后延迟800毫秒执行消失动画
            mPullToRefreshClassic.setDurationToCloseHeader(800);
        }
    }

    /**
     * 刷新成功，需要在子类处于正常情况下调用
     *
     * @param itemList
     */
    protected void onRefreshSuccess(List<T> itemList) {
        // Items are replaced wholesale. When a wrapper is in use it is notified as well, because
        // the wrapper is the adapter actually set on the RecyclerView.
        if (getWrapAdapter() == null) hideEmptyView();
        getRecyclerAdapter().replaceAllItem(itemList);
        if (getWrapAdapter() != null) {
            getWrapAdapter().notifyDataSetChanged();
        }
        // Success and emptySuccess pass 1 to refreshComplete; failure passes 2.
        mPullToRefreshClassic.refreshComplete(1);
    }

    protected void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        mEmptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns null here. A subclass that wraps its adapter in wrapAdapter overrides this to return
     * the same wrapper.
     */
    public RecyclerView.Adapter getWrapAdapter() {
        return null;
    }

    /**
     * 刷新失败，需要在子类处于正常情况下调用
     *
     * @param throwable
     */
    protected void onRefreshFailure(Throwable throwable) {
        // The error goes to the base fragment's default handler first. The adapter is not touched,
        // so the list keeps its earlier items.
        defaultRetrofitErrorHandle(throwable);
        if (getWrapAdapter() == null) showEmptyView();
        mPullToRefreshClassic.refreshComplete(2);
    }

    /**
     * Closes the header as a success without changing the adapter's items.
     */
    protected void emptySuccess() {
        if (getWrapAdapter() == null) hideEmptyView();
        mPullToRefreshClassic.refreshComplete(1);
    }

    /**
     * 列表第一项完全可见时才允许下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Relies on the LinearLayoutManager set in onViewCreated. With no items the position is
        // -1, so the pull is refused.
        return ((LinearLayoutManager) mRecyclerContainer.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    }

    protected abstract BaseRecyclerAdapter<T, H> createRecyclerAdapter(int headHeight);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefreshing();
    }

    protected abstract void onRefreshing();
}
