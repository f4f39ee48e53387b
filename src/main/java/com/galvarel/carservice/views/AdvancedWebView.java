package com.galvarel.carservice.views;

import android.graphics.Bitmap;

/**
 * The app's copy of the AdvancedWebView library's listener (im.delight.android.webview, stood in
 * under stubs/): the library's later form, which also asks for a photo.
 */
public class AdvancedWebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);

        /**
         * The one call beyond the library's listener: the page asks the app for a photo, and every
         * listener must answer it.
         */
        void toPhoto();
    }
}
