/*
 * Connects the views of a violation-check layout to fields of CheckViolationFragment and routes
 * clicks from nine of those views to the fragment's single onClick method. The constructor looks
 * up each view by id in the given root view and casts it to the field's type. For each clickable
 * view it also keeps the view in a private field and attaches a debouncing click listener. unbind
 * reverses all of this: it clears the fragment's fields, detaches every listener and drops the
 * stored views, and it may run only once per instance.
 */
package com.galvarel.carservice.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class CheckViolationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private CheckViolationFragment target;

  /**
   * Views that get a click listener are kept here so unbind can remove the listeners; views bound
   * only to fields need no such reference.
   */
  private View viewSelectCarNum;

  private View viewLicenseEt;

  private View viewEngineNum;

  private View viewSelectCityText;

  private View viewSelectCityText2;

  private View viewEditFrameNum;

  private View viewSelectLayout1;

  private View viewSelectLayout2;

  private View viewQueryBtn;

  @UiThread
  public CheckViolationFragment_ViewBinding(final CheckViolationFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so that view is looked up
    // once, then cast, stored and given a listener.
    View view;
    // findRequiredView fails when the id is not present under source, and the quoted text names
    // the field in that error.
    target.selectView1 = Utils.findRequiredView(source, R.id.select_view_1, "field 'selectView1'");
    target.selectView2 = Utils.findRequiredView(source, R.id.select_view_2, "field 'selectView2'");
    target.selectText1 = Utils.findRequiredViewAsType(source, R.id.select_text_1, "field 'selectText1'", TextView.class);
    target.selectText2 = Utils.findRequiredViewAsType(source, R.id.select_text_2, "field 'selectText2'", TextView.class);
    target.queryLayout1 = Utils.findRequiredViewAsType(source, R.id.query_layout_1, "field 'queryLayout1'", LinearLayout.class);
    target.queryLayout2 = Utils.findRequiredViewAsType(source, R.id.query_layout_2, "field 'queryLayout2'", LinearLayout.class);
    // The description names both the field and the method, so a missing view's error says it was
    // needed for both.
    view = Utils.findRequiredView(source, R.id.select_car_num_text, "field 'textSelectPoince' and method 'onClick'");
    target.textSelectPoince = Utils.castView(view, R.id.select_car_num_text, "field 'textSelectPoince'", TextView.class);
    viewSelectCarNum = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target shares the fragment's onClick, which has to tell them apart by the
        // view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_et, "field 'mLicenseEt' and method 'onClick'");
    target.mLicenseEt = Utils.castView(view, R.id.license_et, "field 'mLicenseEt'", EditText.class);
    viewLicenseEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_engine_num, "field 'engineEdit' and method 'onClick'");
    target.engineEdit = Utils.castView(view, R.id.edit_engine_num, "field 'engineEdit'", EditText.class);
    viewEngineNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.driverEdit = Utils.findRequiredViewAsType(source, R.id.edit_driver_num, "field 'driverEdit'", EditText.class);
    target.fileEdit = Utils.findRequiredViewAsType(source, R.id.edit_file_name, "field 'fileEdit'", EditText.class);
    // The id with the trailing underscore feeds cityText, while select_city_text below feeds
    // cityText2; they are two separate views.
    view = Utils.findRequiredView(source, R.id.select_city_text_, "field 'cityText' and method 'onClick'");
    target.cityText = Utils.castView(view, R.id.select_city_text_, "field 'cityText'", TextView.class);
    viewSelectCityText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city_text, "field 'cityText2' and method 'onClick'");
    target.cityText2 = Utils.castView(view, R.id.select_city_text, "field 'cityText2'", TextView.class);
    viewSelectCityText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chejiaLayout = Utils.findRequiredViewAsType(source, R.id.chejia_layout, "field 'chejiaLayout'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.chejia_line, "field 'lineView'");
    target.fadongjiLayout = Utils.findRequiredViewAsType(source, R.id.fadongji_layout, "field 'fadongjiLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_frame_num, "field 'frameEdit' and method 'onClick'");
    target.frameEdit = Utils.castView(view, R.id.edit_frame_num, "field 'frameEdit'", EditText.class);
    viewEditFrameNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound only for their clicks, so the fragment has no field for them.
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
    view = Utils.findRequiredView(source, R.id.query_btn, "method 'onClick'");
    viewQueryBtn = view;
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
    // The target is copied to a local first, so the fields below can still be cleared after
    // this.target is set to null.
    CheckViolationFragment target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree, so the fragment does
    // not hold destroyed views.
    target.selectView1 = null;
    target.selectView2 = null;
    target.selectText1 = null;
    target.selectText2 = null;
    target.queryLayout1 = null;
    target.queryLayout2 = null;
    target.textSelectPoince = null;
    target.mLicenseEt = null;
    target.engineEdit = null;
    target.driverEdit = null;
    target.fileEdit = null;
    target.cityText = null;
    target.cityText2 = null;
    target.chejiaLayout = null;
    target.lineView = null;
    target.fadongjiLayout = null;
    target.frameEdit = null;

    // Each listener is removed before its view reference is dropped, so those views no longer call
    // into the fragment.
    viewSelectCarNum.setOnClickListener(null);
    viewSelectCarNum = null;
    viewLicenseEt.setOnClickListener(null);
    viewLicenseEt = null;
    viewEngineNum.setOnClickListener(null);
    viewEngineNum = null;
    viewSelectCityText.setOnClickListener(null);
    viewSelectCityText = null;
    viewSelectCityText2.setOnClickListener(null);
    viewSelectCityText2 = null;
    viewEditFrameNum.setOnClickListener(null);
    viewEditFrameNum = null;
    viewSelectLayout1.setOnClickListener(null);
    viewSelectLayout1 = null;
    viewSelectLayout2.setOnClickListener(null);
    viewSelectLayout2 = null;
    viewQueryBtn.setOnClickListener(null);
    viewQueryBtn = null;
  }
}
