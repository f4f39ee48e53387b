/*
 * Binds AnswerDetailsActivity to its layout: twelve fields receive views, and four views route
 * clicks to the activity's single onClick. Three of the clickable views are also fields, so each
 * is looked up once, cast to ImageView and then given its listener. unbind nulls every field,
 * detaches the four listeners and may run only once.
 */
package com.galvarel.carservice.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;
import com.common.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the question header, the answer list and its refresh layout of AnswerDetailsActivity, and
 * routes back, the two images and the answer button to its onClick.
 */
public class AnswerDetailsActivity_ViewBinding implements Unbinder {
  private AnswerDetailsActivity target;

  /**
   * These four references exist so unbind can remove the click listeners; each listener captures
   * the activity.
   */
  private View viewViewBack;

  private View viewViewImage1;

  private View viewViewImage2;

  private View viewViewAnswerbutton;

  @UiThread
  public AnswerDetailsActivity_ViewBinding(final AnswerDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted description
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_all_answer, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'mEmptyTextView'", TextView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.view_head, "field 'mHeadImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'nameTextView'", TextView.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.view_state, "field 'mStateTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mContentTextView'", TextView.class);
    // imageLayout is taken as a plain View, so no type check is made for it.
    target.imageLayout = Utils.findRequiredView(source, R.id.layout_image, "field 'imageLayout'");
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onClick'");
    viewViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names both uses because this one view serves as a field and as a click
    // source; castView then checks that it is an ImageView before the assignment.
    view = Utils.findRequiredView(source, R.id.view_image_1, "field 'oneImageView' and method 'onClick'");
    target.oneImageView = Utils.castView(view, R.id.view_image_1, "field 'oneImageView'", ImageView.class);
    viewViewImage1 = view;
    // All four listeners call the same onClick, which has to branch on the clicked view's id; the
    // debouncing base drops a tap made while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_image_2, "field 'twoImageView' and method 'onClick'");
    target.twoImageView = Utils.castView(view, R.id.view_image_2, "field 'twoImageView'", ImageView.class);
    viewViewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_answerbutton, "field 'mAnswerImageView' and method 'onClick'");
    target.mAnswerImageView = Utils.castView(view, R.id.view_answerbutton, "field 'mAnswerImageView'", ImageView.class);
    viewViewAnswerbutton = view;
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
    AnswerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind throw rather than clear twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyTextView = null;
    target.mHeadImageView = null;
    target.nameTextView = null;
    target.mStateTextView = null;
    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.oneImageView = null;
    target.twoImageView = null;
    target.imageLayout = null;
    target.mAnswerImageView = null;

    // Removing each listener lets the view stop holding the activity through its anonymous class.
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewViewImage1.setOnClickListener(null);
    viewViewImage1 = null;
    viewViewImage2.setOnClickListener(null);
    viewViewImage2 = null;
    viewViewAnswerbutton.setOnClickListener(null);
    viewViewAnswerbutton = null;
  }
}
