/*
 * Connects a QaDetailsAdapter.ViewHolder to the views of one inflated answer row, and later
 * releases that connection. The constructor looks up six required views under the source view and
 * stores them in the holder's fields. The state label and the check label also get a debouncing
 * click listener that forwards to the holder's onClick. Those two clicked views are kept in their
 * own fields so that unbind can detach the listeners. unbind works once after construction: it
 * nulls the holder's view fields and removes both listeners.
 */
package com.galvarel.carservice.qa.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.common.view.CircleImageView;
import com.common.view.NoScrollListView;

public class QaDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value means the bindings are already
   * released.
   */
  private QaDetailsAdapter.ViewHolder target;

  private View view2131689758;

  private View view2131690219;

  @UiThread
  public QaDetailsAdapter$ViewHolder_ViewBinding(final QaDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'mHeadImageView'", CircleImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'mNameTextView'", TextView.class);
    // The view is fetched untyped because it is also needed as a plain View to carry the listener;
    // castView then checks that it is a TextView before it goes into the field.
    view = Utils.findRequiredView(source, R.id.view_state, "field 'mStateTextView' and method 'onClick'");
    target.mStateTextView = Utils.castView(view, R.id.view_state, "field 'mStateTextView'", TextView.class);
    view2131689758 = view;
    // The debouncing listener filters out repeated rapid clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAnswerContentTextView = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'mAnswerContentTextView'", TextView.class);
    target.mImagesListView = Utils.findRequiredViewAsType(source, R.id.view_images, "field 'mImagesListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.view_check_qa, "field 'mCheckQaTextView' and method 'onClick'");
    target.mCheckQaTextView = Utils.castView(view, R.id.view_check_qa, "field 'mCheckQaTextView'", TextView.class);
    view2131690219 = view;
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
    QaDetailsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImageView = null;
    target.mNameTextView = null;
    target.mStateTextView = null;
    target.mAnswerContentTextView = null;
    target.mImagesListView = null;
    target.mCheckQaTextView = null;

    // Clearing the listener also drops the anonymous listener's reference to the holder.
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131690219.setOnClickListener(null);
    view2131690219 = null;
  }
}
