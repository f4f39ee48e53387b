/*
 * Checks that EventBus hands a posted event only to subscribers of its class, and only while they
 * are subscribed: the Ping posted after a is unsubscribed never reaches pings, and the
 * AppLifeCycleEvent subscriber receives nothing.
 */
package com.dorsario.baselib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EventBusTest {

    private static class Ping implements Event {
    }

    @Test
    public void postedEventReachesSubscribersOfItsClassOnly() {
        List<Ping> pings = new ArrayList<>();
        List<AppLifeCycleEvent> others = new ArrayList<>();
        Subscription a = EventBus.getDefault().toObservable(Ping.class).subscribe(pings::add);
        Subscription b = EventBus.getDefault().toObservable(AppLifeCycleEvent.class).subscribe(others::add);

        Ping ping = new Ping();
        // The asserts follow with no wait, so they rely on delivery finishing inside post.
        EventBus.getDefault().post(ping);
        a.unsubscribe();
        EventBus.getDefault().post(new Ping());
        b.unsubscribe();

        assertEquals(1, pings.size());
        assertSame(ping, pings.get(0));
        assertEquals(0, others.size());
    }
}
