package com.galvarel.carservice.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galvarel.carservice.utils.su.SignTools;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

import okio.Buffer;

/**
 * Small helpers the screens share: the request signature, version, phone number and URL checks.
 */
public class DataUtils {

    /**
     * The "sign" query value of a request, signed as {@link SignTools} signs a body.
     */
    public static String pretreatment(RequestBody body, Context ctx) {
        // Writes the body into memory to get its exact JSON text.
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            // A memory buffer does not fail in practice, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        // The body must hold a JSON object; canonical fails on anything else.
        return SignTools.signJson(buffer.readUtf8());
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty rather than null when the package is not found.
            return "";
        }
    }

    /**
     * Percent-encodes the non-ASCII characters of a URL and leaves the rest as it is.
     */
    public static String encodeChinese(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // ASCII, including spaces and reserved characters, is kept as it is. Only other
            // characters are encoded, each as its UTF-8 bytes: "é" becomes %C3%A9.
            if (c < 0x80) {
                sb.append(c);
            } else {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this is not reached.
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobileNumber(String number) {
        // Null gives false. matches needs the whole string, so "13000000000" passes, while
        // "12000000000" or a trailing space fails.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * The first IPv4 address of this device that is not the loopback, else the loopback.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only 4-byte addresses count, which skips IPv6.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including having no interfaces at all, falls back to the loopback.
            LogHelper.w("DataUtils", "no network interface", e);
        }
        return "127.0.0.1";
    }

    public static boolean checkAliPayInstalled(Context ctx) {
        // True if any app handles the alipays: scheme, whatever its package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(ctx.getPackageManager()) != null;
    }

    public static boolean isAvilible(Context ctx, String packageName) {
        try {
            // Throws when the package is not installed.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
