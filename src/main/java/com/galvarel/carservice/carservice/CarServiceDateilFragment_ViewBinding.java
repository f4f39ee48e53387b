/*
 * Wires CarServiceDateilFragment's image, title and content views, and sends taps on the
 * handle-now button to the fragment's onClick through a debouncing listener. Each lookup is
 * required, so a missing view fails with the quoted field or method name. unbind reverses the
 * wiring and may run only once.
 */
package com.galvarel.carservice.carservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class CarServiceDateilFragment_ViewBinding implements Unbinder {
  private CarServiceDateilFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewHandleNowBtn;

  @UiThread
  public CarServiceDateilFragment_ViewBinding(final CarServiceDateilFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.handle_now_btn, "method 'onClick'");
    viewHandleNowBtn = view;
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
    CarServiceDateilFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
    target.textContent = null;

    // Detaching the listener drops the reference to the fragment that it captured.
    viewHandleNowBtn.setOnClickListener(null);
    viewHandleNowBtn = null;
  }
}
