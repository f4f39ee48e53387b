/*
 * A RecyclerView holder that only wraps the item view and adds no fields.
 */
package com.galvarel.carservice.qa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainViewHolder extends RecyclerView.ViewHolder {
    public MainViewHolder(View itemView) {
        super(itemView);
    }
}
