package com.dorsario.component.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * Password entry shown as a row of cells, one character each. The keys go to a hidden EditText
 * limited to the password length; a tap on the row brings up the keyboard. Hidden characters show
 * as dots.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final String PASSWORD_DOT = "●";

    private final int mPasswordLength;
    private final EditText mInputView;
    private final TextView[] mCells;
    private boolean mPasswordVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView);
        mPasswordLength = a.getInt(R.styleable.GridPasswordView_passwordLength, 6);
        int textColor = a.getColor(R.styleable.GridPasswordView_passwordTextColor, Color.BLACK);
        float textSize = a.getDimension(R.styleable.GridPasswordView_passwordTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int type = a.getInt(R.styleable.GridPasswordView_passwordType, 0);
        a.recycle();

        mInputView = new EditText(context);
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
        mInputView.setCursorVisible(false);
        mInputView.setBackgroundColor(Color.TRANSPARENT);
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
        addView(mInputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));

        mCells = new TextView[mPasswordLength];
        for (int i = 0; i < mPasswordLength; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cell.setBackgroundResource(R.drawable.grid_password_cell);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        setPasswordType(PasswordType.values()[type]);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void onPasswordChanged(String psw) {
        refreshCells(psw);
        if (mListener != null) {
            mListener.onTextChanged(psw);
            if (psw.length() == mPasswordLength) {
                mListener.onInputFinish(psw);
            }
        }
    }

    private void refreshCells(String psw) {
        for (int i = 0; i < mPasswordLength; i++) {
            String c = i < psw.length() ? (mPasswordVisible ? String.valueOf(psw.charAt(i)) : PASSWORD_DOT) : "";
            mCells[i].setText(c);
        }
    }

    @Override
    public void clearPassword() {
        mInputView.setText("");
    }

    @Override
    public void setPassword(String psw) {
        mInputView.setText(psw);
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mPasswordVisible = visible;
        refreshCells(getPassWord());
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        mInputView.setInputType(passwordType.inputType);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public interface OnPasswordChangedListener {
        /** Called on every change of the password. */
        void onTextChanged(String psw);

        /** Called when the password has reached its full length. */
        void onInputFinish(String psw);
    }
}
