/*
 * Connects QaActivity's fields to views in its layout and sends clicks from four views to its
 * single onClick, which tells them apart by view id. The constructor looks up each view as
 * required, so a layout lacking one of these ids fails at bind time. unbind clears the fields and
 * the listeners and may run only once.
 */
package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the question list and the empty view of QaActivity, and routes back, search, my Q&A and ask
 * to its onClick.
 */
public class QaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private QaActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View viewViewBack;

  private View viewViewSearch;

  private View viewViewMyAnswer;

  private View viewViewGotoAsk;

  @UiThread
  public QaActivity_ViewBinding(final QaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClick'");
    viewViewBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onClick'");
    viewViewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_my_answer, "method 'onClick'");
    viewViewMyAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_goto_ask, "method 'onClick'");
    viewViewGotoAsk = view;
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
    QaActivity target = this.target;
    // A second unbind throws instead of writing to the fields of a finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Listeners are removed so the views stop holding the activity through the anonymous click
    // classes.
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewViewSearch.setOnClickListener(null);
    viewViewSearch = null;
    viewViewMyAnswer.setOnClickListener(null);
    viewViewMyAnswer = null;
    viewViewGotoAsk.setOnClickListener(null);
    viewViewGotoAsk = null;
  }
}
