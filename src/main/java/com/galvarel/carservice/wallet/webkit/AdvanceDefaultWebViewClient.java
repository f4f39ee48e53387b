/*
 * A WebViewClient that casts its view to AdvacnceCommonWebView and, for each page load, drives
 * that view's loading indicator and error view. mHasStared makes error cleanup run once per load,
 * until onPageFinished resets it. When mClearHistory is set, history is cleared while resources
 * load and once more when the page finishes, after which the flag is consumed.
 */
package com.galvarel.carservice.wallet.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvarel.carservice.utils.LogHelper;
import com.dorsario.baselib.utils.FileHelper;

public class AdvanceDefaultWebViewClient extends WebViewClient {
    private boolean mHasStared;
    private boolean mClearHistory;

    public AdvanceDefaultWebViewClient() {
    }

    /**
     * Copies both flags, so a replacement client continues the same load state.
     */
    public AdvanceDefaultWebViewClient(AdvanceDefaultWebViewClient client) {
        mHasStared = client.mHasStared;
        mClearHistory = client.mClearHistory;
    }

    public void setClearHistory(boolean clearHistory) {
        mClearHistory = clearHistory;
    }

    /**
     * With null, both flags reset to false.
     */
    public void reset(AdvanceDefaultWebViewClient client) {
        if (client != null) {
            mHasStared = client.mHasStared;
            mClearHistory = client.mClearHistory;
        }
        else {
            mHasStared = false;
            mClearHistory = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogHelper.d("jiajia","---onPageStarted");
        // The cast throws a ClassCastException if this client is set on any other WebView type.
        final AdvacnceCommonWebView webView = (AdvacnceCommonWebView)view;
        // Only the first start of a load clears a showing error page. Repeated starts before
        // onPageFinished just restart the progress.
        if (!mHasStared) {
            mHasStared = true;

            if (webView.isShowError()) {
                // 清除当前页面内容
                try {
                    webView.clearView();
                }
                catch (Exception e) {

                }

                // 隐藏异常页面
                webView.hideErrorView();
            }
        }

        webView.startLoadingProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogHelper.d("jiajia","---onPageFinished");
        // Lets the next load run the error cleanup again.
        mHasStared = false;
        ((AdvacnceCommonWebView)view).stopLoadingProgress();
        // The flag is consumed here, after the final page of the load has finished.
        if (mClearHistory) {
            mClearHistory = false;
            view.clearHistory();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        LogHelper.d("jiajia","---onLoadResource");
        // The flag is not reset here, so every resource load clears history until the page
        // finishes.
        if (mClearHistory) {
            webView.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogHelper.d("jiajia","错误原因--errorCode"+errorCode+"description"+description+"failingUrl"+failingUrl);
        AdvacnceCommonWebView webView = (AdvacnceCommonWebView)view;
        // The error view is shown before the loading progress stops.
        webView.showErrorView();
        super.onReceivedError(view, errorCode, description, failingUrl);
        webView.stopLoadingProgress();
    }

    /**
     * Reads error.html from the assets and loads it as HTML data into the given view.
     */
    public static void loadErrorPage(WebView view) {
        String errorPage = FileHelper.readAssetFileAsString("error.html", view.getContext());
        view.loadData(errorPage, "text/html", "UTF-8");
    }
}
