package com.dorsario.component.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dorsario.baselib.event.Event;
import com.dorsario.component.R;
import com.dorsario.component.bean.RXHelper;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.views.AppTitleBar;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base fragment: requests, tasks and event subscriptions end with the fragment; a waiting dialog;
 * the host's title bar; key presses the host hands on ({@link #onKeyDown}). A fragment that
 * implements {@link OnBackStackListener} is offered back presses first by its host.
 */
public class BaseFragment extends Fragment {

    private RXHelper mSubscribeHelper;
    private ProgressDialog mProgressDialog;

    protected RXHelper getSubscribeHelper() {
        if (mSubscribeHelper == null) {
            // Built on first use; one helper holds requests, tasks and event subscriptions alike.
            mSubscribeHelper = new RXHelper();
        }
        return mSubscribeHelper;
    }

    protected <E extends Event> Subscription subscribeEvent(Class<E> eventClass, Action1<? super E> onEvent) {
        // Events arrive on the main thread until onDestroy ends the subscription.
        return getSubscribeHelper().observeEvent(eventClass, onEvent, AndroidSchedulers.mainThread());
    }

    /**
     * onNext gets the response's data when its code is 0, onError a TaskException otherwise; a
     * null onError shows the failure.
     */
    protected <T> Subscription sendRequest(Observable<TResponse<T>> observable, Action1<? super T> onNext,
                                           Action1<Throwable> onError) {
        return getSubscribeHelper().execute(observable, onNext, orDefault(onError));
    }

    protected <T> Subscription executeBkgTask(Observable<T> observable, Action1<? super T> onNext,
                                              Action1<Throwable> onError) {
        // Identical to executeUITask: the work runs on the helper's threads, not ThreadManager's
        // pools.
        return executeUITask(observable, onNext, onError);
    }

    /**
     * Runs the task off the UI thread and hands its items to onNext on the UI thread.
     */
    protected <T> Subscription executeUITask(Observable<T> observable, Action1<? super T> onNext,
                                             Action1<Throwable> onError) {
        // A null onError shows the failure through the host activity.
        return getSubscribeHelper().executeTask(observable, onNext, orDefault(onError));
    }

    protected <T> Subscription executeUITask(Callable<T> task, Action1<? super T> onNext,
                                             Action1<Throwable> onError) {
        // The callable runs once per subscription, on the helper's worker thread.
        return executeUITask(Observable.fromCallable(task), onNext, onError);
    }

    private Action1<Throwable> orDefault(Action1<Throwable> onError) {
        // The default handler needs an attached host, since it shows the failure through
        // getActivity().
        return onError == null ? this::defaultRetrofitErrorHandle : onError;
    }

    protected void defaultRetrofitErrorHandle(Throwable t) {
        ActivityUIHelper.showFailure(t, getActivity());
    }

    public void showWaitingProgress() {
        // No dialog without a live host. The dialog stays bound to the activity it was first built
        // for.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.comp_waiting));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog built on first call is shown again on later calls.
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The title bar of a {@link TitleBarFragmentActivity} host, null in any other host.
     */
    public AppTitleBar getTitleBar() {
        // The host is checked on every call, so callers must handle null in other hosts.
        if (getActivity() instanceof TitleBarFragmentActivity) {
            return ((TitleBarFragmentActivity) getActivity()).getTitleBar();
        }
        return null;
    }

    /**
     * Called by the host for each key press; true consumes it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default passes every key on; override and return true to consume it.
        return false;
    }

    @Override
    public void onDestroy() {
        // Work ends in onDestroy, not onDestroyView, so callbacks may arrive after the view is
        // gone.
        dismissProgress();
        if (mSubscribeHelper != null) {
            // Unsubscribing ends requests, tasks and event subscriptions together.
            mSubscribeHelper.unsubscribe();
        }
        super.onDestroy();
    }
}
