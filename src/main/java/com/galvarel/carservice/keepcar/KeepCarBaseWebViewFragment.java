/*
 * Hosts a JavaScript-enabled web page in a fragment and turns specially formed links from that
 * page into native screens, payments and title changes. Subclasses supply the layout and a setup
 * hook. onViewCreated then builds a fresh web view, places it under the error and progress views,
 * and loads the URL passed under "extra.url". Every navigation goes through MyWebViewClient, which
 * loads web links in place. A "carservice" link from a page on the same host as that URL carries a
 * JSON command that sendIntent dispatches, and the payment command fetches signed pay data that is
 * handed to a separate payment screen.
 */
package com.galvarel.carservice.keepcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.garage.AddCarModelsFragment;
import com.galvarel.carservice.garage.event.NocationTitleEvent;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.message.bean.ZfbDataBean;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.LogHelper;
import com.galvarel.carservice.wallet.ApplyAcountInfoFragment;
import com.galvarel.carservice.wallet.webkit.AdvacnceCommonWebView;
import com.galvarel.carservice.wallet.webkit.AutoStepProgressBar;
import com.galvarel.carservice.wallet.webkit.WVJBWebViewClient;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.views.WebErrorView;

import im.delight.android.webview.AdvancedWebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mWebView exists only from onViewCreated until onDestroy, and onPause, onResume and
 * onActivityResult call it directly, so they expect to run only inside that span.
 */
