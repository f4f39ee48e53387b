/*
 * Wires the views of one news item layout into the fields of a NewsAdapter.ViewHolder, sends
 * clicks on the whole item to its onClick, and undoes both on unbind. The constructor must run
 * before the holder's view fields are read. unbind may run only once, and afterwards every view
 * field it touches is null.
 */
package com.galvarel.carservice.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private NewsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener attached in the constructor.
   */
  private View layoutView;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(final NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source. The typed
    // lookups also throw if the view is not of the given class, so a layout change fails here
    // rather than later.
    target.normalLayout = Utils.findRequiredView(source, R.id.view_normal_layout, "field 'normalLayout'");
    target.normalTitle = Utils.findRequiredViewAsType(source, R.id.view_normal_title, "field 'normalTitle'", TextView.class);
    target.normalContent = Utils.findRequiredViewAsType(source, R.id.view_normal_content, "field 'normalContent'", TextView.class);
    target.normalCount = Utils.findRequiredViewAsType(source, R.id.view_normal_count, "field 'normalCount'", TextView.class);
    target.oneLayout = Utils.findRequiredView(source, R.id.view_image_one_layout, "field 'oneLayout'");
    target.oneTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_image_one_title, "field 'oneTitleTextView'", TextView.class);
    target.oneCountTextView = Utils.findRequiredViewAsType(source, R.id.view_image_one_count, "field 'oneCountTextView'", TextView.class);
    target.oneIcon = Utils.findRequiredViewAsType(source, R.id.view_image_one_icon, "field 'oneIcon'", ImageView.class);
    target.multiLayout = Utils.findRequiredView(source, R.id.view_image_multi_layout, "field 'multiLayout'");
    target.multiTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_image_multi_title, "field 'multiTitleTextView'", TextView.class);
    target.multiCountTextView = Utils.findRequiredViewAsType(source, R.id.view_image_multi_count, "field 'multiCountTextView'", TextView.class);
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.view_image_one, "field 'oneImageView'", ImageView.class);
    target.twoImageView = Utils.findRequiredViewAsType(source, R.id.view_image_two, "field 'twoImageView'", ImageView.class);
    target.thereImageView = Utils.findRequiredViewAsType(source, R.id.view_image_there, "field 'thereImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'onClick'");
    layoutView = view;
    // The debouncing listener drops further clicks until it re-enables itself after handling the
    // current one, so a quick double tap opens the details screen once.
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
    NewsAdapter.ViewHolder target = this.target;
    // A second call to unbind ends here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalLayout = null;
    target.normalTitle = null;
    target.normalContent = null;
    target.normalCount = null;
    target.oneLayout = null;
    target.oneTitleTextView = null;
    target.oneCountTextView = null;
    target.oneIcon = null;
    target.multiLayout = null;
    target.multiTitleTextView = null;
    target.multiCountTextView = null;
    target.oneImageView = null;
    target.twoImageView = null;
    target.thereImageView = null;

    // Removing the listener stops the anonymous class, which captures target, from keeping the
    // holder reachable through the view.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
