/*
 * Encodes the parameters as a UTF-8 application/x-www-form-urlencoded body, POSTs it to the URL
 * given at construction and reads the whole reply into a string. A status other than 200 and any
 * network failure both surface as IOException. The connection is disconnected in every case.
 */
package com.dorsario.baselib.reporter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts one batch of analytics as a form to the reporter's URL and returns the answer's text.
 */
public class TSLReporterHttp {

    private final String mUrl;

    public TSLReporterHttp(String url, Context context) {
        mUrl = url;
    }

    public String post(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The separator goes before every pair but the first. For example, entries a=1 and
            // "b=x y" give "a=1&b=x+y", in the map's iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty field, "key=".
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body must be fully written before getResponseCode, which sends the request and
            // waits for the reply.
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
