/*
 * Wires three numbered groups into CarServiceInfoFragment; each group is a TextView, a plain View
 * and a clickable layout. All three layouts send taps to the same onClick, so that method must
 * tell them apart by view id, and each layout gets its own debouncing listener. Each lookup is
 * required and fails naming the field if the layout lacks it. unbind clears all six fields,
 * removes the three listeners and may run only once.
 */
package com.galvarel.carservice.carservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class CarServiceInfoFragment_ViewBinding implements Unbinder {
  private CarServiceInfoFragment target;

  /**
   * The three layouts are kept only so unbind can detach their listeners.
   */
  private View viewSelectLayout1;

  private View viewSelectLayout2;

  private View viewSelectLayout3;

  @UiThread
  public CarServiceInfoFragment_ViewBinding(final CarServiceInfoFragment target, View source) {
    this.target = target;

    // This one local is reused for each of the three layouts.
    View view;
    target.selectText1 = Utils.findRequiredViewAsType(source, R.id.select_text_1, "field 'selectText1'", TextView.class);
    target.selectText2 = Utils.findRequiredViewAsType(source, R.id.select_text_2, "field 'selectText2'", TextView.class);
    target.selectText3 = Utils.findRequiredViewAsType(source, R.id.select_text_3, "field 'selectText3'", TextView.class);
    target.selectView1 = Utils.findRequiredView(source, R.id.select_view_1, "field 'selectView1'");
    target.selectView2 = Utils.findRequiredView(source, R.id.select_view_2, "field 'selectView2'");
    target.selectView3 = Utils.findRequiredView(source, R.id.select_view_3, "field 'selectView3'");
    view = Utils.findRequiredView(source, R.id.select_layout_1, "method 'onClick'");
    viewSelectLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_layout_2, "method 'onClick'");
    viewSelectLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_layout_3, "method 'onClick'");
    viewSelectLayout3 = view;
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
    CarServiceInfoFragment target = this.target;
    // Fails if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call hits the check above.
    this.target = null;

    target.selectText1 = null;
    target.selectText2 = null;
    target.selectText3 = null;
    target.selectView1 = null;
    target.selectView2 = null;
    target.selectView3 = null;

    // Removing the listeners drops the fragment reference that each one captured.
    viewSelectLayout1.setOnClickListener(null);
    viewSelectLayout1 = null;
    viewSelectLayout2.setOnClickListener(null);
    viewSelectLayout2 = null;
    viewSelectLayout3.setOnClickListener(null);
    viewSelectLayout3 = null;
  }
}
