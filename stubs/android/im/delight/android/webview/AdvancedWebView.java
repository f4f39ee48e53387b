/*
 * Stand-in for im.delight.android.webview.AdvancedWebView 2.x (Android-AdvancedWebView, not
 * served): a WebView that reports page start, finish and errors and download requests to a
 * Listener, while still calling the WebViewClient the app sets, and that lets pages pick files
 * through the system picker (the result comes back through onActivityResult).
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

        void onExternalPageRequest(String url);
    }

    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    private WeakReference<Activity> mActivity;
    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(Activity activity, Listener listener) {
        mActivity = activity == null ? null : new WeakReference<>(activity);
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mCustomWebViewClient = client;
    }

    /** Hands the picked files (or none on a cancel) to the page that asked for them. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                uris = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                uris = new Uri[]{intent.getData()};
            }
        }
        mFileUploadCallback.onReceiveValue(uris);
        mFileUploadCallback = null;
    }

    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                Activity activity = mActivity == null ? null : mActivity.get();
                if (activity == null) {
                    return false;
                }
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(null);
                }
                mFileUploadCallback = filePathCallback;
                try {
                    activity.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
                } catch (ActivityNotFoundException e) {
                    mFileUploadCallback = null;
                    return false;
                }
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (mListener != null) {
                    mListener.onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength);
                }
            }
        });
    }
}
