/*
 * Binds AddServiceInfoFragment's fields to the views of source by id. Clicks on six views (have,
 * no have, user type, service time, form type and the add button) all go to the fragment's single
 * onClick, which must tell them apart by view id. Each of these views is also kept in a field so
 * unbind can detach its listener. unbind nulls the seven bound fields and may run only once.
 */
package com.galvarel.carservice.carservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class AddServiceInfoFragment_ViewBinding implements Unbinder {
  private AddServiceInfoFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, so unbind can remove its listener
   * after the fragment's field is cleared.
   */
  private View viewHaveText;

  private View viewNoHaveText;

  private View viewUserTypeText;

  private View viewServiceTimeText;

  private View viewFormTypeText;

  private View viewAddInfoBtn;

  @UiThread
  public AddServiceInfoFragment_ViewBinding(final AddServiceInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent. castView then
    // checks that the view is a TextView, so a layout that changes the view's type fails here.
    view = Utils.findRequiredView(source, R.id.have_text, "field 'haveText' and method 'onClick'");
    target.haveText = Utils.castView(view, R.id.have_text, "field 'haveText'", TextView.class);
    viewHaveText = view;
    // DebouncingOnClickListener ignores clicks until the re-enable it posts to the main thread
    // runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_have_text, "field 'noHaveText' and method 'onClick'");
    target.noHaveText = Utils.castView(view, R.id.no_have_text, "field 'noHaveText'", TextView.class);
    viewNoHaveText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_type_text, "field 'userTypeText' and method 'onClick'");
    target.userTypeText = Utils.castView(view, R.id.user_type_text, "field 'userTypeText'", TextView.class);
    viewUserTypeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneEdit has no listener; it is only read by the fragment.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_time_text, "field 'timeText' and method 'onClick'");
    target.timeText = Utils.castView(view, R.id.service_time_text, "field 'timeText'", TextView.class);
    viewServiceTimeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_type_text, "field 'typeText' and method 'onClick'");
    target.typeText = Utils.castView(view, R.id.form_type_text, "field 'typeText'", TextView.class);
    viewFormTypeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allLyout is only looked up, with no click handling.
    target.allLyout = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allLyout'", LinearLayout.class);
    // The add button has no fragment field; only viewAddInfoBtn refers to it.
    view = Utils.findRequiredView(source, R.id.add_info_btn, "method 'onClick'");
    viewAddInfoBtn = view;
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
    AddServiceInfoFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.haveText = null;
    target.noHaveText = null;
    target.userTypeText = null;
    target.phoneEdit = null;
    target.timeText = null;
    target.typeText = null;
    target.allLyout = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, which stops
    // the views from holding it after unbind.
    viewHaveText.setOnClickListener(null);
    viewHaveText = null;
    viewNoHaveText.setOnClickListener(null);
    viewNoHaveText = null;
    viewUserTypeText.setOnClickListener(null);
    viewUserTypeText = null;
    viewServiceTimeText.setOnClickListener(null);
    viewServiceTimeText = null;
    viewFormTypeText.setOnClickListener(null);
    viewFormTypeText = null;
    viewAddInfoBtn.setOnClickListener(null);
    viewAddInfoBtn = null;
  }
}
