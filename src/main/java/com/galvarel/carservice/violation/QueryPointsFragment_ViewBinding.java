/*
 * Binds the score, time and state-image views of the points result layout to QueryPointsFragment
 * fields, failing if any id is missing, and unbind sets them back to null.
 */
package com.galvarel.carservice.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.carservice.R;

public class QueryPointsFragment_ViewBinding implements Unbinder {
  private QueryPointsFragment target;

  @UiThread
  public QueryPointsFragment_ViewBinding(QueryPointsFragment target, View source) {
    this.target = target;

    target.scoreText = Utils.findRequiredViewAsType(source, R.id.p_score_text, "field 'scoreText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.p_time_text, "field 'timeText'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.p_state_img, "field 'stateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPointsFragment target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreText = null;
    target.timeText = null;
    target.stateImg = null;
  }
}
