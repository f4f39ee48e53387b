/*
 * Wires SelectIndustryActivity to its views: the constructor fills mRecyclerView and gives the
 * back and positive views debounced listeners that both call target.onClick, and unbind undoes all
 * of this. Each lookup goes through Utils.findRequired*, so a missing id fails inside the
 * constructor. unbind can run once only.
 */
package com.galvarel.carservice.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

/**
 * Binds the industry list of SelectIndustryActivity and routes the back and OK views to its single
 * onClick.
 */
public class SelectIndustryActivity_ViewBinding implements Unbinder {
  private SelectIndustryActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewViewBack;

  private View viewViewPositive;

  @UiThread
  public SelectIndustryActivity_ViewBinding(final SelectIndustryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_select, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClick'");
    viewViewBack = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_positive, "method 'onClick'");
    viewViewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIndustryActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Clearing the listeners stops these views from keeping the activity reachable after unbind.
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewViewPositive.setOnClickListener(null);
    viewViewPositive = null;
  }
}
