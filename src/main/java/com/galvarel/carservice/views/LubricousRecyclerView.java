package com.galvarel.carservice.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of the pull-to-refresh recycler pages, declared in their layout.
 */
public class LubricousRecyclerView extends RecyclerView {

    /**
     * The constructor that layout inflation calls; it adds nothing to RecyclerView.
     */
    public LubricousRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
