package com.galvarel.carservice.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a vlayout {@link DelegateAdapter} over its own list of T; the subclass gives the
 * section's LayoutHelper. setData replaces the rows, addData appends a page.
 */
public abstract class BaseDelegateRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private final Context mContext;
    /**
     * Owned here: setData copies into it, so later changes to the caller's list do not reach the
     * rows.
     */
    private final List<T> mData = new ArrayList<>();

    public BaseDelegateRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setData(List<T> data) {
        mData.clear();
        // A null list clears all rows and still notifies.
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        // Refreshes the whole section, not just the appended range.
        notifyDataSetChanged();
    }
}
