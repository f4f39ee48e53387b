/*
 * Binds PassAuthThenticationFragment's detail views and its delete button to the fragment's
 * fields, and forwards clicks on that button to onClick. The constructor fails if any id is
 * missing or has the wrong type. unbind nulls the fields, detaches the listener, and throws if it
 * is called a second time.
 */
package com.galvarel.carservice.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class PassAuthThenticationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private PassAuthThenticationFragment target;

  private View view2131690273;

  @UiThread
  public PassAuthThenticationFragment_ViewBinding(final PassAuthThenticationFragment target,
      View source) {
    this.target = target;

    View view;
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.car_logo_img, "field 'imageViewLogo'", ImageView.class);
    target.carTypeText = Utils.findRequiredViewAsType(source, R.id.car_type_text, "field 'carTypeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.car_name_text, "field 'nameText'", TextView.class);
    target.licenseText = Utils.findRequiredViewAsType(source, R.id.license_text_p, "field 'licenseText'", TextView.class);
    target.vinText = Utils.findRequiredViewAsType(source, R.id.vin_text_p, "field 'vinText'", TextView.class);
    target.engineText = Utils.findRequiredViewAsType(source, R.id.engine_text_p, "field 'engineText'", TextView.class);
    target.licenseImg = Utils.findRequiredViewAsType(source, R.id.license_img, "field 'licenseImg'", ImageView.class);
    // del_car_btn is both the delImg field and the click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.del_car_btn, "field 'delImg' and method 'onClick'");
    target.delImg = Utils.castView(view, R.id.del_car_btn, "field 'delImg'", ImageView.class);
    // Kept so unbind can remove the click listener.
    view2131690273 = view;
    // Repeated quick taps are suppressed, so the delete dialog opens once per burst.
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
    // Copied into a local so the fields can still be nulled after this.target is cleared.
    PassAuthThenticationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLogo = null;
    target.carTypeText = null;
    target.nameText = null;
    target.licenseText = null;
    target.vinText = null;
    target.engineText = null;
    target.licenseImg = null;
    target.delImg = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view2131690273.setOnClickListener(null);
    view2131690273 = null;
  }
}
