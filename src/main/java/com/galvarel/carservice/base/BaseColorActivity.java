package com.galvarel.carservice.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.galvarel.carservice.R;
import com.dorsario.component.utils.StatusBarUtil;

/**
 * Activity with the app's title colour on the status bar; its content is getLayoutResId(), or
 * none when that is 0.
 */
public abstract class BaseColorActivity extends FragmentActivity {

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.common_color), 0);
        // 0 leaves the content to the subclass, which must then set it itself.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
    }
}
