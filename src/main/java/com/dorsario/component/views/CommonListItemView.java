/*
 * Inflates one row layout into itself and keeps its three parts for callers: text and right icon
 * through setters, the left image handed out whole so callers load it as they like.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * List row: an image on the left, the text, an icon on the right.
 */
public class CommonListItemView extends LinearLayout {

    private final ImageView mLeftImage;
    private final TextView mText;
    private final ImageView mRightIcon;

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this LinearLayout makes the inflated views its children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.common_list_item_view, this, true);
        mLeftImage = (ImageView) findViewById(R.id.list_item_left_image);
        mText = (TextView) findViewById(R.id.list_item_text);
        mRightIcon = (ImageView) findViewById(R.id.list_item_right_icon);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public ImageView getLeftImageView() {
        return mLeftImage;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the icon's space in the row.
     */
    public void setRightIconVisibility(int visibility) {
        mRightIcon.setVisibility(visibility);
    }

    public void setRightIconResource(int resId) {
        mRightIcon.setImageResource(resId);
    }
}
