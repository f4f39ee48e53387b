/*
 * Caches process-wide parameters in static fields. The channel is looked up in memory first, then
 * in LibPreference, then in the channel.config asset. A value read from the asset is written back
 * to the preference, so later runs skip the asset.
 */
package com.dorsario.baselib.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorsario.baselib.preference.LibPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 获取udid以及其他设备号相关的信息
 *
 */
public class PublicParameterUtils {
    private static String UDID = null;
    private static String CHANNEL = null;

    public static String getUdid(Context context) {
        if (UDID == null) {
        }
        return UDID;
    }

    /**
     * If the asset has no channel_id entry the result is null, so CHANNEL stays null and the whole
     * lookup repeats on the next call.
     */
    public static String getChannel(Context context) {
        if (CHANNEL == null) {
            CHANNEL = LibPreference.getChannel(context);
            if (CHANNEL == null) {
                CHANNEL = getChannelFromAssets(context);
                LibPreference.setChannel(context, CHANNEL);
            }
        }
        return CHANNEL;
    }

    /**
     * Parses the asset as a properties file and returns its channel_id entry; an IOException while
     * opening or loading falls back to channel_dev.
     */
    private static String getChannelFromAssets(Context context) {
        AssetManager assets = context.getAssets();
        InputStream input = null;
        BufferedReader readLc = null;
        try {
            input = assets.open("channel.config");
            readLc = new BufferedReader(new InputStreamReader(input));
            Properties properties = new Properties();
            properties.load(readLc);
            return properties.getProperty("channel_id");
        } catch (IOException e) {
        } finally {
            FileHelper.close(readLc);
        }
        return "channel_dev";
    }

}
