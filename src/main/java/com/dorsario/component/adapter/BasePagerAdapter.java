/*
 * Keeps the pager's items in its own list and uses each page's view as the page's key object.
 * isViewFromObject compares by identity, and destroyItem removes that view from the container.
 */
package com.dorsario.component.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items whose pages are views; subclasses build each page in
 * instantiateItem.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // replaced items are shown.
        return POSITION_NONE;
    }

    public void replaceAllItems(List<T> items) {
        mItems.clear();
        // A null list empties the pager.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each subclass's instantiateItem must add its view to the container and return that same
        // view, because this cast and the identity check rely on it.
        container.removeView((View) object);
    }
}
