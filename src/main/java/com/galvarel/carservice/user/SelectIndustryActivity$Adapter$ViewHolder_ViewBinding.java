/*
 * Binds the two views of a SelectIndustryActivity list row into its ViewHolder fields and releases
 * them again; the constructor looks both views up in the row layout, and unbind clears them, which
 * may be done only once.
 */
package com.galvarel.carservice.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class SelectIndustryActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectIndustryActivity.Adapter.ViewHolder target;

  @UiThread
  public SelectIndustryActivity$Adapter$ViewHolder_ViewBinding(
      SelectIndustryActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the row
    // layout, so a layout change shows up as soon as a holder is created.
    target.mIndustryTextView = Utils.findRequiredViewAsType(source, R.id.view_industry, "field 'mIndustryTextView'", TextView.class);
    target.tip = Utils.findRequiredView(source, R.id.view_tip, "field 'tip'");
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectIndustryActivity.Adapter.ViewHolder target = this.target;
    // A second unbind call reaches this check, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndustryTextView = null;
    target.tip = null;
  }
}
