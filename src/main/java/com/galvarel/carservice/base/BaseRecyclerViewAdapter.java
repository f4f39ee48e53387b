/*
 * The adapter keeps its own list: setData clears it and then appends, and getData returns that
 * live list. Every change ends in notifyDataSetChanged, which rebinds all rows rather than
 * animating single items.
 */
package com.galvarel.carservice.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over its own list of T: setData replaces the rows, addData appends a page.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setData(List<T> data) {
        // The given list's elements are appended to mData, so later changes to the caller's list
        // do not reach the rows.
        mData.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
