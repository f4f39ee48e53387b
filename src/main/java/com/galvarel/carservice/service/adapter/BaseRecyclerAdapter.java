package com.galvarel.carservice.service.adapter;

import android.support.v7.widget.RecyclerView;

import com.galvarel.carservice.service.holder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items, each shown by its holder; subclasses make the holders.
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseRecyclerHolder<T>> extends RecyclerView.Adapter<H> {
    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not show.
     */
    private final List<T> mItems = new ArrayList<>();

    /**
     * A null list clears the rows. The whole list redraws each time, with no per-item animations.
     */
    public void replaceAllItem(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
