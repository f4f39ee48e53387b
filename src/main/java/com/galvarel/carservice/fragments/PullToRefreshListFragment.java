/*
 * Supplies the ListView version of the pull-to-refresh list base class. It builds the list view
 * and a matching load-more container, and binds the base class's adapter to the list.
 */
package com.galvarel.carservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvarel.carservice.R;
import com.dorsario.component.loadmore.LoadMoreContainerBase;
import com.dorsario.component.loadmore.LoadMoreListViewContainer;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;

public abstract class PullToRefreshListFragment<T>
        extends PullToRefreshBaseListFragment<ListView, T> {


    @Override
    protected ListView onCreatePullToRefreshView(LayoutInflater inflater, Bundle savedInstanceState) {
        ListView lv = (ListView) inflater.inflate(R.layout.common_listview, null);
        // Gives the list the standard android.R.id.list id, whatever id the layout declares.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected LoadMoreContainerBase onCreateLoadMoreContainer(LayoutInflater inflater, Bundle savedInstanceState) {
        return new LoadMoreListViewContainer(getActivity());
    }

    @Override
    protected void setListAdapter(ListView listView, PullToRefreshAdapter adapter) {
        // The PullToRefreshAdapter must also be a ListAdapter, or this cast throws
        // ClassCastException.
        listView.setAdapter((ListAdapter) adapter);
    }

    /**
     * 返回ListView的数据适配器
     *
     * @return adapter 数据适配器
     */
    public BaseAdapter getListAdapter() {
        // The same kind of cast: the base class's adapter must extend BaseAdapter.
        return (BaseAdapter) mAdapter;
    }

}
