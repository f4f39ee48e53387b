/*
 * Stand-in for com.common.view.FullyLinearLayoutManager (an outside widget library, not served):
 * a LinearLayoutManager whose RecyclerView wraps all its items when nested in a scrolling parent.
 * The support library's LinearLayoutManager (28) measures its items for wrap_content itself.
 */
package com.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
