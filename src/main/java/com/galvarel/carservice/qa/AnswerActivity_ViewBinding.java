/*
 * Wires AnswerActivity to its layout in the constructor: three views go into the activity's
 * fields, and three more get debounced click listeners that all call the same onClick, which has
 * to tell them apart by the clicked view. unbind reverses both steps and may run only once.
 */
package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.common.view.NoScrollListView;

/**
 * Binds the answer field, the question text and the photo list of AnswerActivity, and routes the
 * close, submit and add-photo views to its onClick.
 */
public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners, since each
   * anonymous listener holds the activity.
   */
  private View viewViewNegative;

  private View viewViewPositive;

  private View viewViewAddphoto;

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, when the id is missing or the view
    // has the wrong type.
    target.mAnswerEditText = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'mAnswerEditText'", EditText.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.view_question, "field 'mQuestion'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.view_negative, "method 'onClick'");
    viewViewNegative = view;
    // The debouncing base drops a tap made while an earlier debounced tap is still pending, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_positive, "method 'onClick'");
    viewViewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_addphoto, "method 'onClick'");
    viewViewAddphoto = view;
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
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of touching the
    // views again.
    this.target = null;

    target.mAnswerEditText = null;
    target.mQuestion = null;
    target.mListView = null;

    // Detaching the listeners ends the views' references to the activity through the anonymous
    // classes.
    viewViewNegative.setOnClickListener(null);
    viewViewNegative = null;
    viewViewPositive.setOnClickListener(null);
    viewViewPositive = null;
    viewViewAddphoto.setOnClickListener(null);
    viewViewAddphoto = null;
  }
}
