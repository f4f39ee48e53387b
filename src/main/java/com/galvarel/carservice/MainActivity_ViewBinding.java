/*
 * The constructor finds each view in source by id: the drawer layout and grid go into
 * MainActivity's fields, the call image's clicks go to its onClick, and the title colour list is
 * loaded from the source's context. unbind nulls the two view fields, detaches the call listener,
 * and may run only once.
 */
package com.galvarel.carservice;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the drawer layout, the service grid and the title colour of MainActivity, and routes
 * the call button to its onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach its click listener; the activity has no field for it.
   */
  private View viewCallImg;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.id_gridview, "field 'mGridView'", GridView.class);
    // findRequiredView throws when the id is absent, so the activity's layout must contain
    // call_img.
    view = Utils.findRequiredView(source, R.id.call_img, "method 'onClick'");
    viewCallImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    target.mTitleColor = ContextCompat.getColorStateList(context, R.color.title_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target becomes null after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mGridView = null;

    viewCallImg.setOnClickListener(null);
    viewCallImg = null;
  }
}
