/*
 * Fills ChatActivity's five view fields from the layout and makes back and send call its onClick,
 * which branches on the view id; unbind nulls the fields, detaches both listeners and throws if
 * called again.
 */
package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

/**
 * Binds the answer, the follow-up list and the input of ChatActivity, and routes back and send to its
 * onClick.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Held so unbind can remove the listeners, which capture the activity.
   */
  private View viewViewBack;

  private View viewViewSend;

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'mNameTextView'", TextView.class);
    target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'mAnswerTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    // mInputLayout is taken as a plain View without a type check, unlike the other four.
    target.mInputLayout = Utils.findRequiredView(source, R.id.layout_input, "field 'mInputLayout'");
    // Like the others, this lookup throws with the quoted description when the id is missing or
    // the view is not an EditText.
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.view_input, "field 'mInputEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClick'");
    viewViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_send, "method 'onClick'");
    viewViewSend = view;
    // The debouncing base ignores a tap made while an earlier debounced tap is pending, so a
    // double tap on send posts once.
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind throws.
    this.target = null;

    target.mNameTextView = null;
    target.mAnswerTextView = null;
    target.mRecyclerView = null;
    target.mInputLayout = null;
    target.mInputEditText = null;

    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewViewSend.setOnClickListener(null);
    viewViewSend = null;
  }
}
