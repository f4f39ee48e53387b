/*
 * Connects a SearchDetailAdapter.ViewHolder to the views of one question row, and later releases
 * that connection. The constructor fills eight fields from required views under the source view.
 * It attaches debouncing click listeners to three views: the state label, the whole row layout and
 * the head layout, each forwarding to the holder's onClick. The three clicked views are kept in
 * fields so that unbind can detach the listeners. unbind works once; a second call throws.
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

public class SearchDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchDetailAdapter.ViewHolder target;

  private View view2131689758;

  private View view2131690179;

  private View view2131689755;

  @UiThread
  public SearchDetailAdapter$ViewHolder_ViewBinding(final SearchDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mContentTextView'", TextView.class);
    // The field is a plain View, so no type check or cast is needed.
    target.imageLayout = Utils.findRequiredView(source, R.id.layout_image, "field 'imageLayout'");
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.view_image_1, "field 'oneImageView'", ImageView.class);
    target.twoImageView = Utils.findRequiredViewAsType(source, R.id.view_image_2, "field 'twoImageView'", ImageView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'mHeadImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_state, "field 'mStateTextView' and method 'onClick'");
    target.mStateTextView = Utils.castView(view, R.id.view_state, "field 'mStateTextView'", TextView.class);
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row layout and head layout have no field in the holder, so the view is only kept here
    // for unbind, and the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.layout, "method 'onClick'");
    view2131690179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
    view2131689755 = view;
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
    SearchDetailAdapter.ViewHolder target = this.target;
    // target acts as the "still bound" flag: null means unbind has already run, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.imageLayout = null;
    target.oneImageView = null;
    target.twoImageView = null;
    target.mHeadImageView = null;
    target.nameTextView = null;
    target.mStateTextView = null;

    // After the fields are cleared, each stored view loses its listener and is then dropped, so
    // nothing here still references the holder.
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131690179.setOnClickListener(null);
    view2131690179 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
  }
}
