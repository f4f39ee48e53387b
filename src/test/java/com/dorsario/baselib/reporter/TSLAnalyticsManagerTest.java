/*
 * Runs TSLAnalyticsManager against a local TestBackend. One postLogs first clears whatever is
 * queued; then an event is recorded, the test waits for it to land in TSLReporterDB and checks its
 * name and tag, and a second postLogs must leave the queue empty again.
 */
package com.dorsario.baselib.reporter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galvarel.carservice.GalvaRelApplication;
import com.galvarel.carservice.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TSLAnalyticsManagerTest {

    @Test
    public void eventIsQueuedThenPostedToTheReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TSLAnalyticsManager manager = TSLAnalyticsManager.getInstance(context);
        // The report URL is the test backend's base address plus the app's analytics path.
        manager.init(false, TestBackend.start() + GalvaRelApplication.ANALYTICS_PATH);
        TSLReporterDB db = TSLReporterDB.getInstance(context);
        // a post that succeeds empties the queue and holds the next ones back for five minutes
        manager.postLogs();
        assertEquals(0, db.getReporterCount());

        manager.event("Click_Home_Repair", "tag");
        // The event reaches the database only after a delay, so the test polls for up to 5 seconds
        // in 20 ms steps, then waits another 200 ms so that an unexpected second row would show
        // before the count is checked.
        long end = System.currentTimeMillis() + 5000;
        while (db.getReporterCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals(1, db.getReporterCount());
        // Loads one queued row to check that the event name and tag were stored as given.
        List<TSLReporterBean> queued = db.loadReports(1);
        assertEquals("Click_Home_Repair", queued.get(0).Event);
        assertEquals("tag", queued.get(0).EventTag);

        manager.postLogs();
        assertEquals(0, db.getReporterCount());
    }
}
