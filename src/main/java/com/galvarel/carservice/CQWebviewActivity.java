package com.galvarel.carservice;

import android.os.Bundle;

import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

/**
 * 重庆交巡警: the traffic police's page in the in-app web view.
 */
public class CQWebviewActivity extends TitleBarFragmentActivity {

    /** The traffic police's page; a setting, like ServiceFactory.BASE_URL. */
    public static String URL = "http://www.cq-traffic-police.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle args = new Bundle();
        args.putString("extra.url", URL);
        // Set before super.onCreate, so whatever the base class reads from the intent there
        // carries this title, url and fragment.
        setIntent(createIntent(this, CQWebviewActivity.class, "重庆交巡警", args, WebViewFragment.class));
        super.onCreate(savedInstanceState);
    }
}
