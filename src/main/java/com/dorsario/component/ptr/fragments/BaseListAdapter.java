/*
 * Keeps list items in one lazily created list and exposes them to an adapter view, with paged DTO
 * results fed in through the PullToRefreshAdapter methods. Each mutator creates the list on first
 * use if needed, changes it, and calls notifyDataSetChanged so attached views redraw. The two
 * NonNotify variants skip that call, so the caller must notify afterwards. A null list counts as
 * empty for count, item and position lookups.
 */
package com.dorsario.component.ptr.fragments;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements PullToRefreshAdapter<T> {
    /**
     * Held by reference: the constructor stores the caller's list and getData returns it, so
     * changes made outside reach the adapter without any notification.
     */
    protected List<T> mData = null;

    public BaseListAdapter(List<T> data) {
        mData = data;
    }

    public BaseListAdapter() {
        this(null);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public int getItemPosition(T item) {
        return mData == null ? -1 : mData.indexOf(item);
    }

    /**
     * Appends to the end; a null argument is ignored and sends no notification.
     */
    public void add(List<T> items) {
        if (items != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void add(PageListDto<T> listDto) {
        // A null DTO or a null data list becomes add(null), which does nothing.
        add(listDto != null ? listDto.getDataList() : null);
    }

    public void add(T item) {
        if (item != null) {
            if (mData == null) {
                mData = new ArrayList<T>();
            }
            mData.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends the whole batch and keeps its order, so adding [c,d] in front of [a,b] gives
     * [c,d,a,b].
     */
    public void insert(List<T> items) {
        if (items != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(0, items);
            notifyDataSetChanged();
        }
    }

    public void insert(T item) {
        if (item != null) {
            if (mData == null) {
                mData = new ArrayList<T>();
            }
            mData.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void removeItems(List<T> items) {
        if (mData != null) {
            mData.removeAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        if (mData != null) {
            mData.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        if (mData != null) {
            mData.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions must be in descending order, because removing the highest index first keeps the
     * lower indices valid; ascending [1,3] on five items would remove the original items 1 and 4.
     */
    public void removeItem(int[] reverseSortedPositions) {
        if (mData != null) {
            for (int position : reverseSortedPositions) {
                mData.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces in place when index is within range, otherwise appends at the end: with two items,
     * index 5 puts the item at index 2.
     */
    public void replaceOrAddItem(int index, T item) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (mData.size() > index) {
            mData.remove(index);
            mData.add(index, item);
        } else {
            mData.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list, or a DTO with null data, just clears the items and still notifies.
     */
    public void replaceAllItems(List<T> items) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replaceAllItemsNonNotify(List<T> items) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        if (items != null) {
            mData.addAll(items);
        }
    }

    public void addNonNotify(List<T> items) {
        if (items != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(items);
        }
    }

    @Override
    public void replaceAllItems(PageListDto<T> listDto) {
        replaceAllItems(listDto != null ? listDto.getDataList() : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public int getViewCount() {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public boolean isDataEmpty() {
        return getCount() == 0;
    }
}
