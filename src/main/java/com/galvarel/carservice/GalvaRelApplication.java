package com.galvarel.carservice;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dorsario.baselib.reporter.TSLAnalyticsManager;
import com.dorsario.baselib.utils.LibConfigs;
import com.galvarel.carservice.network.service.ServiceFactory;

/**
 * The app's process: keeps itself for {@link #getInstance()} and sets up the libraries before any
 * screen runs.
 */
public class GalvaRelApplication extends Application {

    public static final String ANALYTICS_PATH = "/api/analytics/report";

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static GalvaRelApplication sInstance;

    public static GalvaRelApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the libraries start, so code run by the init calls below can already use
        // getInstance().
        sInstance = this;
        // Must run before the analytics set-up, which reads LibConfigs.isDebugLog().
        LibConfigs.init(this, false);
        // utilcode's ActivityUtils starts screens from the top activity it tracks once initialised.
        Utils.init(this);
        // Click counts (JEventUtils) go to the back end's analytics report.
        TSLAnalyticsManager.getInstance(this).init(LibConfigs.isDebugLog(), ServiceFactory.BASE_URL + ANALYTICS_PATH);
    }
}
