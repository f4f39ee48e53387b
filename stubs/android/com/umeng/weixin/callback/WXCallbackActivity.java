/*
 * Stand-in for Umeng's com.umeng.weixin.callback.WXCallbackActivity (the WeChat share and sign-in
 * callback of Umeng's SDK, a service not rebuilt here): a plain Activity that WeChat's callback
 * lands on; with no share or sign-in in flight it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