public abstract class KeepCarBaseWebViewFragment extends BaseFragment implements WebErrorView
        .WebErrorViewClickListener, OnBackStackListener, AdvancedWebView.Listener {

    public static final String TAG = "BaseWebViewFragment";
    public static final String EXTRA_WEB_TITLE = "extra.web_title";
    public static final String EXTRA_CACHE_MODE = "extra.cache_mode";
    public static final String HTTP = "http:";
    public static final String HTTPS = "https:";
    public static final String TELEPHONY = "tel:";
    public static final String NATIVE = "terminus:";

    protected FrameLayout mRootView;
    protected AdvancedWebView mWebView;
    protected WebErrorView mErrorView;
    protected AutoStepProgressBar mProgressBar;
    /**
     * Set true once the web view is attached and false in onDestroyView; getWebView uses it to
     * hide the web view after the view hierarchy is gone.
     */
    protected boolean mIsWebViewAvailable;
    /**
     * The page URL from the arguments; besides being loaded first, its host decides which pages
     * may send "carservice" commands.
     */
    protected String mOriginUrl;
    /**
     * When false, onDestroy only detaches the web view instead of destroying it, so it can outlive
     * this fragment.
     */
    protected boolean mDestroyWebView = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        refreshCookie(context);
    }

    /**
     * Empty hook called from onAttach, before onViewCreated loads the first page; subclasses
     * override it to prepare cookies ahead of that load.
     */
    public void refreshCookie(Context context){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {

        // The root of viewLayoutId() must be a FrameLayout holding views with ids error and
        // progress_bar, since onViewCreated casts the root and looks both up.
        View viewContent = inflater.inflate(viewLayoutId(), container, false);
        return viewContent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs before the new web view is created and before mRootView is set, so
        // subclass setup here cannot use either.
        initView(view);

        // If the fragment's view is recreated while the fragment survives, the web view from the
        // previous view is destroyed before a new one replaces it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mRootView = (FrameLayout) view;
        mWebView = new AdvacnceCommonWebView(getActivity());
        mWebView.setListener(getActivity(), this);
        mWebView.setId(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Index 0 puts the web view beneath the error view and progress bar, because a FrameLayout
        // draws later children on top.
        mRootView.addView(mWebView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIsWebViewAvailable = true;
        mErrorView = (WebErrorView) mRootView.findViewById(R.id.error);
        mErrorView.setErrorViewClickListener(this);
        mProgressBar = (AutoStepProgressBar) mRootView.findViewById(R.id.progress_bar);
        // This client is what sends every navigation to shouldOverrideUrlLoading and every
        // finished page to onWebPageFinished.
        mWebView.setWebViewClient(new MyWebViewClient());

        Bundle arguments = getArguments();
        if (arguments != null) {
            mOriginUrl = arguments.getString("extra.url");
        }
        // With no arguments or no "extra.url" entry, nothing is loaded here.
        if (mOriginUrl != null) {
            LogHelper.d("devtag", "base--oncreat----url" + mOriginUrl);
            mWebView.loadUrl(mOriginUrl);
        }

    }

    protected void registerHandler(WVJBWebViewClient webViewClient) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.d("devtag", "---执行onActivityResult---2base");
        // Forwarded so the web view can receive results of activities it started.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the web view with the fragment keeps it in step with the screen's
        // visibility.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }


    @Override
    public void onDestroyView() {
        // After this, getWebView returns null even though the web view object lives on until
        // onDestroy.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // With mDestroyWebView false, setWebView(null) pauses the web view and removes it from its
        // parent without destroying it, leaving any holder of a reference free to reuse it.
        if (mDestroyWebView) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        } else {
            setWebView(null);
        }
        super.onDestroy();
    }

    /**
     * Returns null before the view is built and after onDestroyView, so callers must check the
     * result.
     */
    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    /**
     * Swaps the displayed web view: the old one is paused and detached, the new one is resumed and
     * inserted at index 0 of mRootView. Passing the current web view does nothing and passing null
     * only detaches. A non-null web view needs mRootView, so this must follow onViewCreated.
     */
    public void setWebView(AdvacnceCommonWebView webView) {
        if (mWebView != webView) {
            FrameLayout.LayoutParams lp = null;
            if (mWebView != null) {
                mWebView.onPause();
                // The old layout parameters are reused so the replacement occupies the same space;
                // without an old view, full-size ones are made.
                lp = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
            }

            mWebView = webView;
            if (mWebView != null) {
                mWebView.onResume();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // A view can have only one parent, so the new web view is removed from any
                // previous container first; addView would otherwise throw.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mRootView.addView(mWebView, 0, lp);
            }
        }
    }

    public void setDestroyWebView(boolean destroy) {
        mDestroyWebView = destroy;
    }

    @Override
    public void onRefreshClicked() {

    }

    /**
     * Layout inflated as the fragment's root; see onCreateView for what it must contain.
     */
    protected abstract int viewLayoutId();

    protected abstract void finish();

    /**
     * Called at the start of onViewCreated with the inflated root.
     */
    protected abstract void initView(View view);

    /**
     * Empty hook called by MyWebViewClient after each page finishes loading.
     */
    protected void onWebPageFinished(WebView webView, String url) {

    }

    /**
     * Returns true, consuming the back press, only when the web view has history to go back
     * through; otherwise the host handles back as usual.
     */
    @Override
    public boolean onBackStack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished(view, url);
        }

        /**
         * Every URL is handled here and true is always returned, so the WebView never navigates by
         * itself. http, https and any scheme not starting with "carservice" are loaded into the
         * same view; "carservice" URLs are treated as commands.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.d("devtag", "拦截url---" + url);
            //截取字符串进行分析
            //如果是http://开头的进行跳转
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                view.loadUrl(url);
            } else if (url.startsWith("carservice")) {
                Uri uri = Uri.parse(url);
                String schecm = uri.getScheme();
                String data = "";
                // Commands are acted on only when the page currently shown has the same host as
                // mOriginUrl, so a page reached on another host cannot trigger them.
                if ("carservice".equals(schecm) && isTrustedPage(view.getUrl())) {
                    List<String> datas = uri.getPathSegments();
                    if (datas != null && datas.size() > 0) {
                        // A first path segment of "backfromweb" closes the host activity; the rest
                        // of the URL is still parsed below.
                        if ("backfromweb".equals(datas.get(0))) {
                            getActivity().finish();
                        }
                    }
                    if (uri.isHierarchical()) {
                        if (uri.toString().contains("=")) {
                            // Everything after the first "=" is taken as JSON. For example, a
                            // query cmd={"type":"h5title","data":"{\"title\":\"Plan\"}"} yields
                            // type h5title and a data string that sendIntent parses again.
                            data = uri.toString().substring(uri.toString().indexOf("=") + 1, uri.toString().length());
                            LogHelper.d("devtag", "----data---" + data);
                            try { //json解析获取对应的数据
                                JSONObject jsonObject = new JSONObject(data);
                                String type = jsonObject.getString("type");
                                // getString throws JSONException when "type" or "data" is absent;
                                // the catch below logs it and nothing is dispatched.
                                String dataJson = jsonObject.getString("data");
                                //根据字符串的内容进行相关界面的跳转
                                sendIntent(type, dataJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogHelper.d("devtag", "----异常---" + e.getMessage());
                            }
                        }
                    }
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Compares hosts case-insensitively, so hosts differing only in letter case match; a null page
     * URL, a null origin or a page URL without a host gives false.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (pageUrl == null || mOriginUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mOriginUrl).getHost());
    }

    /**
     * Parses data again and reads the optional fields title, userid, callback, orderid and amount,
     * each left null when absent. applogin opens login with the callback URL, h5pay starts
     * payment, h5title posts a NocationTitleEvent and walletopenaccount opens account application.
     * An empty type or data does nothing, and unknown types are ignored.
     */
    private void sendIntent(String type, String data) throws JSONException {
        LogHelper.d("devtag", "type---" + type + "---data--" + data);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
            JSONObject jsonObject = new JSONObject(data);
            String title = null;
            String userId = null;
            String url = null;
            String orderId = null;
            String payAmount = null;
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("userid")) {
                userId = jsonObject.getString("userid");
            }
            if (jsonObject.has("callback")) {
                url = jsonObject.getString("callback");
            }
            if (jsonObject.has("orderid")) {
                orderId = jsonObject.getString("orderid");
            }
            if (jsonObject.has("amount")) {
                payAmount = jsonObject.getString("amount");
            }
            LogHelper.d("devtag", "---url" + url);
            LogHelper.d("devtag", "---orderid" + orderId);
            if ("applogin".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if ("garageaddcar".equals(type)) {
                // Opens the add-car screen with the callback URL when a user id is stored,
                // otherwise the login screen with that URL.
                if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
                    AddCarModelsFragment.launch(getActivity(), url);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            } else if ("h5pay".equals(type)) {
                // When the page names a user, payment starts only if it equals the stored user id,
                // else a toast is shown; without a user, a non-empty amount is enough.
                if (!TextUtils.isEmpty(userId)) {
                    if (userId.equals(AppPreference.getUserId(getActivity()))) {
                        payZFB(orderId, payAmount);

                    } else {
                        ActivityUIHelper.toast("支付异常", getActivity());
                    }
                } else {
                    if (!TextUtils.isEmpty(payAmount)) {
                        payZFB(orderId, payAmount);
                    }
                }
            } else if ("h5title".equals(type)) {
                NocationTitleEvent event = new NocationTitleEvent();
                event.title = title;
                EventBus.getDefault().post(event);
            } else if ("walletopenaccount".equals(type)) {
                // Opens the account screen only when a user id is stored and the page's userid
                // equals it; otherwise nothing happens.
                if (!TextUtils.isEmpty(AppPreference.getUserId(getActivity()))) {
                    if (!TextUtils.isEmpty(userId)) {
                        if (userId.equals(AppPreference.getUserId(getActivity()))) {
                            ApplyAcountInfoFragment.launch(getActivity(), "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries the order code from payZFB to handleBeanpay, which receives only the response; a
     * second payment started before the first answer arrives replaces it.
     */
    private String orderId;
    private void payZFB(String orderCode, String amount) {
        orderId = orderCode;
        UserParamsInterceptor paramsInterceptor = ParamsUtils.createParamsInterceptor
                (UserParamsInterceptor.class);
        // Builds a signed request body from the order code, the device's local IP address, the
        // "ANDROID" platform tag, the amount and the stored user id.
        RequestBody paramsWithSign = paramsInterceptor.payZfb(orderCode, DataUtils
                .getLocalIpAddress(), "ANDROID", amount, AppPreference.getUserId(getActivity()));
        // The request runs asynchronously; handleBeanpay or onLoadFailed receives the outcome, and
        // each dismisses the waiting progress shown next.
        sendRequest(ServiceFactory.getInstance().userService().payZfu
                (paramsWithSign, DataUtils.pretreatment(paramsWithSign, getActivity())),
                this::handleBeanpay, this::onLoadFailed);
        showWaitingProgress();
    }

    /**
     * 获取到服务器返回过来的数据
     */
    private void handleBeanpay(ZfbDataBean zfbDataBean) {
        // A null response only hides the progress. Otherwise the pay info and the saved order id
        // go to WebViewFragment when the Alipay app is installed, or a toast asks the user to
        // install it.
        dismissProgress();
        if (null != zfbDataBean) {
            if (DataUtils.checkAliPayInstalled(getActivity())) {
                WebViewFragment.launch(zfbDataBean.getPayInfoJson(), getActivity(), orderId);
            } else {
                ActivityUIHelper.toast("检测到您还未安装支付宝，请下载再试！", getActivity());
            }
        }
    }
    /**
     * 数据加载失败
     */
    private void onLoadFailed(Throwable throwable) {
        // Hides the progress and shows the error's message as a toast.
        dismissProgress();
        ActivityUIHelper.toast(throwable.getMessage(), getActivity());
    }
}
