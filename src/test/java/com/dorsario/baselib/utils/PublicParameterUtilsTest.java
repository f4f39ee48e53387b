/*
 * Checks that, with no channel asset in the test application, the channel lookup falls back to
 * "channel_dev" and leaves that same value readable from LibPreference.
 */
package com.dorsario.baselib.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorsario.baselib.preference.LibPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicParameterUtilsTest {

    @Test
    public void channelFallsBackWithoutTheAssetAndIsStoredInThePreferences() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("channel_dev", PublicParameterUtils.getChannel(context));
        // PublicParameterUtils.getChannel has already run, so this read sees whatever that call
        // stored rather than a value set by the test.
        assertEquals("channel_dev", LibPreference.getChannel(context));
    }
}
