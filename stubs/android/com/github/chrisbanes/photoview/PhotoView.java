/*
 * Stand-in for PhotoView 2.x's com.github.chrisbanes.photoview.PhotoView (only 1.2.4 is served,
 * in the old package): handed on to uk.co.senab.photoview.PhotoView, whose zoom handling takes
 * the touches, so a click listener is called from its single-tap callback as 2.x does.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        super.setOnClickListener(listener);
        setOnViewTapListener(listener == null ? null : new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onClick(PhotoView.this);
            }
        });
    }
}
