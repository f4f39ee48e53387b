package com.galvarel.carservice.wallet.webkit;

import android.webkit.WebViewClient;

/**
 * The web client through which a page's JavaScript bridge handlers are registered
 * (see BaseWebViewFragment#registerHandler).
 */
public class WVJBWebViewClient extends WebViewClient {
}
