/*
 * Opens the image gallery dialog on its second image and closes it with a tap while its image
 * requests are still unanswered. A local socket server accepts connections but never replies, so
 * the images stay loading. Once the dialog is gone, the test closes those sockets and the server
 * so the loads fail late, and keeps idling for a while so those failures are handled after the
 * close. idleFor alternates real sleeps with main-looper idling, because the close request and the
 * image results come from other threads.
 */
package com.galvarel.carservice.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Runs for at least millis of wall-clock time, sleeping 10 ms and then running whatever other
     * threads posted to the main looper, since those posts run only when the looper is idled.
     */
    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void galleryOpensOnTheGivenImageAndATapClosesItBeforeTheImagesCome() throws Exception {
        // An image server that answers only when told to: the images fail after the gallery closed.
        ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        List<Socket> requests = new ArrayList<>();
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    // Each connection is kept open without an answer; closing the server makes
                    // accept throw, which ends this loop.
                    Socket socket = server.accept();
                    synchronized (requests) {
                        requests.add(socket);
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        accepter.start();
        String base = "http://127.0.0.1:" + server.getLocalPort() + "/";

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two URLs and start index 1, so the pager must open on the second image.
        Gallery gallery = Gallery.newInstance(new ArrayList<>(Arrays.asList(base + "a.jpg", base + "b.jpg")), 1);
        gallery.show(activity.getSupportFragmentManager(), "gallery");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, gallery.viewPager.getAdapter().getCount());
        assertEquals(1, gallery.viewPager.getCurrentItem());
        GalleryFragment page = (GalleryFragment) ((FragmentPagerAdapter) gallery.viewPager.getAdapter()).getItem(1);

        // The page posts the close request from another thread; the dialog closes on the main one.
        page.mPhotoView.performClick();
        // Polls at most 200 times at 10 ms or more each, about two seconds, until the dialog is
        // dismissed.
        for (int i = 0; i < 200 && gallery.getDialog() != null; i++) {
            idleFor(10);
        }
        assertNull(gallery.getDialog());

        synchronized (requests) {
            // Closing the held sockets makes the pending image loads fail now that the gallery is
            // closed.
            for (Socket socket : requests) {
                socket.close();
            }
        }
        server.close();
        // Idles 300 ms more so those failure callbacks run here, after the dismissal.
        idleFor(300);
    }
}
