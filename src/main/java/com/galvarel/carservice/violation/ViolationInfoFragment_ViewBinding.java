/*
 * Looks up five TextViews in a source view by id, stores them in the fragment's fields, and clears
 * them again on unbind. The constructor must run before the fragment reads those fields, and
 * unbind may succeed only once per binding.
 */
package com.galvarel.carservice.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class ViolationInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ViolationInfoFragment target;

  @UiThread
  public ViolationInfoFragment_ViewBinding(ViolationInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.vv_money_text, "field 'moneyText'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.vv_num_text, "field 'numText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.vv_score_text, "field 'scoreText'", TextView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.licenseText = Utils.findRequiredViewAsType(source, R.id.license_text, "field 'licenseText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationInfoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyText = null;
    target.numText = null;
    target.scoreText = null;
    target.noDataText = null;
    target.licenseText = null;
  }
}
