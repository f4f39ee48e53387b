/*
 * Links page events to a CommonWebView's loading indicator, error view and history. The first page
 * start of a load hides a visible error, and every start begins the indicator. A finish stops the
 * indicator, and an error shows the error view and stops the indicator. A clear-history flag from
 * setClearHistory clears history while resources load and once more at page finish, where it
 * resets.
 */
package com.galvarel.carservice.wallet.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvarel.carservice.utils.LogHelper;

public class DefaultWebViewClient extends WebViewClient {
    /**
     * Set by the first onPageStarted of a load and cleared in onPageFinished, so repeated starts
     * do not check the error view again.
     */
    private boolean mHasStared;
    private boolean mClearHistory;

    public DefaultWebViewClient() {
    }

    public DefaultWebViewClient(DefaultWebViewClient client) {
        this.mHasStared = client.mHasStared;
        this.mClearHistory = client.mClearHistory;
    }


    public void setClearHistory(boolean clearHistory) {
        mClearHistory = clearHistory;
    }

    public void reset(DefaultWebViewClient client) {
        if (client != null) {
            mHasStared = client.mHasStared;
            mClearHistory = client.mClearHistory;
        } else {
            mHasStared = false;
            mClearHistory = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The cast means this client must be set only on CommonWebView instances.
        CommonWebView coorWebView = (CommonWebView) view;
        if (!mHasStared) {
            mHasStared = true;
            if (coorWebView.isShowError()) {
                coorWebView.hideErrorView();
            }
        }
        coorWebView.startLoadingProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        mHasStared = false;
        CommonWebView coorWebView = (CommonWebView) view;
        coorWebView.stopLoadingProgress();
        if (mClearHistory) {
            mClearHistory = false;
            view.clearHistory();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
        if (mClearHistory) {
            webView.clearHistory();
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        LogHelper.d("jiajia", "错误原因--errorCode" + errorCode + "description" + description + "failingUrl" + failingUrl);
        CommonWebView commonWebView = (CommonWebView) view;
        // The error flag stays set until the first start of the next load hides it.
        commonWebView.showErrorView();

        super.onReceivedError(view, errorCode, description, failingUrl);
        commonWebView.stopLoadingProgress();
    }

}
