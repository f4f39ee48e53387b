/*
 * A horizontal stepper with a decrement image button, an editable number field and an increment
 * image button that keeps an int within inclusive bounds. Clicks, setters and typing all end in a
 * setText on the field, so afterTextChanged validates the text, clamps out-of-range values, stores
 * mCurrentNumber and notifies the listener. beforeTextChanged captures the previous value for that
 * callback. checkPlus and checkMinus, run after each accepted change, enable or disable the
 * buttons so that stepping stops at the bounds.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsario.component.R;
import com.dorsario.component.helper.ActivityUIHelper;

/**
 * 数量选择View
 */
public class NumberSelectView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "NumberSelectView";

    /**
     * Defaults give the range 0 to Integer.MAX_VALUE; the setters reject any pair where min
     * exceeds max.
     */
    private int mMinNumber = 0;
    private int mMaxNumber = Integer.MAX_VALUE;
    /**
     * Starts at 0, the default minimum, until a setter or accepted text replaces it.
     */
    private int mCurrentNumber;

    private ImageView mBtnLeft;
    private ImageView mBtnRight;
    private EditText mTvNumber;
    private OnNumberChangeListener mOnNumberListener;
    /**
     * Value parsed from the field just before its latest edit, reported as oldNumber by
     * onNumberChange.
     */
    private int mOldNumber;

    public NumberSelectView(Context context) {
        this(context, null);
    }

    public NumberSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Children are added as left button, field, right button, and onMeasure relies on that order
     * to find the field as the middle child. Styled attributes are read only when an AttributeSet
     * is given, so a view built in code gets no images, padding or text color here. The text size
     * defaults to 14dp converted to pixels, which is why it is applied as COMPLEX_UNIT_PX.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        mBtnLeft = new ImageView(context);
        mBtnLeft.setOnClickListener(this);

        mTvNumber = new EditText(context);
        mTvNumber.setGravity(Gravity.CENTER);
        mTvNumber.addTextChangedListener(this);
        mTvNumber.setBackgroundColor(Color.TRANSPARENT);
        mTvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        mBtnRight = new ImageView(context);
        mBtnRight.setOnClickListener(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberSelectView);
            Drawable left = a.getDrawable(R.styleable.NumberSelectView_leftButtonImage);
            Drawable right = a.getDrawable(R.styleable.NumberSelectView_rightButtonImage);
            int textColor = a.getColor(R.styleable.NumberSelectView_numberTextColor, 0xff666666);
            float textSize = a.getDimension(R.styleable.NumberSelectView_numberTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
            int padding = a.getDimensionPixelOffset(R.styleable.NumberSelectView_viewPadding, 0);
            a.recycle();
            mBtnLeft.setImageDrawable(left);
            mBtnRight.setImageDrawable(right);
            mTvNumber.setTextColor(textColor);
            mTvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mBtnLeft.setPadding(padding, padding, padding, padding);
            mBtnRight.setPadding(padding, padding, padding, padding);
        }

        addView(mBtnLeft, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTvNumber, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBtnRight, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // editing is blocked while both buttons are disabled
        mTvNumber.setOnTouchListener((v, event) -> {
            // Returning true consumes every touch, so the field only sees touches forwarded below.
            // With both buttons disabled it shows a toast and rewrites the text to the minimum.
            boolean b = checkEnable();
            if (!b) {
                ActivityUIHelper.toast("请先选择时间", getContext());
                mTvNumber.setText(String.valueOf(mMinNumber));
            } else {
                mTvNumber.onTouchEvent(event);
            }
            return true;
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the LinearLayout pass, each child is measured again. The buttons become squares
        // whose side is the height spec size, and the field gets exactly that height, at most the
        // full width and at least half the height as width. Example: a 300x60 spec gives 60x60
        // buttons and a field at least 30 wide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wm = MeasureSpec.getSize(widthMeasureSpec);
        int hm = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View v = getChildAt(index);
            // the middle child is the number field, the buttons are square
            if (index == childCount / 2) {
                v.setMinimumWidth(hm / 2);
                measureChild(v, MeasureSpec.makeMeasureSpec(wm, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(hm, MeasureSpec.EXACTLY));
            } else {
                measureChild(v, MeasureSpec.makeMeasureSpec(hm, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hm, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button counts as increment. The check only updates button
        // states; the value itself goes through setText, so afterTextChanged clamps it and calls
        // the listener.
        if (v == mBtnLeft) {
            mCurrentNumber--;
            checkMinus();
        } else {
            mCurrentNumber++;
            checkPlus();
        }
        mTvNumber.setText(String.valueOf(mCurrentNumber));
    }

    /**
     * Disables decrement only on an exact match with the minimum, and enables increment below the
     * maximum; together with checkPlus this sets both buttons for any in-range value.
     */
    private void checkMinus() {
        if (mCurrentNumber == mMinNumber) {
            mBtnLeft.setEnabled(false);
        }
        if (mCurrentNumber < mMaxNumber) {
            mBtnRight.setEnabled(true);
        }
    }

    private void checkPlus() {
        if (mCurrentNumber > mMinNumber) {
            mBtnLeft.setEnabled(true);
        }
        if (mCurrentNumber == mMaxNumber) {
            mBtnRight.setEnabled(false);
        }
    }

    public void setNumber(int number) {
        // Out-of-range values throw instead of being clamped. The setText below re-enters
        // afterTextChanged, which notifies the listener before the button checks run.
        if (number > mMaxNumber) {
            throw new IllegalArgumentException("number must less than mMaxNumber : " + mMaxNumber);
        }
        if (number < mMinNumber) {
            throw new IllegalArgumentException("number must more than mMinNumber : " + mMinNumber);
        }
        mCurrentNumber = number;
        mTvNumber.setText(String.valueOf(mCurrentNumber));
        checkPlus();
        checkMinus();
    }

    public int getNumber() {
        return mCurrentNumber;
    }

    public void setMaxNumber(int maxNumber) {
        if (maxNumber < mMinNumber) {
            throw new IllegalArgumentException("maxNumber : " + maxNumber + " must more than mMinNumber : " + mMinNumber);
        }
        // Lowering the maximum to or below the current value pulls the value down. The text is set
        // while mMaxNumber still holds the old bound, so afterTextChanged accepts and reports it.
        // Example: current 5, setMaxNumber(3) reports 3 with old 5, then disables increment.
        if (maxNumber <= mCurrentNumber) {
            mCurrentNumber = maxNumber;
            mTvNumber.setText(String.valueOf(mCurrentNumber));
        }
        mMaxNumber = maxNumber;
        checkPlus();
        checkMinus();
    }

    public void setMinNumber(int minNumber) {
        if (minNumber > mMaxNumber) {
            throw new IllegalArgumentException("minNumber : " + minNumber + " must less than mMaxNumber : " + mMaxNumber);
        }
        // Mirror of setMaxNumber: raising the minimum to or above the current value pushes the
        // value up before the new bound is stored.
        if (minNumber >= mCurrentNumber) {
            mCurrentNumber = minNumber;
            mTvNumber.setText(String.valueOf(mCurrentNumber));
        }
        mMinNumber = minNumber;
        checkPlus();
        checkMinus();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Clears the inner field's focus too, so the field does not keep focus after the container
        // clears it.
        if (mTvNumber.hasFocus()) {
            mTvNumber.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(s)) {
            // Empty text leaves mOldNumber at its previous value, and so do digits beyond the
            // int range.
            try {
                mOldNumber = Integer.valueOf(s.toString());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text only fires onNumberOutOfBounds(-1) and leaves mCurrentNumber unchanged.
        // Otherwise, leading zeros are stripped for parsing only. Out-of-bounds values are
        // replaced by the bound with a toast, and that setText re-enters this method, which then
        // stores and reports the value. Example: max 100, typing 150 shows 100 and the listener
        // gets 100 with old 150.
        String newNumberString = s.toString();
        if (TextUtils.isEmpty(newNumberString)) {
            if (mOnNumberListener != null) {
                mOnNumberListener.onNumberOutOfBounds(-1);
            }
        } else {
            mTvNumber.setSelection(newNumberString.length());
            newNumberString = removeZero(newNumberString);
            int newNumber;
            try {
                newNumber = Integer.valueOf(newNumberString);
            } catch (NumberFormatException e) {
                mTvNumber.setText(String.valueOf(mMaxNumber));
                ActivityUIHelper.toast("数量最多为" + mMaxNumber, getContext());
                return;
            }
            if (newNumber > mMaxNumber) {
                newNumber = mMaxNumber;
                mTvNumber.setText(String.valueOf(newNumber));
                ActivityUIHelper.toast("数量最多为" + mMaxNumber, getContext());
            } else if (newNumber < mMinNumber) {
                newNumber = mMinNumber;
                mTvNumber.setText(String.valueOf(newNumber));
                ActivityUIHelper.toast("数量最少为" + mMinNumber, getContext());
            } else {
                mCurrentNumber = newNumber;
                if (mOnNumberListener != null) {
                    mOnNumberListener.onNumberChange(newNumber, mOldNumber);
                }
                checkPlus();
                checkMinus();
            }
        }
    }

    private boolean checkEnable() {
        return mBtnLeft.isEnabled() || mBtnRight.isEnabled();
    }

    /**
     * Returns whether the current text is already acceptable. Empty or out-of-range text moves
     * mCurrentNumber to the nearer bound, with an optional toast. Text starting with 0 keeps
     * mCurrentNumber. Any false result rewrites the field from mCurrentNumber, which re-enters
     * afterTextChanged. Example: min 1, empty text returns false and shows 1.
     */
    public boolean checkNumber(boolean needToast) {
        boolean result = true;
        String s = mTvNumber.getText().toString();
        if (TextUtils.isEmpty(s)) {
            result = false;
            mCurrentNumber = mMinNumber;
            if (needToast) {
                ActivityUIHelper.toast("数量最少为" + mMinNumber, getContext());
            }
        } else {
            int newNumber = Integer.valueOf(s);
            if (newNumber > mMaxNumber) {
                result = false;
                mCurrentNumber = mMaxNumber;
                if (needToast) {
                    ActivityUIHelper.toast("数量最多为" + mMaxNumber, getContext());
                }
            } else if (newNumber < mMinNumber) {
                result = false;
                mCurrentNumber = mMinNumber;
                if (needToast) {
                    ActivityUIHelper.toast("数量最少为" + mMinNumber, getContext());
                }
            } else if (s.startsWith("0")) {
                result = false;
            }
        }
        if (!result) {
            mTvNumber.setText(String.valueOf(mCurrentNumber));
        }
        checkPlus();
        checkMinus();
        return result;
    }

    /**
     * set up the listener
     *
     * @param listener a {@link OnNumberChangeListener}
     */
    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        // Null is accepted; every callback site checks for it.
        mOnNumberListener = listener;
    }

    /**
     * a listener for number selection
     */
    public interface OnNumberChangeListener {
        /**
         * callback when mTvNumber change
         *
         * @param newNumber
         */
        void onNumberChange(int newNumber, int oldNumber);

        /**
         * callback when the input is empty
         */
        void onNumberOutOfBounds(int number);
    }

    /**
     * 去除字符串前面的0
     */
    private String removeZero(String s) {
        // Strips leading zeros but keeps at least one character: 007 becomes 7 and 000 becomes 0.
        // Null or empty input is returned as is.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() != 1) {
                while (s.length() > 1 && s.startsWith("0")) {
                    s = s.substring(1, s.length());
                }
            }
        }
        return s;
    }
}
