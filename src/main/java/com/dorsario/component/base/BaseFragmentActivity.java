package com.dorsario.component.base;

import android.support.v4.app.FragmentActivity;

/**
 * Support FragmentActivity whose subclasses name their content layout.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * @return the layout set as this activity's content view
     */
    protected abstract int getMainViewResId();
}
