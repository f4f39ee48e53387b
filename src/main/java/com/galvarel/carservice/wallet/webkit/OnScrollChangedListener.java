/*
 * Callbacks through which CommonWebView reports scroll position changes and edge-clamped
 * over-scrolls with their requested deltas.
 */
package com.galvarel.carservice.wallet.webkit;

import android.view.View;

public interface OnScrollChangedListener {

    public void onOverScrolled(View view, int deltaX, int deltaY, boolean clampedX, boolean clampedY);

    public void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
