/*
 * WebView subclass that applies a fixed set of settings at construction, tracks load state for an
 * attached ILoading indicator, and shows or hides an external error view. DefaultWebViewClient
 * drives it: a page start hides a visible error and starts the indicator, a page finish stops it,
 * and a load error shows the error view. Error and loading states are kept in flags, so
 * setErrorView and setLoading can replay the current state onto a newly attached view. Optional
 * settings and lifecycle methods are invoked by reflection, and every failure is swallowed. Scroll
 * and clamped over-scroll events go to an OnScrollChangedListener.
 */
package com.galvarel.carservice.wallet.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.baselib.utils.GlobalStateMgr;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonWebView extends WebView {
    private static final String TAG = "CommonWebView";

    private static final int NONE = -1;

    private View mErrorView;
    /**
     * Records a failed load even when no error view is attached, so a later setErrorView shows it.
     */
    private boolean mIsErrorOccurred;
    /**
     * True while a delayed hide is posted, so repeated hideErrorView calls queue at most one.
     */
    private boolean mHasPostHideError;
    /**
     * Kept apart from mLoading so that an indicator set later can be brought in line.
     */
    private boolean mIsLoading;

    private ILoading mLoading;

    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Deltas from the latest overScrollBy call; they are passed to the listener because
     * onOverScrolled does not receive them.
     */
    private int mOverScrollByDeltaX;
    private int mOverScrollByDeltaY;

    @SuppressWarnings("FieldCanBeLocal")
    private int mNextAction = NONE;

    /**
     * Makes destroy() run its work once; later calls do nothing.
     */
    private boolean mHasDestroy = false;

    public CommonWebView(Context context) {
        super(context);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Runs 500 ms after hideErrorView. mErrorView is still non-null here because setErrorView
     * cancels the runnable before replacing the view.
     */
    private Runnable mHideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorView.setVisibility(GONE);
            mHasPostHideError = false;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持javascript
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        String userAgent = webSettings.getUserAgentString();

        // Appends the custom agent token to the platform default, separated by a space, so the
        // standard agent string is kept.
        userAgent = userAgent + " " + GlobalStateMgr.getCustomUserAgent(context);
        webSettings.setUserAgentString(userAgent);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);// 开启本地DOM存储
        // Reflection lets each call be skipped where WebSettings lacks the method, instead of
        // failing.
        callSettingMethod(webSettings, "setDisplayZoomControls", true);
        callSettingMethod(webSettings, "setDomStorageEnabled", true);
        callSettingMethod(webSettings, "setDatabaseEnabled", true);

        // Database and geolocation storage share this path.
        String dataBasePath = context.getFilesDir().getPath() + context.getPackageName() + "/databases/";
        callSettingMethod(webSettings, "setDatabasePath", dataBasePath);
        // The app cache goes into the webview directory that getCacheDir() resolves.
        callSettingMethod(webSettings, "setAppCachePath", getCacheDir().getAbsolutePath());
        callSettingMethod(webSettings, "setAppCacheEnabled", true);

        callSettingMethod(webSettings, "setGeolocationEnabled", true);
        callSettingMethod(webSettings, "setGeolocationDatabasePath", dataBasePath);
    }

    /**
     * 需要入参{@code boolean}的WebSettings的方法，统一调用
     */
    private void callSettingMethod(WebSettings webSettings, String methodName, boolean value) {
        try {
            // getMethod finds only public methods whose parameter is exactly boolean; invoke
            // unboxes the Boolean argument.
            Method m = webSettings.getClass().getMethod(methodName, new Class[] { boolean.class });
            m.invoke(webSettings, new Object[] { value });
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 需要入参{@code String}的WebSettings的方法，统一调用
     */
    private void callSettingMethod(WebSettings webSettings, String methodName, String value) {
        try {
            Method m = webSettings.getClass().getMethod(methodName, new Class[] { String.class });
            m.invoke(webSettings, new Object[] { value });
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 需要入参{@code long}的WebSettings的方法，统一调用
     */
    private void callSettingMethod(WebSettings webSettings, String methodName, long value) {
        try {
            // Matches a long parameter exactly, so a setter taking int would not be found.
            Method m = webSettings.getClass().getMethod(methodName, new Class[] { long.class });
            m.invoke(webSettings, new Object[] { value });
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 无参数的WebView的方法，统一调用
     */
    private void callHiddenWebViewMethod(String name) {
        try {
            // Looks up the public no-argument method on WebView and runs it on this view; failures
            // are swallowed, so callers get no signal.
            Method method = WebView.class.getMethod(name);
            method.invoke(this);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (Exception e) {
        }
    }

    public void safeOnResume() {
        callHiddenWebViewMethod("onResume");
    }

    public void safeOnPause() {
        callHiddenWebViewMethod("onPause");
    }


    /**
     * Resolved through FileHelper with the subfolder name webview and used as the app cache path
     * during setup.
     */
    public File getCacheDir() {
        return FileHelper.getDiskCacheDir(getContext(), "webview");
    }


    public void refresh() {
        reload();
    }

    public View getErrorView() {
        return mErrorView;
    }

    /**
     * Cancels a pending hide on the old view, then makes the new view match the recorded state:
     * shown if an error is outstanding, otherwise hidden at once.
     */
    public void setErrorView(View errorView) {
        removeHideErrorCallback();
        mErrorView = errorView;
        if (mIsErrorOccurred) {
            showErrorView();
        } else if (mErrorView != null) {
            mErrorView.setVisibility(GONE);
        }
    }

    public boolean isShowError() {
        return mErrorView != null && mErrorView.getVisibility() == VISIBLE;
    }

    public void showErrorView() {
        // The flag is set even with no view attached; a pending delayed hide is cancelled so the
        // view stays visible.
        mIsErrorOccurred = true;
        if (mErrorView != null) {
            removeHideErrorCallback();
            mErrorView.setVisibility(VISIBLE);
        }
    }

    public void hideErrorView() {
        // Clears the flag at once but hides the view only after 500 ms, and only if the view is
        // visible and no hide is pending.
        mIsErrorOccurred = false;
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE && !mHasPostHideError) {
            mHasPostHideError = true;
            mErrorView.postDelayed(mHideErrorRunnable, 500);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    public void startLoadingProgress() {
        if (mLoading != null) {
            mLoading.start();
        }
        // Set even without an indicator, so setLoading can start one later.
        mIsLoading = true;
    }

    public void stopLoadingProgress() {
        if (mLoading != null) {
            mLoading.stop();
        }
        mIsLoading = false;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(ILoading loading) {
        // Replays the current state: an indicator attached mid-load starts animating, otherwise it
        // is reset and hidden without stop()'s delayed hide.
        mLoading = loading;
        if (mLoading != null) {
            if (mIsLoading) {
                mLoading.start();
            } else {
                mLoading.stopImmediately();
            }
        }
    }

    private void removeHideErrorCallback() {
        // With no view attached no hide can be pending, so the flag is left as is.
        if (mErrorView != null) {
            mErrorView.removeCallbacks(mHideErrorRunnable);
            mHasPostHideError = false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Deltas are stored before the superclass call because that call may invoke
        // onOverScrolled, which receives only positions.
        mOverScrollByDeltaX = deltaX;
        mOverScrollByDeltaY = deltaY;
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        return result;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The listener is told only when the scroll was clamped on at least one axis, and it
        // receives the deltas stored in overScrollBy.
        if (mOnScrollChangedListener != null && (clampedX || clampedY)) {
            mOnScrollChangedListener.onOverScrolled(this, mOverScrollByDeltaX, mOverScrollByDeltaY, clampedX, clampedY);
        }
    }

    @Override
    public void destroy() {
        // The pending error hide is cancelled and both clients are released before the platform
        // destroy; the flag makes later calls no-ops.
        if (!mHasDestroy) {
            removeHideErrorCallback();
            setWebViewClient(null);
            setWebChromeClient(null);
            super.destroy();
            mHasDestroy = true;
        }
    }

    private void postAction(int action) {
        mNextAction = action;
    }
}
