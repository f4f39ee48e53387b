package com.dorsario.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * Stands in for a list's content while it has none: loading, empty (image, text and an optional
 * add button) or failed ({@link WebErrorView}). Each show call makes the view itself visible. It
 * starts in the empty state.
 */
public class CommonEmptyView extends FrameLayout {

    private final View mLoadingLayout;
    private final ImageView mLoadingImage;
    private final View mEmptyLayout;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final Button mEmptyAdd;
    private final WebErrorView mErrorView;
    private int mEmptyImageRes = R.drawable.comp_empty_image;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_empty_view, this, true);
        mLoadingLayout = findViewById(R.id.empty_loading_layout);
        mLoadingImage = (ImageView) findViewById(R.id.empty_loading_image);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyImage = (ImageView) findViewById(R.id.empty_image);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        mEmptyAdd = (Button) findViewById(R.id.empty_add);
        mErrorView = (WebErrorView) findViewById(R.id.empty_error_view);
        // Hides the loading and error layouts, so only the empty layout shows until a show call
        // changes it.
        showState(mEmptyLayout);
    }

    public WebErrorView getErrorView() {
        return mErrorView;
    }

    public void showLoading() {
        // -1 fails the resId > 0 test below, so the loading image is hidden.
        showLoading(-1);
    }

    /**
     * @param resId an image shown above the progress, or -1 for none
     */
    public void showLoading(int resId) {
        // Any id of 0 or below counts as none. The image is hidden but keeps its previous
        // resource.
        mLoadingImage.setVisibility(resId > 0 ? VISIBLE : GONE);
        if (resId > 0) {
            mLoadingImage.setImageResource(resId);
        }
        showState(mLoadingLayout);
    }

    /**
     * @param resId the image to show, or -1 for the one set with
     *              {@link #setEmptyImageBackgroundResource(int)}
     */
    public void showEmpty(int resId) {
        // An id of 0 or below falls back to mEmptyImageRes, which starts as comp_empty_image.
        mEmptyImage.setBackgroundResource(resId > 0 ? resId : mEmptyImageRes);
        showState(mEmptyLayout);
    }

    public void showError() {
        showState(mErrorView);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText.setText(text);
        // Null or empty text hides the line, leaving the image and any add button.
        mEmptyText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setEmptyImageBackgroundResource(int resId) {
        mEmptyImageRes = resId;
        // Also applied at once, so the change shows even while the empty state is already up.
        mEmptyImage.setBackgroundResource(resId);
    }

    /**
     * Shows the add button in the empty state.
     */
    public void setEmptyAdd(OnClickListener listener) {
        // Nothing here hides the button again; once set, it shows in every later empty state.
        mEmptyAdd.setVisibility(VISIBLE);
        mEmptyAdd.setOnClickListener(listener);
    }

    private void showState(View state) {
        mLoadingLayout.setVisibility(state == mLoadingLayout ? VISIBLE : GONE);
        mEmptyLayout.setVisibility(state == mEmptyLayout ? VISIBLE : GONE);
        mErrorView.setVisibility(state == mErrorView ? VISIBLE : GONE);
        // Also makes the whole view visible, so a caller that hid it need not show it first.
        setVisibility(VISIBLE);
    }
}
