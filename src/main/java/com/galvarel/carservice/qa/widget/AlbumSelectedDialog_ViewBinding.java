/*
 * Sends clicks from AlbumSelectedDialog's album, camera and negative views to its onClick, and
 * also stores the negative view as a TextView field so the dialog can change its text. The
 * constructor throws if an id is missing or the negative view is not a TextView. unbind clears
 * that field and all three listeners, and throws if run twice.
 */
package com.galvarel.carservice.qa.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

/**
 * Binds the negative (delete) text of AlbumSelectedDialog and routes it, the album and the camera
 * views to its onClick.
 */
public class AlbumSelectedDialog_ViewBinding implements Unbinder {
  private AlbumSelectedDialog target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View viewViewSelectAlbum;

  private View viewViewCamera;

  private View viewViewNegative;

  @UiThread
  public AlbumSelectedDialog_ViewBinding(final AlbumSelectedDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_select_album, "method 'onClick'");
    viewViewSelectAlbum = view;
    // Debounced, so a double tap reaches onClick once.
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
    // One view serves as both the field and a click target, so it is looked up once; the
    // description names both uses for the error thrown on a missing id.
    view = Utils.findRequiredView(source, R.id.view_negative, "field 'negativeTextView' and method 'onClick'");
    // castView throws if the view found is not a TextView, so binding fails early instead of at
    // first use.
    target.negativeTextView = Utils.castView(view, R.id.view_negative, "field 'negativeTextView'", TextView.class);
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
    AlbumSelectedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared with the click views, so the dialog stops referring to the released layout.
    target.negativeTextView = null;

    viewViewSelectAlbum.setOnClickListener(null);
    viewViewSelectAlbum = null;
    viewViewCamera.setOnClickListener(null);
    viewViewCamera = null;
    viewViewNegative.setOnClickListener(null);
    viewViewNegative = null;
  }
}
