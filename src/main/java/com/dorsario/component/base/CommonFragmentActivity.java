package com.dorsario.component.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dorsario.component.R;
import com.dorsario.component.utils.ComponentConstants;

/**
 * Hosts one fragment, named in the intent, with the given bundle as its arguments. Key presses go
 * to the fragment first when it is a {@link BaseFragment}, back presses to its
 * {@link OnBackStackListener}; results of requests the activity itself started reach the
 * fragment's onActivityResult too.
 */
public class CommonFragmentActivity extends BaseActivity {

    /**
     * The bundle under this key becomes the fragment's arguments. It may be null.
     */
    public static final String EXTRA_ARGUMENTS = "extra.arguments";

    public static Intent createIntent(Context context, Bundle args, Class<? extends Fragment> fragmentClass) {
        return createIntent(context, null, args, fragmentClass);
    }

    public static Intent createIntent(Context context, String title, Bundle args, Class<? extends Fragment> fragmentClass) {
        return createIntent(context, CommonFragmentActivity.class, title, args, fragmentClass);
    }

    /**
     * Subclasses pass their own class as host so they launch with the same extras. fragmentClass
     * must not be null, since its name is read here.
     */
    protected static Intent createIntent(Context context, Class<? extends Activity> host, String title, Bundle args,
                                         Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, host);
        intent.putExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(ComponentConstants.EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGUMENTS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment is added, because the transaction needs
        // R.id.fragment_container to exist.
        setContentView(getContentLayoutId());
        String title = getIntent().getStringExtra(ComponentConstants.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this,
                    getIntent().getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS),
                    getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Any layout returned here must contain R.id.fragment_container, or the fragment has nowhere
     * to go.
     */
    protected int getContentLayoutId() {
        return R.layout.activity_common_fragment;
    }

    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragment();
        // When the fragment returns true, the key is consumed. Otherwise the activity's default
        // handling runs, which includes the back key.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment();
        // When onBackStack returns true, the activity stays open.
        if (fragment instanceof OnBackStackListener && ((OnBackStackListener) fragment).onBackStack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests the fragment started carry its index in the upper bits and were delivered above.
        if ((requestCode & 0xffff0000) == 0) {
            Fragment fragment = getFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
