/*
 * Draws a drawable divider between RecyclerView items in a linear list. getItemOffsets reserves a
 * gap before every item except the first, and onDraw paints the drawable into the space just
 * before each attached child, stretched across the list between its paddings. Orientation 1 puts
 * the divider above items and 0 puts it to their left; any other value leaves items undecorated.
 */
package com.galvarel.carservice.service.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvarel.carservice.R;

public class LinearRecycleDivider extends RecyclerView.ItemDecoration {
    /**
     * 1 for a vertical list and 0 for a horizontal one, the same values as LinearLayoutManager's
     * VERTICAL and HORIZONTAL.
     */
    private final int mOrientation;


    private final Drawable mDrawableDivider;
    private final int mDividerWidth;
    private final int mDividerHeight;

    public LinearRecycleDivider(Context context, int Orientation) {
        this(context, Orientation, R.drawable.recycler_divider);
    }

    public LinearRecycleDivider(Context context, int Orientation, int dividerId) {
        this(ContextCompat.getDrawable(context, dividerId), Orientation);
    }

    public LinearRecycleDivider(Drawable drawableDivider, int orientation) {
        mOrientation = orientation;
        mDrawableDivider = drawableDivider;
        // Thickness is fixed here from the drawable's intrinsic size; the width is used only for
        // horizontal lists and the height only for vertical ones.
        mDividerWidth = mDrawableDivider.getIntrinsicWidth();
        mDividerHeight = mDrawableDivider.getIntrinsicHeight();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no offset, so no gap opens before the first item.
            if (parent.getChildLayoutPosition(view) > 0) {
                if (mOrientation == 1) {
                    outRect.top = mDividerHeight;
                } else if (mOrientation == 0) {
                    outRect.left = mDividerWidth;
                }
            }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                RecyclerView.LayoutParams rlv_params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                if (mOrientation == 1) {
                    int dividerLeft = parent.getPaddingLeft();
                    int dividerRight = parent.getMeasuredWidth() - parent.getPaddingRight();
                    // Example: a child with top 100, bottom margin 0 and divider height 2 gets
                    // bounds from 98 to 100, the gap reserved in getItemOffsets.
                    int dividerBottom = childView.getTop() - rlv_params.bottomMargin;
                    int dividerTop = dividerBottom - mDividerHeight;

                    mDrawableDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    mDrawableDivider.draw(c);
                } else if (mOrientation == 0) {
                    // Mirrors the vertical case along the x axis: the divider ends at the child's
                    // left edge less its right margin and is mDividerWidth wide.
                    int dividerRight = childView.getLeft() - rlv_params.rightMargin;
                    int dividerLeft = dividerRight - mDividerWidth;
                    int dividerTop = parent.getPaddingTop();
                    int dividerBottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
                    mDrawableDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                    mDrawableDivider.draw(c);
                }
            }
    }
}
