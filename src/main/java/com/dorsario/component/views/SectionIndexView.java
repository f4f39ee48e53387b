/*
 * A vertical index strip that draws a label array in equal rows of mTextSize height, centered
 * vertically, and maps touches to rows. init must run before the first touch, because it stores
 * the labels and row height and adds a hidden overlay TextView to the given root. While a finger
 * is down, the overlay shows the touched label and the listener receives each row hit on down or
 * move. mTouched tells onDraw and callers that a drag is in progress.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsario.component.R;

public class SectionIndexView extends View {

    private String[] mIndex;

    private float mTextSize;

    private Paint mPaint;

    private Rect mTextBound;

    /**
     * Top of the first row, recomputed when the size or the labels change.
     */
    private float mStartHeight;

    private TextView mFloatView;

    private OnIndexSelectListener mSelectListener;

    private boolean mTouched;

    /**
     * Width recorded by measureWidth; onDraw uses it to center labels horizontally.
     */
    private int mViewWidth;

    private int fontColor =0xFF000000;

    public SectionIndexView(Context context) {
        super(context);
        initDraw();
    }

    public SectionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDraw();
    }

    public boolean isUnderTouch(){
        return mTouched;
    }

    private void initDraw(){
        mPaint = new Paint();
        mTextBound = new Rect();
    }

    /**
     * getHeight may still be 0 before layout; onSizeChanged recomputes the start height once the
     * real size is known.
     */
    public void init(ViewGroup rootView, String[] indexers, float textSize){
        mTextSize = textSize;
        mFloatView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.overlay_indexview, rootView, false);
        rootView.addView(mFloatView);
        mFloatView.setVisibility(View.INVISIBLE);

        mIndex = indexers;
        updateStartHeight();
    }

    private void updateStartHeight(){
        if (mIndex != null){
            // center the index list vertically
            mStartHeight = (getHeight() - mTextSize * mIndex.length) / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateStartHeight();
    }

    public void setSelectListener(OnIndexSelectListener selectListener){
        mSelectListener = selectListener;
    }

    /**
     * indexers must be non-null, since its length is read without a check.
     */
    public void setIndexers(String[] indexers){
        mIndex = indexers;
        // center the index list vertically
        mStartHeight = (getHeight() - mTextSize * mIndex.length) / 2;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the spec size. Otherwise padding is added to the spec size and capped at it
     * under AT_MOST, so only UNSPECIFIED can exceed the spec.
     */
    private int measureWidth(int widthMeaSpec){
        int result;
        int modle = MeasureSpec.getMode(widthMeaSpec);
        int specSize = MeasureSpec.getSize(widthMeaSpec);
        if(modle == MeasureSpec.EXACTLY){
            result = specSize;
        }else{
            result = specSize + getPaddingLeft() + getPaddingRight();
            if(modle == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        mViewWidth = result;
        return result;
    }

    /**
     * Same rule as measureWidth, but the result is not stored.
     */
    private int measureHeight(int heightMeaSpec){
        int result;
        int modle = MeasureSpec.getMode(heightMeaSpec);
        int specSize = MeasureSpec.getSize(heightMeaSpec);
        if (modle == MeasureSpec.EXACTLY){
            result = specSize;
        }else{
            result = specSize + getPaddingTop() + getPaddingBottom();
            if(modle == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Labels are drawn at three quarters of the row height and centered in their row by their
     * measured bounds. Example: row height 20, start 100, label 3 with a 10px-tall bound gets
     * baseline 60 + 10 + 5 + 100 = 175.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndex != null){
            if(mTouched){
                canvas.drawColor(0x30000000);
            }
            for(int i=0;i<mIndex.length; i++){
                mPaint.setColor(fontColor);
                mPaint.setTextSize(3 * mTextSize / 4);
                mPaint.setTypeface(Typeface.DEFAULT);

                mPaint.getTextBounds(mIndex[i], 0, mIndex[i].length(), mTextBound);

                float formX = mViewWidth / 2.0f - mTextBound.width() / 2.0f;
                float formY = mTextSize * i + mTextSize/2 + mTextBound.height() / 2.0f + mStartHeight ;
                canvas.drawText(mIndex[i], formX, formY, mPaint);
                // reset clears the paint after each label, which is why color, size and typeface
                // are set again at the top of the loop.
                mPaint.reset();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                float touchY = event.getY();
                // The offset from the list top is divided by row height and cast toward zero.
                // Example: start 100, height 20, y = 165 gives 3.25, which is row 3; y = 90 gives
                // -0.5, which truncates to row 0.
                int positon = (int) ((touchY - mStartHeight) / mTextSize);

                if(positon >=0 && positon < mIndex.length){
                    mFloatView.setVisibility(View.VISIBLE);
                    selectItem(positon);
                }else{
                    // Outside the rows the overlay hides but mTouched stays true until up or
                    // cancel.
                    mFloatView.setVisibility(View.INVISIBLE);
                }

                mTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFloatView.setVisibility(View.INVISIBLE);
                mFloatView.setText("");
                mTouched = false;
                break;
        }
        // Every event is consumed and redraws, so the touched background appears and clears with
        // the gesture.
        invalidate();
        return true;
    }

    private void selectItem(int position){
        mFloatView.setText(mIndex[position]);
        if(mSelectListener != null){
            mSelectListener.onItemSelect(position, mIndex[position]);
        }
    }

    public void setFontColor(@ColorInt int fontColor){
        this.fontColor = fontColor;
        // postInvalidate schedules the redraw, so this may be called off the UI thread.
        postInvalidate();
    }

    public interface OnIndexSelectListener{
        void onItemSelect(int position, String text);
    }
}
