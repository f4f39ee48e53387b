/*
 * Hosts a CommonWebView inside a FrameLayout root, wires it to the layout's error view and
 * AutoStepProgressBar, and loads the URL passed under the "extra.url" argument. Subclasses supply
 * the layout id, initView and finish, and can hook settingWebView, refreshCookie and
 * onWebPageFinished. The web view is created in code in onViewCreated and added at index 0, so the
 * layout's error view and progress bar draw above it. setWebView swaps in another CommonWebView
 * and moves the layout params and the error and progress bindings across. mDestroyWebView decides
 * whether onDestroy destroys the web view or only detaches it.
 */
package com.galvarel.carservice.wallet.webkit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galvarel.carservice.R;
import com.galvarel.carservice.utils.LogHelper;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.views.WebErrorView;

import java.net.URISyntaxException;

public abstract class BaseWebViewFragment extends BaseFragment implements WebErrorView.WebErrorViewClickListener, OnBackStackListener {

    public static final String TAG = "BaseWebViewFragment";
    public static final String TELEPHONY = "tel:";
    public static final String NATIVE = "terminus:";
    public static final String HTTP = "http:";
    public static final String HTTPS = "https:";

    protected FrameLayout mRootView;
    protected CommonWebView mWebView;
    protected String mOriginUrl;
    protected WebErrorView mErrorView;
    protected AutoStepProgressBar mProgressBar;
    protected boolean mDestroyWebView = true;
    /**
     * True between onViewCreated and onDestroyView; getWebView() returns null outside that window
     * even while mWebView is still set.
     */
    protected boolean mIsWebViewAvailable;

    public static final String EXTRA_WEB_TITLE = "extra.web_title";

    public static final String EXTRA_CACHE_MODE = "extra.cache_mode";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach, before the view and web view exist; the default does nothing.
        refreshCookie(context);
    }

    public void refreshCookie(Context context) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a FrameLayout holding a WebErrorView with id error and an
        // AutoStepProgressBar with id progress_bar, because onViewCreated casts to these types.
        return inflater.inflate(viewLayoutId(), container, false);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the new web view is created and attached.
        initView(view);

        // A web view kept from an earlier view creation on this fragment instance is destroyed
        // before a new one replaces it, since onDestroyView does not clear mWebView.
        if (mWebView != null) {
            mWebView.destroy();
        }

        mRootView = (FrameLayout) view;
        mWebView = new CommonWebView(getActivity());
        mWebView.setId(R.id.webview);
        // Index 0 places the web view beneath the layout's other children.
        mRootView.addView(mWebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mIsWebViewAvailable = true;

        mErrorView = (WebErrorView) mRootView.findViewById(R.id.error);
        mWebView.setErrorView(mErrorView);
        mErrorView.setErrorViewClickListener(this);

        mProgressBar = (AutoStepProgressBar) mRootView.findViewById(R.id.progress_bar);
        // setLoading syncs the bar with the view's loading state at once; a fresh view is not
        // loading, so the bar is reset and hidden.
        mWebView.setLoading(mProgressBar);
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(myWebViewClient);

        // The settings hook runs before the first loadUrl, so subclass settings apply to the
        // initial page.
        settingWebView(mWebView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mOriginUrl = bundle.getString("extra.url");
        }

        if (mOriginUrl != null) {
            LogHelper.d("jiajia", "执行这里了啊0" + mOriginUrl);
            mWebView.loadUrl(mOriginUrl);
        }


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
    }

    protected abstract void initView(View view);

    protected void registerHandler(WVJBWebViewClient client) {

    }

    protected void settingWebView(CommonWebView webView) {

    }

    protected abstract int viewLayoutId();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through CommonWebView's reflective call, which ignores any failure.
        mWebView.safeOnPause();
    }

    @Override
    public void onResume() {
        // The web view resumes before the fragment's own resume work.
        mWebView.safeOnResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is not destroyed here; onDestroy handles it according to mDestroyWebView.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mDestroyWebView) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        } else {
            // Releases the view without destroying it: it is paused, removed from this root and
            // unbound from the error view and progress bar.
            setWebView(null);
        }
        super.onDestroy();
    }

    /**
     * Replaces only the reference, with none of the pausing, re-parenting or rebinding that
     * setWebView does.
     */
    public void forceSetWebView(CommonWebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        // Gated on mIsWebViewAvailable so callers get null once the fragment's view is gone.
        return mIsWebViewAvailable ? mWebView : null;
    }

    /**
     * Passing the current view does nothing, and passing null only releases the old one. The old
     * view is paused, removed and unbound, and its layout params are kept. The new view is
     * resumed, removed from any parent it has, since a view can have only one, and added at index
     * 0 with those params or match-parent ones. mRootView must already be set, so a non-null view
     * can be installed only after onViewCreated.
     */
    public void setWebView(CommonWebView webView) {
        if (mWebView != webView) {
            FrameLayout.LayoutParams params = null;
            if (mWebView != null) {
                mWebView.onPause();
                params = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.setErrorView(null);
                mWebView.setLoading(null);
            }

            mWebView = webView;
            if (mWebView != null) {
                mWebView.onResume();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mRootView.addView(mWebView, 0, params);
                mWebView.setErrorView(mErrorView);
                mWebView.setLoading(mProgressBar);
            }
        }
    }

    /**
     * 当此Fragment销毁时是否销毁 WebView。你可以使用 {@link #getWebView()} 获得 WebView，并自己销毁。
     */
    public void setDestroyWebView(boolean destroyWebView) {
        mDestroyWebView = destroyWebView;
    }

    protected abstract void finish();

    @Override
    public void onRefreshClicked() {
        // Reloads the current page; the web view client callbacks then update progress and hide
        // the error view.
        mWebView.refresh();
    }

    @Override
    public boolean onBackStack() {
        // Consumes back presses while the web view has history; returning false lets the host
        // handle back.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Adds this fragment's URL routing to the default error and progress handling and forwards
     * page completion to onWebPageFinished.
     */
    private class MyWebViewClient extends DefaultWebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Super runs first, so progress has stopped and any pending history clear is done
            // before the subclass hook.
            super.onPageFinished(view, url);

            onWebPageFinished(view, url);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogHelper.d("jiajia", "执行if---" + url);
            // Every path returns true, so the WebView never follows a link on its own; http and
            // https links are handled here or issued again with loadUrl.
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                // A URL containing the return-page host closes the hosting activity instead of
                // navigating.
                if (url.contains("www.return-page.example")) {
                    getActivity().finish();
                } else if (url.endsWith("apk")) {
                    //如果是下载APK文件则通过下面的方式进行下载
                    Uri uri = Uri.parse(url);
                    // URLs ending in apk are handed to an ACTION_VIEW intent for another app to
                    // open.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }else {
                    LogHelper.d("jiajia", "执行else---" + url);

                    view.loadUrl(url);
                }

            } else if (url.startsWith("alipays")) {
                try {
                    // alipays URLs are parsed as intent URIs. Clearing the component and selector
                    // and adding BROWSABLE leaves the system to resolve them to an app that
                    // accepts browsable links. If parsing fails or no app matches, the exception
                    // is printed and the link is still consumed.
                    Intent intent1 = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.addCategory("android.intent.category.BROWSABLE");
                    intent1.setComponent(null);
                    intent1.setSelector(null);

                    getActivity().startActivity((intent1));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Called after each page finish, once loading progress has stopped; the default does nothing.
     */
    protected void onWebPageFinished(WebView view, String url) {

    }
}
