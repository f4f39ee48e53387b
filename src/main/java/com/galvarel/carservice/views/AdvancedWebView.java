package com.galvarel.carservice.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The app's copy of the AdvancedWebView library's web view (im.delight.android.webview, stood in
 * under stubs/): the same view, with the library's later listener, which also asks for a photo.
 */
public class AdvancedWebView extends im.delight.android.webview.AdvancedWebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        void toPhoto();
    }
}
