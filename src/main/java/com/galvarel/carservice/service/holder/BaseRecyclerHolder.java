package com.galvarel.carservice.service.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link com.galvarel.carservice.service.adapter.BaseRecyclerAdapter}, showing one item.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called again for recycled holders, so every view must be set from the item.
     */
    public abstract void bind(T item);
}
