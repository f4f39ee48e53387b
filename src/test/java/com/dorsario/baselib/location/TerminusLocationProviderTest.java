/*
 * Drives TerminusLocationProvider under Robolectric, with the fix shaped by the system properties
 * stub.location.lat, which sets the latitude, and stub.location.type. A request's result arrives
 * through the main looper, so each test idles the looper before it checks. Three paths are
 * covered: a listener gets a successful fix that the provider then keeps as its last location;
 * with no listener the fix is cached and posted on EventBus; and the type set in the last test
 * gives a fix with no city and no coordinates.
 */
package com.dorsario.baselib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorsario.baselib.cache.CacheManagerFactory;
import com.dorsario.baselib.cache.Query;
import com.dorsario.baselib.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class TerminusLocationProviderTest {

    @After
    public void resetFix() {
        // Cleared after each test so that a lat or type set by one test does not change the
        // default fix that the next test expects.
        System.clearProperty("stub.location.type");
        System.clearProperty("stub.location.lat");
    }

    @Test
    public void listenerGetsTheFixAndProviderKeepsIt() {
        System.setProperty("stub.location.lat", "30.25");
        final TerminusLocation[] got = new TerminusLocation[1];
        TerminusLocationProvider.getInstance().requestLocation(1, (location, kind) -> got[0] = location);
        // Idling runs the queued delivery, so got[0] is set before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(got[0]);
        assertEquals(TerminusLocation.LocationStatus.STATUS_SUCCESS, got[0].getStatus());
        assertEquals(30.25, got[0].getLat(), 1e-9);
        assertEquals(106.5516, got[0].getLon(), 1e-9);
        assertEquals("重庆市", got[0].getCity());
        // After a request that has a listener, getLastLocation returns a fix equal to the one
        // handed to the listener.
        assertEquals(got[0], TerminusLocationProvider.getInstance().getLastLocation());
    }

    @Test
    public void withoutListenerTheFixIsCachedAndPosted() {
        final List<TerminusLocationEvent> events = new ArrayList<>();
        Subscription s = EventBus.getDefault().toObservable(TerminusLocationEvent.class).subscribe(events::add);
        TerminusLocationProvider.getInstance().requestLocation(TerminusLocationEvent.AUTOMATIC);
        shadowOf(Looper.getMainLooper()).idle();
        s.unsubscribe();

        assertEquals(1, events.size());
        assertEquals(TerminusLocationEvent.AUTOMATIC, events.get(0).getLocationKind());
        // The cache key is the TerminusLocation class name, and the value is latitude then
        // longitude joined by a comma: with no lat property set, the default fix gives
        // "29.563,106.5516".
        String cached = new Query<String>(CacheManagerFactory.getDefault(), TerminusLocation.class.getName()).querySync();
        assertEquals("29.563,106.5516", cached);
    }

    @Test
    public void aFailedFixCarriesNoCoordinates() {
        System.setProperty("stub.location.type", "62");
        final TerminusLocation[] got = new TerminusLocation[1];
        TerminusLocationProvider.getInstance().requestLocation(1, (location, kind) -> got[0] = location);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TerminusLocation.LocationStatus.STATUS_FAILED, got[0].getStatus());
        assertNull(got[0].getCity());
        assertEquals(0.0, got[0].getLat(), 0);
    }
}
