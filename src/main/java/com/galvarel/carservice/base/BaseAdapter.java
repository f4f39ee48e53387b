package com.galvarel.carservice.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. setData keeps the list it is given (not a copy), so the caller's
 * list and the rows stay one; each change notifies the view.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private final Context mContext;
    private List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<T> data) {
        // Null becomes a fresh empty list, so the add and remove methods never see null.
        mData = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            // Changes the list given to setData in place, because it is kept, not copied.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after remove.
        return position;
    }
}
