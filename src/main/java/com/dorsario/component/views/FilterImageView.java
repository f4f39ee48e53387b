/*
 * Draws a color-scaled copy of the view's bitmap on top of the normal ImageView drawing.
 * setImageBitmap keeps a mutable copy of the bitmap, changeColor sets an RGB scale on a shared
 * paint and redraws, and onDraw paints the copy through that paint after the superclass has drawn.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with filter
 */
public class FilterImageView extends ImageView {

    /**
     * Paint shared by changeColor and onDraw; its color filter stays in place until changeColor
     * replaces it.
     */
    private Paint mColorPaint = new Paint();
    private Bitmap mCopyBitmap;
    private ColorMatrix mColorMatrix;

    public FilterImageView(Context context) {
        this(context, null);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mColorPaint.setDither(true);
        mColorPaint.setAntiAlias(true);
        mColorPaint.setStyle(Paint.Style.FILL);
        mColorMatrix = new ColorMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        //create copy bitmap
        mCopyBitmap = bm == null ? null : bm.copy(bm.getConfig(), true);
    }

    public void changeColor(float fraction) {
        // Scales R, G and B by the same fraction and keeps alpha: 1 leaves colors as they are, 0.5
        // halves each channel, and 0 gives black.
        mColorMatrix.setScale(fraction, fraction, fraction, 1.f);
        mColorPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCopyBitmap != null) {
            // Drawn at the view's top-left corner at the bitmap's own size, without the
            // ImageView's scale or matrix.
            canvas.drawBitmap(mCopyBitmap, 0, 0, mColorPaint);
        }
    }
}
