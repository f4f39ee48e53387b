/*
 * Swaps the base layout for one holding an AppTitleBar and mirrors every activity title change
 * onto it. The bar is looked up when the content is set, and the base onCreate sets content before
 * it applies the title from the intent, so that title reaches the bar.
 */
package com.dorsario.component.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorsario.component.R;
import com.dorsario.component.views.AppTitleBar;

/**
 * {@link CommonFragmentActivity} under an {@link AppTitleBar} that shows the title given at
 * launch; its back button acts as the back key.
 */
public class TitleBarFragmentActivity extends CommonFragmentActivity {

    private AppTitleBar mTitleBar;

    /**
     * A static method of the same signature on the parent, not an override: callers must name this
     * class to get an intent that starts this activity.
     */
    public static Intent createIntent(Context context, String title, Bundle args, Class<? extends Fragment> fragmentClass) {
        return createIntent(context, TitleBarFragmentActivity.class, title, args, fragmentClass);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_title_bar_fragment;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so mTitleBar is found before any title set from then on.
        mTitleBar = (AppTitleBar) findViewById(R.id.titlebar);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title change that arrives before the content view exists is not shown on the bar.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title == null ? null : title.toString());
        }
    }

    public AppTitleBar getTitleBar() {
        return mTitleBar;
    }
}
