package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the required refresh layout, list and empty text onto the fragment's fields.
 */
public class MineQuestionFragment_ViewBinding implements Unbinder {
  private MineQuestionFragment target;

  @UiThread
  public MineQuestionFragment_ViewBinding(MineQuestionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineQuestionFragment target = this.target;
    // Guards against a double unbind. The target must be live exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are nulled so the fragment does not keep destroyed views.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
