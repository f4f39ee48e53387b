package com.galvarel.carservice.news;

import android.content.Context;
import android.os.Bundle;

import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

/**
 * One article of the daily news: its page in the in-app web view, under the article's title.
 */
public class DailyPageActivity extends TitleBarFragmentActivity {

    /**
     * The detail URL goes into the fragment arguments under "extra.url", and the short title
     * becomes the title bar text.
     */
    public static void start(Context context, DetailsParams params) {
        Bundle args = new Bundle();
        args.putString("extra.url", params.getDetailUrl());
        context.startActivity(createIntent(context, DailyPageActivity.class, params.getShortTitle(), args,
                WebViewFragment.class));
    }
}
