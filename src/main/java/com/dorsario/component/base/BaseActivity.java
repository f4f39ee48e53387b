/*
 * Sends requests and background observables through one lazily created RXHelper. onDestroy
 * dismisses the waiting dialog and then unsubscribes all of that helper's subscriptions. A null
 * error handler falls back to defaultRetrofitErrorHandle, which shows the failure through
 * ActivityUIHelper. The waiting dialog is built once and reused.
 */
package com.dorsario.component.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.dorsario.component.R;
import com.dorsario.component.bean.RXHelper;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Base activity: requests and background tasks live as long as the screen,
 * a waiting dialog, and back presses offered first to {@link OnBackStackListener#onBackStack()}
 * when the activity implements it.
 */
public class BaseActivity extends FragmentActivity {

    private RXHelper mSubscribeHelper;
    private ProgressDialog mProgressDialog;

    protected RXHelper getSubscribeHelper() {
        // The helper is created on first use, which is why onDestroy checks it for null before
        // unsubscribing.
        if (mSubscribeHelper == null) {
            mSubscribeHelper = new RXHelper();
        }
        return mSubscribeHelper;
    }

    /**
     * onNext gets the response's data when its code is 0, onError a TaskException otherwise; a
     * null onError shows the failure.
     */
    protected <T> Subscription sendRequest(Observable<TResponse<T>> observable, Action1<? super T> onNext,
                                           Action1<Throwable> onError) {
        return getSubscribeHelper().execute(observable, onNext, onError == null ? this::defaultRetrofitErrorHandle : onError);
    }

    protected <T> Subscription executeBkgTask(Observable<T> observable, Action1<? super T> onNext,
                                              Action1<Throwable> onError) {
        return getSubscribeHelper().executeTask(observable, onNext, onError == null ? this::defaultRetrofitErrorHandle : onError);
    }

    protected void defaultRetrofitErrorHandle(Throwable t) {
        ActivityUIHelper.showFailure(t, this);
    }

    public void showWaitingProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.comp_waiting));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity can no longer show a dialog, so the show is skipped.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // A listener that returns true has handled the press, and the activity stays open.
        if (this instanceof OnBackStackListener && ((OnBackStackListener) this).onBackStack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so that its window is not leaked.
        dismissProgress();
        if (mSubscribeHelper != null) {
            // Ends outstanding requests so their callbacks do not reach a destroyed activity.
            mSubscribeHelper.unsubscribe();
        }
        super.onDestroy();
    }
}
