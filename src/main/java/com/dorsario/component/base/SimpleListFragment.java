/*
 * Abstract fragment showing one ListView whose rows subclasses build through getView and bindData,
 * with data passed in through setItems. After the list is inflated, onViewCreated adds a
 * CommonEmptyView beside it as its empty view and lets subclasses adjust the list in initListView.
 * It then attaches the adapter and calls onRefreshClicked so that loading shows first. Retry
 * clicks on the error view also return to onRefreshClicked, which subclasses can override to
 * reload.
 */
package com.dorsario.component.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorsario.component.R;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.views.CommonEmptyView;
import com.dorsario.component.views.WebErrorView;

import java.util.List;

/**
 * 单一listView 数据的Fragment ，集成了基本刷新功能
 */
public abstract class SimpleListFragment<T> extends BaseFragment implements WebErrorView.WebErrorViewClickListener{

    private CommonEmptyView emptyView;

    private ListView mListView;
    private MyAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = (ListView)inflater.inflate(R.layout.common_listview, container, false);
        return mListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = new CommonEmptyView(getContext());
        emptyView.getErrorView().setErrorViewClickListener(SimpleListFragment.this);
        ((ViewGroup)view.getParent()).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ListView shows emptyView only while the adapter has no items.
        mListView.setEmptyView(emptyView);
        initListView(mListView);

        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

        onRefreshClicked();
    }

    protected void initListView(ListView listView) {
    }

    /**
     * mAdapter is assigned only in onViewCreated, so call this after the view exists.
     */
    public void setItems(List<T> items) {
        mAdapter.add(items);
    }

    public CommonEmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public void onRefreshClicked() {
        getEmptyView().showLoading();
        getEmptyView().setEmptyText(null);
    }

    protected abstract void bindData(View convertView, T t);

    protected abstract View getView(int position, ViewGroup viewGroup);

    /**
     * Returned values must stay in 0 to getViewTypeCount() - 1, because ListView recycles views by
     * type.
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    protected int getViewTypeCount() {
        return 1;
    }

    class MyAdapter extends BaseListAdapter<T> {

        @Override
        public int getViewTypeCount() {
            return SimpleListFragment.this.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return SimpleListFragment.this.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            final T t = getItem(position);
            // A new view is built only when no recycled one is passed in. bindData runs for every
            // row, so it must set all per-row state.
            if(convertView == null) {
                convertView = SimpleListFragment.this.getView(position, viewGroup);
            }
            SimpleListFragment.this.bindData(convertView, t);
            return convertView;
        }
    }
}
