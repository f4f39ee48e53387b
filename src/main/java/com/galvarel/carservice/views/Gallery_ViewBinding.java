/*
 * Butter Knife binding for the Gallery dialog: the constructor finds the view with id viewpager in
 * source, throwing if it is missing or is not a ViewPager, and stores it in target.viewPager;
 * unbind clears both references.
 */
package com.galvarel.carservice.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

/**
 * Binds the pager of the Gallery dialog.
 */
public class Gallery_ViewBinding implements Unbinder {
  private Gallery target;

  @UiThread
  public Gallery_ViewBinding(Gallery target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Gallery target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
