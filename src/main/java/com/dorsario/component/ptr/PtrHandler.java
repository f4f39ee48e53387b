/*
 * Lets a pull-to-refresh frame ask whether to refresh, then start it.
 */
package com.dorsario.component.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
    void onRefreshBegin(PtrFrameLayout frame);
}
