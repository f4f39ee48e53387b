/*
 * Stand-in for com.common.view.ItemClickSupport (an outside widget library, not served): item
 * click and long-click listeners for a RecyclerView. One instance per RecyclerView.
 */
package com.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private final WeakReference<RecyclerView> mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            int position = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(v);
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            int position = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(v);
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClicked(recyclerView, position, v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = new WeakReference<>(recyclerView);
        INSTANCES.put(recyclerView, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mOnItemClickListener != null) {
                    view.setOnClickListener(mOnClickListener);
                }
                if (mOnItemLongClickListener != null) {
                    view.setOnLongClickListener(mOnLongClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private static final Map<RecyclerView, ItemClickSupport> INSTANCES = new WeakHashMap<>();

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = INSTANCES.get(view);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        RecyclerView recyclerView = mRecyclerView.get();
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        }
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        RecyclerView recyclerView = mRecyclerView.get();
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnLongClickListener(mOnLongClickListener);
        }
        return this;
    }
}
