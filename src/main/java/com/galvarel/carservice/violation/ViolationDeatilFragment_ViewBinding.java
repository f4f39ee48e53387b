/*
 * Binds ViolationDeatilFragment's six @BindView text fields to views found by id in the inflated
 * layout, and nulls them again on unbind.
 */
package com.galvarel.carservice.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class ViolationDeatilFragment_ViewBinding implements Unbinder {
  private ViolationDeatilFragment target;

  @UiThread
  public ViolationDeatilFragment_ViewBinding(ViolationDeatilFragment target, View source) {
    this.target = target;

    target.timeText = Utils.findRequiredViewAsType(source, R.id.v_time_text, "field 'timeText'", TextView.class);
    target.addrText = Utils.findRequiredViewAsType(source, R.id.v_addr_text, "field 'addrText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.v_money_text, "field 'moneyText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.v_state_text, "field 'stateText'", TextView.class);
    target.fenText = Utils.findRequiredViewAsType(source, R.id.v_fen_text, "field 'fenText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.v_content_text, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationDeatilFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.addrText = null;
    target.moneyText = null;
    target.stateText = null;
    target.fenText = null;
    target.contentText = null;
  }
}
