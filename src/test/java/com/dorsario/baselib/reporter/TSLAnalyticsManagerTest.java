package com.dorsario.baselib.reporter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TSLAnalyticsManagerTest {

    @Test
    public void eventIsQueuedWithTheUserUntilAPostSucceeds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("user_id", "42").commit();
        TSLAnalyticsManager manager = TSLAnalyticsManager.getInstance(context);
        // nothing listens on port 9: every post fails, so the rows stay queued
        manager.init(false, "http://127.0.0.1:9/report");
        TSLReporterDB db = TSLReporterDB.getInstance(context);
        int before = db.getReporterCount();

        manager.event("Click_Home_Repair", "tag");
        long end = System.currentTimeMillis() + 5000;
        while (db.getReporterCount() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);

        assertEquals(before + 1, db.getReporterCount());
        List<TSLReporterBean> newest = db.loadReports(1);
        assertEquals("Click_Home_Repair", newest.get(0).Event);
        assertEquals("tag", newest.get(0).EventTag);
        assertEquals("42", newest.get(0).UserId);
    }
}
