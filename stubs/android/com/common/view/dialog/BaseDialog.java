/*
 * Stand-in for com.common.view.dialog.BaseDialog (an outside widget library, not served): a
 * support DialogFragment whose subclass gives its layout (gentleLayout) and sets it up
 * (gentleView) after ButterKnife has bound its views. The theme and gravity chosen in gentleView
 * are applied to the dialog's window when it starts.
 */
package com.common.view.dialog;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends DialogFragment {

    private int mTheme;
    private int mGravity = Gravity.CENTER;
    private Unbinder mUnbinder;

    protected abstract int gentleLayout();

    protected abstract void gentleView(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(gentleLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        gentleView(savedInstanceState);
        return view;
    }

    protected void setDialogTheme(int theme) {
        mTheme = theme;
    }

    protected void setLayoutGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (mTheme != 0) {
            TypedArray a = getActivity().obtainStyledAttributes(mTheme, new int[]{
                    android.R.attr.windowBackground, android.R.attr.windowAnimationStyle});
            if (a.hasValue(0)) {
                window.setBackgroundDrawable(a.getDrawable(0));
            }
            window.setWindowAnimations(a.getResourceId(1, 0));
            a.recycle();
        }
        window.setGravity(mGravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
