/*
 * Binds a ContentAdapter.ViewHolder to the views of one inflated item. The constructor looks up
 * each required view by id, stores it in the holder's fields, and routes clicks on the state text,
 * the whole layout and the head area to the holder's onClick. unbind reverses this by clearing the
 * fields and listeners, and it may run only once per binding.
 */
package com.galvarel.carservice.qa.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.common.view.CircleImageView;

public class ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ViewHolder target;

  /**
   * Kept only so that unbind can detach the click listeners set here.
   */
  private View stateView;
  private View layoutView;
  private View headView;

  @UiThread
  public ContentAdapter$ViewHolder_ViewBinding(final ContentAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mContentTextView'", TextView.class);
    target.imageLayout = Utils.findRequiredView(source, R.id.layout_image, "field 'imageLayout'");
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.view_image_1, "field 'oneImageView'", ImageView.class);
    target.twoImageView = Utils.findRequiredViewAsType(source, R.id.view_image_2, "field 'twoImageView'", ImageView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'mHeadImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'nameTextView'", TextView.class);
    // view_state is both a field and a click target, so it is found once as a plain View, cast to
    // TextView for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.view_state, "field 'mStateTextView' and method 'onClick'");
    target.mStateTextView = Utils.castView(view, R.id.view_state, "field 'mStateTextView'", TextView.class);
    stateView = view;
    // Clicks pass through the library's debouncing listener before reaching the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout, "method 'onClick'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
    headView = view;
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
    ContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above instead of touching
    // fields that were already nulled.
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.imageLayout = null;
    target.oneImageView = null;
    target.twoImageView = null;
    target.mHeadImageView = null;
    target.nameTextView = null;
    target.mStateTextView = null;

    stateView.setOnClickListener(null);
    stateView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
