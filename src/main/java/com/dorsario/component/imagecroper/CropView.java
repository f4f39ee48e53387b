/*
 * Draws its bitmap through an image matrix: fitImage resets that matrix whenever the drawable or
 * the view size changes, and transform applies each drag or pinch step and then clamps it.
 * onTouchEvent feeds every event to the scale detector and turns single-finger moves into
 * translations. onDraw dims the area outside the viewport and strokes its edge. A CropRequest
 * captures the bitmap, matrix and viewport on the calling thread and renders the crop on a
 * background task.
 */
package com.dorsario.component.imagecroper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.component.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Shows an image under a square frame (the viewport) that the user fills by dragging and pinching
 * it; the part inside the frame is cropped, at the frame's size in pixels.
 */
public class CropView extends ImageView {

    /**
     * Space kept on each side of the square viewport; the viewport side is the smaller view
     * dimension minus twice this.
     */
    private final int mViewportPadding = getResources().getDimensionPixelSize(R.dimen.crop_viewport_padding);
    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Loads as a bitmap because getBitmap, and so fitting, moving and cropping, only work with a
     * BitmapDrawable.
     */
    private final BitmapLoader mBitmapLoader = (model, imageView) ->
            Glide.with(imageView.getContext()).load(model).asBitmap().into(imageView);
    private float mLastX;
    private float mLastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch only scales about its focus point; panning comes only from single-finger
                // moves.
                transform(0, 0, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public Extensions extensions() {
        return new Extensions();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private Bitmap getBitmap() {
        // Any drawable other than a BitmapDrawable yields null, which makes fitImage and transform
        // do nothing and a crop fail.
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    private RectF getViewport() {
        // Example: a 1080x1920 view with 40 px padding gives side 1000, left 40, top 460.
        float side = Math.min(getWidth(), getHeight()) - 2 * mViewportPadding;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * The image just covers the viewport, centred on it.
     */
    private void fitImage() {
        Bitmap bitmap = getBitmap();
        // A width of 0 means the view is not laid out yet; onSizeChanged fits the image again once
        // it is.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF viewport = getViewport();
        // The larger ratio makes the shorter side just fill the viewport: a 2000x1000 bitmap in a
        // 1000 px viewport gets max(0.5, 1) = 1, so it shows 2000x1000, overflowing sideways.
        float scale = Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewport.centerX() - bitmap.getWidth() * scale / 2,
                viewport.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /**
     * Moves and zooms the image, then pulls it back so it still covers the viewport.
     */
    private void transform(float dx, float dy, float scale, float focusX, float focusY) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        // Post operations act after the current matrix, so the scale focus and the shift are in
        // view coordinates.
        matrix.postScale(scale, scale, focusX, focusY);
        matrix.postTranslate(dx, dy);
        RectF viewport = getViewport();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // Above 1 means the image has become narrower or shorter than the viewport, for instance
        // 800 px wide against 1000, giving 1.25; scaling by it about the viewport centre restores
        // cover, and the rectangle is remapped because the clamp below reads it.
        float cover = Math.max(viewport.width() / image.width(), viewport.height() / image.height());
        if (cover > 1) {
            matrix.postScale(cover, cover, viewport.centerX(), viewport.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // Once the image covers the viewport, at most one edge on each axis can leave a gap, and
        // the shift closes it.
        matrix.postTranslate(image.left > viewport.left ? viewport.left - image.left
                        : image.right < viewport.right ? viewport.right - image.right : 0,
                image.top > viewport.top ? viewport.top - image.top
                        : image.bottom < viewport.bottom ? viewport.bottom - image.bottom : 0);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and its isInProgress state keeps single-finger
        // panning off during a pinch.
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            transform(event.getX() - mLastX, event.getY() - mLastY, 1, 0, 0);
        }
        // A finger going up leaves the other one as the one that drags.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Every event records a pointer position, so the first move after a touch down is measured
        // from where the finger landed.
        mLastX = event.getX(index);
        mLastY = event.getY(index);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF viewport = getViewport();
        // Four rectangles that do not overlap dim everything outside the viewport; the frame is
        // stroked on top.
        canvas.drawRect(0, 0, getWidth(), viewport.top, mOverlayPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), mOverlayPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, mOverlayPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, mOverlayPaint);
        canvas.drawRect(viewport, mFramePaint);
    }

    public class Extensions {

        /**
         * Loads the image (a path, "file://" uri, Uri or File) into the view.
         */
        public void load(Object model) {
            mBitmapLoader.load(model, CropView.this);
        }

        public CropRequest crop() {
            return new CropRequest();
        }
    }

    /**
     * What the viewport shows now, written to a file in the background.
     */
    public class CropRequest {
        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /**
         * Fails (through the future) when no image is loaded.
         */
        public Future<Void> into(final File file) {
            // Captured now, so touches made while the task runs do not change the result.
            final Bitmap bitmap = getBitmap();
            final Matrix matrix = new Matrix(getImageMatrix());
            final RectF viewport = getViewport();
            FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (bitmap == null) {
                        throw new IllegalStateException("No image to crop");
                    }
                    // The output matches the viewport in view pixels, not the bitmap's resolution:
                    // a 1000 px viewport writes 1000x1000 whatever the zoom.
                    Bitmap cropped = Bitmap.createBitmap(Math.round(viewport.width()), Math.round(viewport.height()),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cropped);
                    canvas.drawColor(Color.WHITE);
                    // Moves the viewport's top-left corner to the output's origin, so the screen
                    // matrix places the bitmap exactly as shown.
                    canvas.translate(-viewport.left, -viewport.top);
                    canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        cropped.compress(format, quality, out);
                    } finally {
                        // The stream is closed and the bitmap recycled even when compress throws.
                        out.close();
                        cropped.recycle();
                    }
                    return null;
                }
            });
            // The future returns at once; get blocks until the file is written and wraps any
            // failure, such as having no image, in an ExecutionException.
            ThreadManager.getInstance().addBkgTask(task);
            return task;
        }
    }
}
