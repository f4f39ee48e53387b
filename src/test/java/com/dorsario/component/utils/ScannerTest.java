/*
 * Runs an anonymous Scanner on the main looper with a 100 ms interval and counts doScan calls. The
 * test expects ticks to repeat while doScan returns true, to stop once it returns false, and
 * forceScan to run one more scan after that.
 */
package com.dorsario.component.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void scansEveryIntervalUntilDoScanSaysStop() {
        final int[] scans = {0};
        Scanner scanner = new Scanner() {
            @Override
            public boolean doScan() {
                // Scans 1 and 2 return true, and scan 3 returns false and ends the ticks.
                return ++scans[0] < 3;
            }
        };
        scanner.setInterval(100);
        scanner.resume();
        scanner.resume(); // a pending tick is not doubled

        // At a 100 ms interval, 250 ms is expected to hold two scans, with the second resume()
        // adding none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(2, scans[0]);
        // The third scan stops the scanner, so a further second adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, scans[0]);

        // Runs one scan even though the scanner has stopped.
        scanner.forceScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, scans[0]);
    }
}
