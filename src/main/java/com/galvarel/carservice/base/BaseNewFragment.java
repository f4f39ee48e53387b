/*
 * Base fragment for screens that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife and then hand off to the subclass for setup. onCreateView inflates gentleLayout(),
 * onViewCreated binds and calls gentleView, and onDestroy releases the binding and cancels every
 * Rx subscription registered through addSubscription. It also wraps the local storage of user and
 * login data, and a static login check that sends the user to the login screen.
 */
package com.galvarel.carservice.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.bean.UserInfo;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.login.bean.LoginBean;
import com.dorsario.baselib.su.PreferenceHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseNewFragment extends Fragment {
    /**
     * Created on the first getHandler() call and bound to the main looper, so work posted to it
     * runs on the UI thread.
     */
    private Handler mHandler;
    private Unbinder bind;
    /**
     * Collects subscriptions so that onDestroy can cancel them all in one call.
     */
    CompositeSubscription subscription = new CompositeSubscription();

    @LayoutRes
    protected abstract int gentleLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(gentleLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before gentleView so that subclass setup can already use the bound view
        // fields.
        bind = ButterKnife.bind(this, view);
        gentleView(savedInstanceState);
    }

    protected abstract void gentleView(@Nullable Bundle savedInstanceState);

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    /**
     * 保存用户信息
     */
    public void saveUserInfo(final UserInfo bean) {
        // Stored under the same key that getUserInfo reads, so the two key strings must stay
        // identical.
        PreferenceHelper.getInstance(getContext()).putObject("local_user_info", bean);
    }

    /**
     * 获取本地用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        return PreferenceHelper.getInstance(getContext()).getObject("local_user_info"
                , UserInfo.class);
    }

    /**
     * 保存登录返回用户信息
     */
    public void saveLoginInfo(final LoginBean bean) {
        // Kept under a separate key from saveUserInfo, so the user info and the login info never
        // overwrite each other.
        PreferenceHelper.getInstance(getContext()).putObject("local_user_info_of_login", bean);
    }

    /**
     * 获取本地登录返回用户信息
     *
     * @return 登录信息
     */
    public LoginBean getLoginInfo() {
        return PreferenceHelper.getInstance(getContext()).getObject("local_user_info_of_login",
                LoginBean.class);
    }

    /**
     * 获取用户id，未登录时为0
     *
     * @return id
     */
    public int getUserId() {
        String id = AppPreference.getUserId(getContext());
        // An empty or missing id gives 0; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    /**
     * 获取用户token
     *
     * @return token
     */
    public String getUserToken() {
        return AppPreference.getLoginToken(getContext());
    }

    /**
     * 检查是否登录
     */
    public static boolean checkLogin(Context context) {
        // Login is judged only by a non-empty stored user id; the token is not checked.
        String id = AppPreference.getUserId(context);
        if (!TextUtils.isEmpty(id)) {
            return true;
        } else {
            //未登录时跳转登录页面
            ActivityUtils.startActivity(LoginActivity.class);
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (subscription != null) {
            // In RxJava 1 an unsubscribed CompositeSubscription stays closed.
            subscription.unsubscribe();
        }
    }

    /**
     * After onDestroy has run, a subscription added here is unsubscribed at once rather than kept.
     */
    public void addSubscription(Subscription subscription) {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }
        this.subscription.add(subscription);
    }
}
