/*
 * A ViewPager subclass that adds nothing of its own; both constructors only pass their arguments
 * on.
 */
package com.dorsario.component.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that holds TabFragmentActivity's tab pages.
 */
public class AppViewPager extends ViewPager {

    public AppViewPager(Context context) {
        super(context);
    }

    public AppViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
