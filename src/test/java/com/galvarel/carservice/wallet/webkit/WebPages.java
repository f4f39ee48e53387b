package com.galvarel.carservice.wallet.webkit;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * What a web view of the app would show: the page at a URL of the stand-in, as text. (Robolectric's
 * WebView records the URL it is given and fetches nothing.)
 */
public final class WebPages {

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // "\\A" matches only at the input's start, so next() returns the whole page. An empty
            // page throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
