/*
 * Shows star bitmaps that fall diagonally down and to the right while fading out over a cycle.
 * When attributes supply an image, the constructor pre-scales it into mOrderList sizes and starts
 * two self-repeating messages: UPDATE every mDelayTime ms only requests a redraw, and RANDOM
 * spawns a star above the top edge with a random x and size, reusing the oldest star once
 * mShowNumbers are present. onDraw moves and fades each star on every draw. setFlicker(false) ends
 * both loops, and setting it back to true does not restart them.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorsario.baselib.utils.CommonHandler;
import com.dorsario.component.R;

import java.util.LinkedList;
import java.util.Random;

public class MeteorShowerView extends View implements CommonHandler.MessageHandler {

    private static final String TAG = "MeteorShowerView";
    /*刷新间隔*/
    private int mDelayTime;
    /*消失周期*/
    private int mCycleTime = 2000;

    /**
     * Largest scaled star height; new stars start this far above the view, and it widens the x
     * range.
     */
    private int mMaxHeight;
    /*显示最多的个数*/
    private int mShowNumbers;
    /*大小的梯度*/
    private int mOrderList;

    private int mViewWidth;

    private int mViewHeight;
    /*流星的位置*/
    private LinkedList<AlphaPoint> mMeteorCoordinate;

    private CommonHandler mHandler;

    /*让它动或不动*/
    private boolean mFlicker;

    private static final int UPDATE = 1;

    private static final int RANDOM = 2;
    /*不同大小的图片*/
    private Bitmap[] mMeteorStars;

    private Drawable mMeteorStar;

    private Paint mMeteorStarPaint;

    /**
     * Pixels each star moves on both axes per draw, set in onSizeChanged.
     */
    private int mDeviation;

    private Random mRandom;

    /**
     * Row 0 holds widths and row 1 heights for each size step, smallest first.
     */
    private int[][] mMeteorStarSize;

    /**
     * A star's position plus its current alpha and its index into mMeteorStars.
     */
    private static class AlphaPoint extends Point {
        public int alpha;
        public int index;

        public AlphaPoint(int x, int y, int alpha) {
            super(x, y);
            this.alpha = alpha;
        }

        public void set(int x, int y, int alpha) {
            super.set(x, y);
            this.alpha = alpha;
        }
    }


    public MeteorShowerView(Context context) {
        this(context, null);
    }

    public MeteorShowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeteorShowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes the bitmaps and the list stay null, so the messages below are not
        // started.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.MeteorShowerView);
            mMeteorStar = typedArray.getDrawable(R.styleable.MeteorShowerView_meteor_star);

            // getFraction with base 1 turns a value such as 200% into 2; the defaults give half to
            // twice the intrinsic size.
            float maxMultiple = typedArray.getFraction(
                    R.styleable.MeteorShowerView_maxMultiple, 1, 1, 2f);
            float minMultiple = typedArray.getFraction(
                    R.styleable.MeteorShowerView_minMultiple, 1, 1, 0.5f);
            mCycleTime = typedArray.getInt(
                    R.styleable.MeteorShowerView_cycleTime, 2000);
            mOrderList = typedArray.getInt(
                    R.styleable.MeteorShowerView_orderList, 2);
            mShowNumbers = typedArray.getInt(
                    R.styleable.MeteorShowerView_showNumbers, 2);

            // The on-screen count is capped at the number of size steps.
            mShowNumbers = mShowNumbers > mOrderList ? mOrderList : mShowNumbers;
            typedArray.recycle();

            int minWidth, maxWidth, minHeight, maxHeight;
            int deltaWidth, deltaHeight;

            if (mMeteorStar != null) {
                int intrinsicWidth = mMeteorStar.getIntrinsicWidth();
                int intrinsicHeight = mMeteorStar.getIntrinsicHeight();

                // Example: a 20 px star with the default multiples gives 10 to 40 px; with
                // orderList 4 the step is 10, giving widths 10, 20, 30, 40.
                minWidth = (int) (intrinsicWidth * minMultiple + 0.5f);
                maxWidth = (int) (intrinsicWidth * maxMultiple + 0.5f);
                minHeight = (int) (intrinsicHeight * minMultiple + 0.5f);
                maxHeight = (int) (intrinsicHeight * maxMultiple + 0.5f);

                // Size steps are even between the smallest and largest; with the default of 2
                // steps the loop is skipped and only the ends are set. An orderList of 1 keeps
                // a single step at the largest size.
                deltaWidth = mOrderList > 1 ? (maxWidth - minWidth) / (mOrderList - 1) : 0;
                deltaHeight = mOrderList > 1 ? (maxHeight - minHeight) / (mOrderList - 1) : 0;

                mMeteorStarSize = new int[2][mOrderList];
                mMeteorStarSize[0][0] = minWidth;
                mMeteorStarSize[1][0] = minHeight;

                for (int i = 1; i < mOrderList - 1; i++) {
                    mMeteorStarSize[0][i] = mMeteorStarSize[0][i - 1] + deltaWidth;
                    mMeteorStarSize[1][i] = mMeteorStarSize[1][i - 1] + deltaHeight;
                }

                mMeteorStarSize[0][mOrderList - 1] = maxWidth;
                mMeteorStarSize[1][mOrderList - 1] = maxHeight;

                mMaxHeight = maxHeight;
            }


            // A null drawable also fails this check, since instanceof is false for null.
            if (!(mMeteorStar instanceof BitmapDrawable)) {
                throw new IllegalArgumentException("resource meteor_star must be image");
            }

            BitmapDrawable mBitmapDrawable = (BitmapDrawable) mMeteorStar;
            Bitmap bitmap = mBitmapDrawable.getBitmap();
            mMeteorStars = new Bitmap[mOrderList];
            for (int i = 0; i < mOrderList; i++) {
                mMeteorStars[i] = Bitmap.createScaledBitmap(bitmap, mMeteorStarSize[0][i],
                        mMeteorStarSize[1][i], false);
            }

            mMeteorCoordinate = new LinkedList<>();
        }

        // Also covers the no-attributes path; a non-zero count keeps the division in the RANDOM
        // delay defined.
        if (mShowNumbers == 0) {
            mShowNumbers = 2;
        }

        mDelayTime = 25;
        mRandom = new Random();
        mFlicker = true;

        mMeteorStarPaint = new Paint();
        mHandler = new CommonHandler(this);
        if (mMeteorStars != null) {
            mHandler.sendEmptyMessageDelayed(RANDOM, 0);
            mHandler.sendEmptyMessageDelayed(UPDATE, mDelayTime);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;

        // Example: an 800 px tall view with 25 ms ticks and a 2000 ms cycle moves stars 800 × 25 /
        // 2000 = 10 px per draw.
        mDeviation = mViewHeight * mDelayTime / mCycleTime;
    }

    public void setFlicker(boolean flicker) {
        this.mFlicker = flicker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mFlicker) {
            switch (msg.what) {
                case UPDATE:
                    // UPDATE only keeps the redraw tick going; the invalidate below does the work.
                    mHandler.sendEmptyMessageDelayed(UPDATE, mDelayTime);

                    break;
                case RANDOM:
                    // x lies in [-2·mMaxHeight, width/2); for example, width 1080 and max height
                    // 40 give -80..539.
                    int x = mRandom.nextInt(mViewWidth / 2 + mMaxHeight * 2) - mMaxHeight * 2;
                    int y = -mMaxHeight;
                    int index = mRandom.nextInt(mOrderList);
                    // Recycling the oldest point keeps the list at mShowNumbers entries.
                    if (mMeteorCoordinate.size() >= mShowNumbers) {
                        AlphaPoint poll = mMeteorCoordinate.removeFirst();
                        poll.set(x, y, 255);
                        poll.index = index;
                        mMeteorCoordinate.addLast(poll);
                    } else {
                        AlphaPoint point = new AlphaPoint(x, y, 255);
                        point.index = index;
                        mMeteorCoordinate.addLast(point);
                    }

                    // Next spawn follows an even share of the cycle, jittered by -4..+4 ticks;
                    // e.g. 2000 / 2 + 25 × (-4..4) gives 900 to 1100 ms.
                    mHandler.sendEmptyMessageDelayed(RANDOM, mCycleTime / mShowNumbers +
                            mDelayTime * (mRandom.nextInt(9) - 4));
                    break;
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before sizing or when no star images were built.
        if (mViewWidth * mViewHeight <= 0 || mMeteorStar == null || mMeteorStars == null)
            return;

        for (AlphaPoint point : mMeteorCoordinate) {
            // Motion and fading happen per draw, not per tick, so any extra invalidate also
            // advances the stars.
            point.x += mDeviation;
            point.y += mDeviation;
            // Integer step: 25 × 255 / 2000 = 3 alpha per draw, so a star fades out after about 85
            // draws; it then stays at 0 until recycled.
            point.alpha -= mDelayTime * 255 / mCycleTime;
            if (point.alpha < 0)
                point.alpha = 0;

            mMeteorStarPaint.setAlpha(point.alpha);
            canvas.drawBitmap(mMeteorStars[point.index],
                    point.x, point.y, mMeteorStarPaint);
        }
    }
}
