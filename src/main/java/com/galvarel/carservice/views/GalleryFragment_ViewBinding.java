/*
 * Binds GalleryFragment's views: it looks up the PhotoView and ProgressBar by id in the inflated
 * view, assigns them to the fragment's fields, and sends PhotoView clicks to onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.galvarel.carservice.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.github.chrisbanes.photoview.PhotoView;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View viewPhotoView;

  @UiThread
  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.view_PhotoView, "field 'mPhotoView' and method 'onClick'");
    target.mPhotoView = Utils.castView(view, R.id.view_PhotoView, "field 'mPhotoView'", PhotoView.class);
    viewPhotoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap posts
    // only one close event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mpProgressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'mpProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    // A second unbind throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mpProgressBar = null;

    // Removing the listener drops the view's reference to the anonymous class, which in turn holds
    // the fragment.
    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
  }
}
