/*
 * Starts CQWebviewActivity with the plain Intent the home screen uses, and checks its title bar
 * title and that the WebView loaded a page whose contents, fetched from the test backend, hold the
 * expected heading.
 */
package com.galvarel.carservice;

import android.content.Intent;
import android.webkit.WebView;

import com.galvarel.carservice.wallet.webkit.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CQWebviewActivityTest {

    @Test
    public void showsTheTrafficPolicePage() throws Exception {
        // The page is served by the test backend, so it must be running before the activity loads
        // it.
        TestBackend.start();
        // The home screen's Intent, without extras.
        CQWebviewActivity activity = Robolectric.buildActivity(CQWebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CQWebviewActivity.class)).setup().get();
        assertEquals("重庆交巡警", activity.getTitleBar().getTitle());
        // The WebView shadow records only the URL, so WebPages.get fetches the page text for that
        // URL.
        String page = WebPages.get(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The page text is the failure message, so a mismatch shows what was served.
        assertTrue(page, page.contains("<h3>重庆交巡警</h3>"));
    }
}
