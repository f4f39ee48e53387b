package com.galvarel.carservice.utils.su;

import android.support.v7.widget.RecyclerView;

/**
 * Brings a list back to its top once a first page has been laid in.
 */
public class SlideComponentObserver {

    /**
     * 列表回到顶部；在刷新后的布局完成后执行
     */
    public static void registerSlideTop(final RecyclerView recyclerView) {
        // Posted so the scroll runs on a later main-thread turn than the one that set the new
        // data.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }
}
