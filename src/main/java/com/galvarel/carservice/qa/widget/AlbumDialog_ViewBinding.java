/*
 * Sends clicks from AlbumDialog's album, camera and cancel views to one onClick, which must tell
 * them apart by view id. No fields of the dialog are bound, so unbind only detaches listeners. The
 * constructor throws if any of the three ids is missing from the source view.
 */
package com.galvarel.carservice.qa.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

/**
 * Routes the album, camera and cancel views of AlbumDialog to its onClick.
 */
public class AlbumDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check there depends on it.
   */
  private AlbumDialog target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View viewViewSelectAlbum;

  private View viewViewCamera;

  private View viewViewNegative;

  @UiThread
  public AlbumDialog_ViewBinding(final AlbumDialog target, View source) {
    this.target = target;

    View view;
    // The "method 'onClick'" text is used only in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.view_select_album, "method 'onClick'");
    viewViewSelectAlbum = view;
    // The debounced listener ignores a click that follows another at once, so one tap cannot open
    // the album or camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_camera, "method 'onClick'");
    viewViewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_negative, "method 'onClick'");
    viewViewNegative = view;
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
    AlbumDialog target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Listeners hold the dialog through the captured target, so clearing them releases it.
    viewViewSelectAlbum.setOnClickListener(null);
    viewViewSelectAlbum = null;
    viewViewCamera.setOnClickListener(null);
    viewViewCamera = null;
    viewViewNegative.setOnClickListener(null);
    viewViewNegative = null;
  }
}
