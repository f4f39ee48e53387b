/*
 * A WebView built on AdvancedWebView that applies a fixed set of settings when constructed and
 * manages an optional error view and loading indicator. Error and loading state live in flags, so
 * a view or indicator attached later picks up the current state. Settings that a given WebSettings
 * may lack are applied through reflection, and any failure is silently skipped. Scroll and
 * over-scroll changes go to an OnScrollChangedListener. AdvanceDefaultWebViewClient drives the
 * error and loading methods as pages load.
 */
package com.galvarel.carservice.wallet.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.baselib.utils.GlobalStateMgr;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvacnceCommonWebView extends AdvancedWebView implements com.galvarel.carservice.views.AdvancedWebView.Listener {
    private static final String TAG = "CommonWebView";
    private int mNextAction = -1;
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Remembers an error even with no error view attached, so setErrorView can show a view
     * assigned later.
     */
    private boolean mIsErrorOccurred;
    /**
     * Makes destroy idempotent, because the base destroy runs only once.
     */
    private boolean mHasDestroy = false;
    private View mErrorView;
    private ILoading mLoading;
    private boolean mIsLoading;
    /**
     * Posted by hideErrorView. Clearing mHasPostHideError lets a later hide be scheduled again.
     */
    private Runnable mHideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorView.setVisibility(GONE);
            mHasPostHideError = false;
        }
    };
    /**
     * Stops hideErrorView from stacking several delayed hide runnables on the same view.
     */
    private boolean mHasPostHideError;

    public AdvacnceCommonWebView(Context context) {
        super(context);
        setup(context);
    }

    public AdvacnceCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AdvacnceCommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Called by every constructor after the base constructor, so getContext and getSettings are
     * already usable.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {
        WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);

        // 在默认UA后追加自定义标识
        String userAgent = setting.getUserAgentString() + " " + GlobalStateMgr.getCustomUserAgent(context);
        setting.setUserAgentString(userAgent);

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);

        setting.setSupportMultipleWindows(true);
        // These setters go through reflection, so a missing method is skipped instead of failing
        // construction.
        callSettingMethod(setting, "setDisplayZoomControls", true);
        callSettingMethod(setting, "setDomStorageEnabled", true);
        callSettingMethod(setting, "setDatabaseEnabled", true);

        // The database and geolocation settings below share this single path.
        String dataBasePath = context.getFilesDir().getPath() + context.getPackageName() + "/databases/";
        callSettingMethod(setting, "setDatabasePath", dataBasePath);
        callSettingMethod(setting, "setAppCachePath", getCacheDir().getAbsolutePath());
        callSettingMethod(setting, "setAppCacheEnabled", true);
        callSettingMethod(setting, "setGeolocationEnabled", true);
        callSettingMethod(setting, "setGeolocationDatabasePath", dataBasePath);
    }

    /**
     * Looks up a public method by name with a boolean parameter on the runtime settings class and
     * invokes it. Every exception is swallowed, so a missing or failing setter leaves that setting
     * unchanged.
     */
    private void callSettingMethod(WebSettings setting, String name, boolean val) {
        try {
            Method method = setting.getClass().getMethod(name, boolean.class);
            method.invoke(setting, val);

        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        } catch (Exception e) {

        }
    }

    /**
     * Same lookup for setters that take a String.
     */
    private void callSettingMethod(WebSettings setting, String name, String val) {
        try {
            Method method = setting.getClass().getMethod(name, String.class);
            method.invoke(setting, val);

        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        } catch (Exception e) {

        }
    }

    /**
     * Same lookup for setters that take a long.
     */
    private void callSettingMethod(WebSettings setting, String name, long val){
        try {
            Method method = setting.getClass().getMethod(name, long.class);
            method.invoke(setting, val);
        }catch (NoSuchMethodException e){
        }catch (IllegalAccessException e){
        }catch (InvocationTargetException e){
        }catch (Exception e){}
    }

    /**
     * Invokes a public no-argument WebView method by name on this view, ignoring any exception.
     */
    private void callHiddenWebViewMethod(String name) {
        try {
            Method method = WebView.class.getMethod(name);
            method.invoke(this);

        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 通过反射调用WebView的onResume
     */
    public void safeOnResume() {
        callHiddenWebViewMethod("onResume");
    }

    /**
     * 通过反射调用WebView的onPause
     */
    public void safeOnPause() {
        callHiddenWebViewMethod("onPause");
    }

    /**
     * Also used by setup as the app cache path, under a "webview" folder from
     * FileHelper.getDiskCacheDir.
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
     * Cancels any pending delayed hide on the old view before replacing it. It then shows or hides
     * the new view to match the recorded error state; a null view clears it.
     */
    public void setErrorView(View errorView) {
        removeHideErrorCallback();
        mErrorView = errorView;
        if (mIsErrorOccurred) {
            showErrorView();
        }
        else {
            if (mErrorView != null) {
                mErrorView.setVisibility(GONE);
            }
        }
    }

    /**
     * Reports what is on screen, not mIsErrorOccurred, which hideErrorView clears up to 500 ms
     * earlier.
     */
    public boolean isShowError() {
        return mErrorView != null && mErrorView.getVisibility() == VISIBLE;
    }

    /**
     * Cancels a pending delayed hide so it cannot hide the view right after it is shown again.
     */
    public void showErrorView() {
        mIsErrorOccurred = true;
        if (mErrorView != null) {
            removeHideErrorCallback();
            mErrorView.setVisibility(VISIBLE);
        }
    }

    /**
     * The flag clears at once, but the view hides 500 ms later. This happens only when the view is
     * visible and no hide is already queued.
     */
    public void hideErrorView() {
        mIsErrorOccurred = false;
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE && !mHasPostHideError) {
            mHasPostHideError = true;
            mErrorView.postDelayed(mHideErrorRunnable, 500);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.mOnScrollChangedListener = l;
    }

    public void startLoadingProgress() {
        if (mLoading != null) {
            mLoading.start();
        }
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

    /**
     * Syncs a newly attached indicator: it starts if a load is running, and otherwise stops
     * immediately rather than through stop.
     */
    public void setLoading(ILoading loading) {
        mLoading = loading;
        if (mLoading != null) {
            if (mIsLoading) {
                mLoading.start();
            }
            else {
                mLoading.stopImmediately();
            }
        }
    }

    private void removeHideErrorCallback() {
        if (mErrorView != null) {
            mErrorView.removeCallbacks(mHideErrorRunnable);
            mHasPostHideError = false;
        }
    }

    /**
     * Forwards each scroll change to the listener after the base handling.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * onOverScrolled receives positions rather than deltas, so overScrollBy records the last
     * requested deltas for it to report.
     */
    private int mOverScrollByDeltaX, mOverScrollByDeltaY;

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        mOverScrollByDeltaX = deltaX;
        mOverScrollByDeltaY = deltaY;

        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        return result;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOnScrollChangedListener != null) {
            // The listener hears about over-scroll only when a scroll was clamped at an edge.
            if (clampedX || clampedY) {
                mOnScrollChangedListener.onOverScrolled(this, mOverScrollByDeltaX, mOverScrollByDeltaY, clampedX, clampedY);
            }
        }
    }

    /**
     * Detaches both clients and any pending error-hide before the base destroy, so no callbacks
     * reach this view afterwards.
     */
    @Override
    public void destroy() {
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

    /**
     * These listener callbacks are left empty; page events are handled by the WebViewClient
     * instead.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void toPhoto() {

    }
}
