/*
 * Connects SearchQaActivity's keyword field, refresh layout, list and empty view to the layout,
 * and sends clicks from four views to its onClick, which switches on view id. Here view_search is
 * the text field, so searching is started from view_search_button. A missing or mistyped view
 * fails when the constructor runs. unbind nulls every field and listener and throws if called
 * twice.
 */
package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the keyword field, the result list and the empty view of SearchQaActivity, and routes back,
 * search, my Q&A and ask to its onClick.
 */
public class SearchQaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private SearchQaActivity target;

  private View viewViewBack;

  /**
   * Click target that starts a search. Unlike the home screen, this is not the view_search id,
   * which is bound to the EditText here.
   */
  private View viewViewSearchButton;

  private View viewViewMyAnswer;

  private View viewViewGotoAsk;

  @UiThread
  public SearchQaActivity_ViewBinding(final SearchQaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if view_search is not an EditText. The quoted description names the field in the
    // error.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'mSearchEditText'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClick'");
    viewViewBack = view;
    // Clicks are debounced, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each click view is stored before its listener is set, so unbind can reach all four.
    view = Utils.findRequiredView(source, R.id.view_search_button, "method 'onClick'");
    viewViewSearchButton = view;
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
    SearchQaActivity target = this.target;
    // Guards against a second unbind after the target has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // The listeners capture the target, so they are cleared as well as the references.
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewViewSearchButton.setOnClickListener(null);
    viewViewSearchButton = null;
    viewViewMyAnswer.setOnClickListener(null);
    viewViewMyAnswer = null;
    viewViewGotoAsk.setOnClickListener(null);
    viewViewGotoAsk = null;
  }
}
