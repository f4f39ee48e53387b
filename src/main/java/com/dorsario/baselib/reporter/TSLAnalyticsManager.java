/*
 * Records analytics events in a local SQLite table and uploads them in batches. Each event call
 * queues a background task. The task inserts a row stamped with the time, the best known
 * coordinates and the user id, then decides from the option flags whether to upload. postLogs
 * sends up to 200 of the newest rows with device parameters. It deletes those rows and records the
 * time only when the response has ErrorCode >= 0. init must set the URL before the first upload,
 * because the HTTP client is built once from it.
 */
package com.dorsario.baselib.reporter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorsario.baselib.cache.CacheManagerFactory;
import com.dorsario.baselib.cache.Query;
import com.dorsario.baselib.location.TerminusLocation;
import com.dorsario.baselib.location.TerminusLocationProvider;
import com.dorsario.baselib.preference.LibPreference;
import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.baselib.utils.GlobalStateMgr;
import com.dorsario.baselib.utils.NetworkUtils;
import com.dorsario.baselib.utils.PublicParameterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TSLAnalyticsManager {

    /**
     * Used both as the upload batch size and as the pending-row threshold in checkPostAvible.
     */
    private static int MAX_SIZE = 200;

    /**
     * 300 * 1000 ms, so timed uploads happen at most once every five minutes.
     */
    private static final long MIN_DELAY = 300 * 1000;

    /**
     * Read only when createHttp first builds the client; changing it later has no effect on that
     * client.
     */
    public static String BASE_URl;

    public static boolean DEBUG_LOG = true;

    /**
     * Bit masks tested against AnalyticsManagerOptions.value(). They use the same values as the
     * enum constants: Force is 1 and CheckTime is 2.
     */
    public static int AnalyticsManagerForce = 1 << 0;

    public static int AnalyticsManagerCheckTime = 1 << 1;

    private TSLReporterDB mReporterDB;

    private static TSLAnalyticsManager sInstance;

    private Context mContext;

    private TSLReporterHttp mTSLReportHttp;

    private String mMac;

    /**
     * Starting at 0 means the first timed check passes as soon as the network is up, since now - 0
     * exceeds MIN_DELAY.
     */
    private long lastReqTime = 0;

    /**
     * Keeps the application context, so the singleton holds no Activity. The MAC is read on a
     * background thread.
     */
    private TSLAnalyticsManager(Context context) {
        mContext = context.getApplicationContext();
        mReporterDB = TSLReporterDB.getInstance(context);
        initMac();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance.
     */
    public static TSLAnalyticsManager getInstance(Context context) {
        synchronized (TSLAnalyticsManager.class) {
            if (sInstance == null) {
                sInstance = new TSLAnalyticsManager(context);
            }
        }
        return sInstance;
    }

    /**
     * Sets static fields, so it affects every user of the class. Call it before any event can
     * trigger an upload.
     */
    public void init(boolean debug,String url){
        DEBUG_LOG = debug;
        BASE_URl = url;
    }

    public void event(String eventId) {
        event(eventId, null);
    }

    /**
     * Overloads without options default to CheckTime, which uploads only once five minutes have
     * passed since the last success.
     */
    public void event(String eventId, String eventTag) {
        event(eventId, eventTag, null, AnalyticsManagerOptions.AnalyticsManagerCheckTime);
    }

    public void event(String eventId, String eventTag, JsonObject attribute) {
        event(eventId, eventTag, attribute, AnalyticsManagerOptions.AnalyticsManagerCheckTime);
    }

    public void event(String eventId, String eventTag, AnalyticsManagerOptions options) {
        event(eventId, eventTag, null, options);
    }

    public void event(final String eventId, final String eventTag, final JsonObject attribute, final AnalyticsManagerOptions options) {
        ThreadManager.getInstance().addBkgTask(new Runnable() {
            @Override
            public void run() {
                // The insert runs before the upload check on the same task, so the new event is
                // already in the table when postLogs loads rows.
                insertReporter(eventId, eventTag, attribute);
                if (checkPostAvible(options)) {
                    postLogs();
                }
            }
        }, 6);

    }

    private void insertReporter(String eventId, String eventTag, JsonObject attribute) {
        TSLReporterBean bean = new TSLReporterBean();
        bean.CurrentTime = System.currentTimeMillis();
        bean.Event = eventId;
        bean.EventTag = eventTag;
        bean.Attribute = attribute;

        // Prefers the in-memory last location if it succeeded. Otherwise it reads the cached
        // "lat,lon" string. For example, "31.2,121.5" gives latitude 31.2 and longitude 121.5. A
        // malformed value is caught, leaving both coordinates at 0.0.
        TerminusLocation location = TerminusLocationProvider.getInstance().getLastLocation();

        if (location != null && location.getStatus() == TerminusLocation.LocationStatus.STATUS_SUCCESS){
            bean.Latitude = location.getLat();
            bean.Longitude = location.getLon();
        }else {
            // fall back to the cached "lat,lon" pair
            Query<String> query = new Query<>(CacheManagerFactory.getDefault(), TerminusLocation.class.getName());
            String json = query.querySync();
            if (!TextUtils.isEmpty(json)){
                try {
                    bean.Latitude = Double.parseDouble(json.split(",")[0]);
                    bean.Longitude = Double.parseDouble(json.split(",")[1]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Read from the "app" preferences under "user_id"; null when that key is absent.
        bean.UserId = getUserId();
        mReporterDB.add(bean);
    }

    public void postLogs() {
        Gson gson = new Gson();
        // Rows are ordered by _id descending. With 250 rows pending, the newest 200 are sent and
        // the oldest 50 wait for a later upload.
        List<TSLReporterBean> logs = mReporterDB.loadReports(MAX_SIZE);
        Map<String, String> params = new HashMap<>();
        params.put("Items", gson.toJson(logs));
        params.put("EquipmentModel", Build.MODEL);
        params.put("EquipmentId", PublicParameterUtils.getUdid(mContext));
        // The string concatenation binds only to "2": Wi-Fi sends "1", and any other network type
        // sends "2".
        params.put("NetType",
                NetworkUtils.getSimpleNetworkType(mContext) == ConnectivityManager.TYPE_WIFI
                        ? "1" : "2" + "");
        // MAC lookup order: the cached field, then a live read (saved to preferences on success),
        // then the saved preference. The Mac parameter is omitted if all three are empty.
        if (TextUtils.isEmpty(mMac)) {
            mMac = NetworkUtils.getMac();
            if (TextUtils.isEmpty(mMac)) {
                mMac = LibPreference.getMac(mContext);
            } else {
                LibPreference.setMac(mContext, mMac);
            }
        }
        if (!TextUtils.isEmpty(mMac)) {
            params.put("Mac", mMac);
        }
        String imei = GlobalStateMgr.getIMEI(mContext);
        if (!TextUtils.isEmpty(imei)) {
            params.put("Imei", imei);
        }
        try {
            // The return value is ignored; the call only makes sure the field is set before
            // posting.
            createHttp();
            String repsone = mTSLReportHttp.post(params);
            // Any failure, whether network, JSON parsing or a missing ErrorCode, lands in the
            // catch. The rows stay stored for the next upload and lastReqTime is unchanged.
            boolean isSuccess = new JSONObject(repsone).getInt("ErrorCode") >= 0;
            if (isSuccess) {
                mReporterDB.delete(logs);
                lastReqTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private TSLReporterHttp createHttp() {
        if (mTSLReportHttp == null) {
            mTSLReportHttp = new TSLReporterHttp(BASE_URl, mContext);
        }
        return mTSLReportHttp;
    }

    /**
     * Returns false while offline. Force always uploads. CheckTime uploads when more than
     * MIN_DELAY has passed, for example 600000 ms since the last success, which exceeds 300000. A
     * value with neither bit uploads only once MAX_SIZE rows are pending.
     */
    private boolean checkPostAvible(AnalyticsManagerOptions options) {
        boolean reportNow = false;
        boolean network = NetworkUtils.isNetworkAvailable(mContext);
        if (network) {
            if ((options.value() & AnalyticsManagerForce) != 0) {
                reportNow = true;
            } else if ((options.value() & AnalyticsManagerCheckTime) != 0) {
                if (System.currentTimeMillis() - lastReqTime > MIN_DELAY) {
                    reportNow = true;
                }
            } else {
                int count = mReporterDB.getReporterCount();
                if (count >= MAX_SIZE) {
                    reportNow = true;
                } else {
                    reportNow = false;
                }
            }
        } else {
            reportNow = false;
        }
        return reportNow;
    }

    private String getUserId() {
        return mContext.getSharedPreferences("app", Context.MODE_PRIVATE).getString("user_id", null);
    }

    /**
     * Fills mMac asynchronously; postLogs resolves it again if it is still empty when an upload
     * runs.
     */
    private void initMac() {
        ThreadManager.getInstance().addBkgTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mMac = NetworkUtils.getMac();
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }, 6);
    }

    /**
     * Option flags whose values match the static masks above, so value() can be tested with them.
     */
    public enum AnalyticsManagerOptions {

        AnalyticsManagerForce(1), AnalyticsManagerCheckTime(1 << 1);

        private int value;

        AnalyticsManagerOptions(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

}
