/*
 * Checks how NetworkUtils sorts the active connection, with connect setting the active network
 * info on Robolectric's shadow ConnectivityManager. NetworkUtils holds its manager in the private
 * static field sCM, which setUp points at this test's manager and tearDown empties. Traced
 * results: ethernet counts as wifi in both the simple and the detailed type, and wifi gives 2 from
 * getNetworkType; mobile EDGE with the extra info "cmwap" gives mobile, 2G and 0 and is available;
 * with no active network the checks give none and 99 and report it unavailable.
 */
package com.dorsario.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private Context context;
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the helper keeps the first manager it is given: this test's, and after it the next one's
        keptManager().set(null, cm);
    }

    @After
    public void tearDown() throws Exception {
        // Emptying the field lets the next test's setUp store its own manager without this one
        // being read.
        keptManager().set(null, null);
    }

    /**
     * getDeclaredField reaches the private field, setAccessible allows writing it, and set(null,
     * ...) works because the field is static.
     */
    private static Field keptManager() throws Exception {
        Field f = NetworkUtils.class.getDeclaredField("sCM");
        f.setAccessible(true);
        return f;
    }

    /**
     * Builds a connected NetworkInfo with the given type, subtype and extra info, and makes it the
     * manager's active network, so each call replaces the one before.
     */
    private void connect(int type, int subType, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extraInfo);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void networkKindsAreSortedByTheirRules() {
        connect(ConnectivityManager.TYPE_ETHERNET, 0, null);
        assertEquals(NetworkUtils.NET_TYPE_WIFI, NetworkUtils.getSimpleNetworkType(context));
        assertEquals(NetworkUtils.NET_TYPE_WIFI, NetworkUtils.getNetworkType2(context));
        connect(ConnectivityManager.TYPE_WIFI, 0, null);
        assertEquals(2, NetworkUtils.getNetworkType(context));

        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "cmwap");
        assertEquals(NetworkUtils.NET_TYPE_MOBILE, NetworkUtils.getSimpleNetworkType(context));
        assertEquals(NetworkUtils.NET_TYPE_2G, NetworkUtils.getNetworkType2(context));
        assertEquals(0, NetworkUtils.getNetworkType(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));

        // With a null active network, the three queries below take their no-network results.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertEquals(NetworkUtils.NET_TYPE_NONE, NetworkUtils.getSimpleNetworkType(context));
        assertEquals(99, NetworkUtils.getNetworkType(context));
    }
}
