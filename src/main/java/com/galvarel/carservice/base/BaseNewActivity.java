package com.galvarel.carservice.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvarel.carservice.AppPreference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The Activity twin of {@link BaseNewFragment}: sets the layout from gentleLayout(), binds
 * ButterKnife views, then hands off to gentleView(). Bindings and Rx subscriptions are released in
 * onDestroy.
 */
public abstract class BaseNewActivity extends AppCompatActivity {
    private Handler mHandler;
    private Unbinder bind;
    private final CompositeSubscription subscription = new CompositeSubscription();

    @LayoutRes
    protected abstract int gentleLayout();

    protected abstract void gentleView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before binding, because ButterKnife looks the views up in this content.
        setContentView(gentleLayout());
        bind = ButterKnife.bind(this);
        // Runs after binding, so gentleView can already use the bound fields.
        gentleView(savedInstanceState);
    }

    /**
     * This screen, for code shared with fragments that reads getActivity().
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Created lazily on the main looper, so posted work runs on the UI thread.
     */
    protected Handler getHandler() {
        if (mHandler == null) {
            // Uses the main looper, not the calling thread's, so it works even when first asked
            // for off the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * 获取用户id，未登录时为0
     */
    public int getUserId() {
        String id = AppPreference.getUserId(this);
        // An empty stored id (not logged in) gives 0. A stored id that is not a number throws
        // NumberFormatException.
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    /**
     * 检查是否登录，未登录时跳转登录页面
     */
    public static boolean checkLogin(Context context) {
        return BaseNewFragment.checkLogin(context);
    }

    protected void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void addSubscription(Subscription subscription) {
        this.subscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // An unsubscribed CompositeSubscription cancels anything added later. So addSubscription
        // after onDestroy only cancels the new subscription.
        subscription.unsubscribe();
    }
}
