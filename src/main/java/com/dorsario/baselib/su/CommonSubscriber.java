/*
 * Forwards each Subscriber event to its Callback and can wrap the request in a progress dialog.
 * onStart shows the dialog, and onCompleted or onError dismisses it before the callback runs.
 * Cancelling the dialog unsubscribes this subscriber.
 */
package com.dorsario.baselib.su;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorsario.baselib.su.lisenter.Callback;

import rx.Subscriber;

/**
 * Subscriber that passes everything on to a {@link Callback}; with showProgress set and an
 * activity as context it shows a progress dialog until the request ends.
 */
public class CommonSubscriber<T> extends Subscriber<T> {

    private final Callback<T> mCallback;
    private final Context mContext;
    private final boolean mShowProgress;
    private ProgressDialog mDialog;

    public CommonSubscriber(Callback<T> callback) {
        this(null, false, callback);
    }

    public CommonSubscriber(Context context, boolean showProgress, Callback<T> callback) {
        mContext = context;
        mShowProgress = showProgress;
        mCallback = callback;
    }

    @Override
    public void onStart() {
        // A dialog needs an activity window, so other contexts and finishing activities get no
        // dialog.
        if (mShowProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The dialog is indeterminate and cancelable; a cancel, such as a back press,
            // unsubscribes.
            mDialog = ProgressDialog.show(mContext, null, "加载中...", true, true, dialog -> unsubscribe());
        }
        mCallback.onStart();
    }

    @Override
    public void onCompleted() {
        dismiss();
        mCallback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        mCallback.onError(e);
    }

    @Override
    public void onNext(T t) {
        mCallback.onNext(t);
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The field is cleared so that a later dismiss does nothing.
        mDialog = null;
    }
}
