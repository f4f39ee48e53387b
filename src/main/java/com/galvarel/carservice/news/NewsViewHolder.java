/*
 * A plain RecyclerView holder used for both title and news rows; it only keeps the item view.
 */
package com.galvarel.carservice.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewsViewHolder extends RecyclerView.ViewHolder {


    public NewsViewHolder(View itemView) {
        super(itemView);
    }

}
