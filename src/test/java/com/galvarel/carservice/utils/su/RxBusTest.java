/*
 * Checks that RxBus delivers MessageEvent posts from a worker thread on the main thread, ignores
 * posts of other types, and stops delivering once the subscription is removed by the key it was
 * registered under. Delivery is queued to the main looper, so nothing arrives until that looper is
 * idled.
 */
package com.galvarel.carservice.utils.su;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void eventPostedOnAnotherThreadArrivesOnTheMainThreadUntilTheKeyIsUnsubscribed() throws Exception {
        // Any object serves as the key that groups subscriptions for unSubscribe.
        Object screen = new Object();
        List<Integer> codes = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        RxBus.getDefault().addSubscription(screen, RxBus.getDefault().doSubscribe(MessageEvent.class, e -> {
            codes.add(e.getCode());
            threads.add(Thread.currentThread());
        }));

        Thread poster = new Thread(() -> {
            // A String post does not match the MessageEvent subscription and must not reach the
            // handler.
            RxBus.getDefault().post("not a message");
            RxBus.getDefault().post(new MessageEvent(920, "success"));
        });
        poster.start();
        poster.join();
        // After join both posts have been made, yet nothing has run, because delivery waits on the
        // main looper.
        assertTrue(codes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delivery, code 920, on the main looper's thread.
        assertEquals(1, codes.size());
        assertEquals(920, (int) codes.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        RxBus.getDefault().unSubscribe(screen);
        // After unSubscribe(screen), the 213 event is not delivered even with the looper idled.
        RxBus.getDefault().post(new MessageEvent(213, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, codes.size());
    }
}
