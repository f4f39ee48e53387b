package com.galvarel.carservice.keepcar;

import android.os.Bundle;
import android.text.TextUtils;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.base.TitleBarFragmentActivity;

/**
 * 互助养车: the mutual car care site in {@link KeepCarWebViewFragment}. A logged-in user opens it
 * logged in: userId, action and a sign made over them as for a request; the page then talks back
 * through carservice:// links. Back from a login the page asked for, the site is opened again
 * with the new login.
 */
public class KeepCarActivity extends TitleBarFragmentActivity {

    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is rebuilt before super.onCreate, so the base class finds the title, the url
        // and the fragment in it when it sets up the screen.
        Bundle args = new Bundle();
        args.putString("extra.url", loginUrl());
        setIntent(createIntent(this, KeepCarActivity.class, "互助计划", args, KeepCarWebViewFragment.class));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the user id has changed since the last url was built (login, logout or
        // another account). Returning from any other screen leaves the page where it was.
        if (!TextUtils.equals(mUserId, AppPreference.getUserId(this))) {
            ((KeepCarWebViewFragment) getFragment()).getWebView().loadUrl(loginUrl());
        }
    }

    private String loginUrl() {
        // Records which user the url is for; onRestart compares against this.
        mUserId = AppPreference.getUserId(this);
        String url = ServiceFactory.BASE_URL + "/hzyc/";
        // With no login the bare site opens, without a query.
        if (TextUtils.isEmpty(mUserId)) {
            return url;
        }
        // The sign is made by DataUtils.pretreatment over the same userId and "login" action the
        // query carries.
        String sign = DataUtils.pretreatment(ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class)
                .hzycLogin(mUserId, "login", null), this);
        return url + "?userId=" + mUserId + "&action=login&sign=" + sign;
    }
}
