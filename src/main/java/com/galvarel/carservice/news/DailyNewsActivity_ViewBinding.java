/*
 * Copies three views from the inflated layout into the activity's fields when constructed, and
 * clears them in unbind; no click listeners are set, so unbind only has to null the fields.
 */
package com.galvarel.carservice.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorsario.component.views.AppTitleBar;

/**
 * Binds the title bar, the refresh layout and the list onto the activity's fields.
 */
public class DailyNewsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared, and a second unbind then
   * throws.
   */
  private DailyNewsActivity target;

  @UiThread
  public DailyNewsActivity_ViewBinding(DailyNewsActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted description naming the field, when the layout lacks the
    // id or the view has another type, so a layout change shows up at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", AppTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
