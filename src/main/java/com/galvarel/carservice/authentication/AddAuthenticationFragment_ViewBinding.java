/*
 * Binds the views of AddAuthenticationFragment's layout to its fields and routes clicks on three
 * views to its onClick, then undoes both in unbind. The constructor looks up each view in source
 * by id and fails if one is absent or has the wrong type. It keeps the three clickable views in
 * fields so unbind can later detach their listeners. unbind is meant to run once after
 * construction; a second call throws because target has already been cleared.
 */
package com.galvarel.carservice.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class AddAuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and a null value is how a
   * repeated unbind is detected.
   */
  private AddAuthenticationFragment target;

  /**
   * Holds the add_car_text view so unbind can remove its click listener.
   */
  private View view2131689870;

  private View view2131689871;

  private View view2131689878;

  @UiThread
  public AddAuthenticationFragment_ViewBinding(final AddAuthenticationFragment target,
      View source) {
    this.target = target;

    View view;
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", LinearLayout.class);
    target.licenseImg = Utils.findRequiredViewAsType(source, R.id.license_img, "field 'licenseImg'", ImageView.class);
    // add_car_text is both a bound field and a click source, so it is looked up once as a plain
    // View and then cast, and the same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.add_car_text, "field 'carTextAdd' and method 'onClick'");
    target.carTextAdd = Utils.castView(view, R.id.add_car_text, "field 'carTextAdd'", TextView.class);
    view2131689870 = view;
    // The debouncing listener suppresses repeated clicks in quick succession; all three listeners
    // forward to the same target.onClick, which tells the views apart by the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carLayout = Utils.findRequiredViewAsType(source, R.id.select_car_layout, "field 'carLayout'", LinearLayout.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.car_logo_img, "field 'logoImg'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.car_type_text, "field 'typeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.car_name_text, "field 'nameText'", TextView.class);
    target.falirText = Utils.findRequiredViewAsType(source, R.id.falir_data_text, "field 'falirText'", TextView.class);
    target.layoutSucc = Utils.findRequiredViewAsType(source, R.id.succ_layout, "field 'layoutSucc'", LinearLayout.class);
    target.engineStr = Utils.findRequiredViewAsType(source, R.id.a_engine_text, "field 'engineStr'", TextView.class);
    target.vinStr = Utils.findRequiredViewAsType(source, R.id.a_vin_text, "field 'vinStr'", TextView.class);
    target.licenseText = Utils.findRequiredViewAsType(source, R.id.a_licens_text, "field 'licenseText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.select_car_authan, "field 'contentText'", TextView.class);
    // select_img has no field in the fragment; it is looked up only to attach the listener, and
    // view2131689871 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.select_img, "method 'onClick'");
    view2131689871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // call_service is likewise bound only for its click, with view2131689878 kept for unbind.
    view = Utils.findRequiredView(source, R.id.call_service, "method 'onClick'");
    view2131689878 = view;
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
    // Copied into a local so the fragment's fields can still be nulled after this.target is
    // cleared.
    AddAuthenticationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allView = null;
    target.licenseImg = null;
    target.carTextAdd = null;
    target.carLayout = null;
    target.logoImg = null;
    target.typeText = null;
    target.nameText = null;
    target.falirText = null;
    target.layoutSucc = null;
    target.engineStr = null;
    target.vinStr = null;
    target.licenseText = null;
    target.contentText = null;

    // The listeners are removed from the views, not just dropped here, so the views stop holding
    // listeners that refer to the fragment.
    view2131689870.setOnClickListener(null);
    view2131689870 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
  }
}
