/*
 * Fills the fragment's three view fields from its inflated layout and empties them again on
 * unbind. The constructor finds each view by id and casts it to the field's type. unbind sets them
 * back to null and refuses to run a second time. The fields are assigned directly, which is why
 * the fragment declares them without private.
 */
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

public class MineAnswerFragment_ViewBinding implements Unbinder {
  private MineAnswerFragment target;

  @UiThread
  public MineAnswerFragment_ViewBinding(MineAnswerFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAnswerFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
