/*
 * Singleton around the writable SQLite database that holds pending analytics rows in tsl_reporter.
 * add turns a bean into column values, loadReports and rawQuery read rows back into beans,
 * getReporterCount counts them, and delete removes uploaded rows by id in one transaction. Most
 * errors are printed and swallowed: a failed insert drops the event, and a failed query yields an
 * empty list or a count of 0.
 */
package com.dorsario.baselib.reporter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TSLReporterDB {

    private SQLiteDatabase mDb;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TSLReporterDB mReportDB;

    public static final String TABLE_REPORTER = "tsl_reporter";

	/**
	 * Opens the writable database once; every later operation shares this handle.
	 */
	private TSLReporterDB(Context context){
		TSLReporterHelper dbHelper = new TSLReporterHelper(context);
		mDb = dbHelper.getWritableDatabase();
	}

	/**
	 * Only the first caller's context is used to build the helper.
	 */
	public static TSLReporterDB getInstance(Context mContext) {
        if (mReportDB == null) {
            synchronized (TSLReporterDB.class) {
                if (mReportDB == null) {
                    mReportDB = new TSLReporterDB(mContext);
                }
            }
        }
        return mReportDB;
    }

	public void close(){
		mDb.close();
	}

	private ContentValues getValues(TSLReporterBean log){
		ContentValues values = new ContentValues();
		values.put(ReporterEntity.CURRENTTIME,log.CurrentTime);
		values.put(ReporterEntity.LONGITUDE,log.Longitude);
		values.put(ReporterEntity.LATITUDE,log.Latitude);
		values.put(ReporterEntity.USERID,log.UserId);
		values.put(ReporterEntity.EVENT,log.Event);
		values.put(ReporterEntity.EVENTTAG,log.EventTag);
		// A null attribute is stored as an empty string, which parse turns back into null.
		// Otherwise the JSON text from toString is stored.
		values.put(ReporterEntity.ATTRIBUTE,log.Attribute == null ? "" : log.Attribute.toString());
		return values;
	}

	public void add(TSLReporterBean log){
		ContentValues values = getValues(log);
		try{
		    mDb.insert(TABLE_REPORTER, null, values);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public ArrayList<TSLReporterBean> loadReports(int maxSize){
		// The limit is concatenated into the SQL. For example, maxSize 200 gives "... ORDER BY _id
		// DESC LIMIT 200", so the newest rows are returned first.
		String sql = "SELECT * FROM "+TSLReporterDB.TABLE_REPORTER+" ORDER BY _id DESC LIMIT " + maxSize;
		return rawQuery(sql);
	}

	public int getReporterCount(){
		int count = 0;
		String sql = "select count(*) from " + TSLReporterDB.TABLE_REPORTER;
		Cursor c = null;
		try {
			c = mDb.rawQuery(sql, null);
			c.moveToFirst();
			// Returns 0 if the query fails, so callers cannot tell an error from an empty table.
			count = c.getInt(0);
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			if (c != null){
				c.close();
			}
		}
		return count;
	}

	private ArrayList<TSLReporterBean> rawQuery(String sql){
		Cursor c = null;
		ArrayList<TSLReporterBean> logList = new ArrayList<>();
		try {
			c = mDb.rawQuery(sql, null);
			// If a row fails to parse, the loop stops there and the rows parsed so far are still
			// returned.
			while (c.moveToNext()) {
				logList.add(parse(c));
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (c != null) {
				c.close();
			}
		}
		return logList;
	}

	private TSLReporterBean parse(Cursor c){
		TSLReporterBean log = new TSLReporterBean();
		// getColumnIndexOrThrow throws when a column is missing; rawQuery catches that.
		log.id = c.getInt(c.getColumnIndexOrThrow(ReporterEntity._ID));
		log.UserId = c.getString(c.getColumnIndexOrThrow(ReporterEntity.USERID));
		log.Event = c.getString(c.getColumnIndexOrThrow(ReporterEntity.EVENT));
		log.Longitude = c.getDouble(c.getColumnIndexOrThrow(ReporterEntity.LONGITUDE));
		log.Latitude = c.getDouble(c.getColumnIndexOrThrow(ReporterEntity.LATITUDE));
		log.CurrentTime = c.getLong(c.getColumnIndexOrThrow(ReporterEntity.CURRENTTIME));
		log.EventTag = c.getString(c.getColumnIndexOrThrow(ReporterEntity.EVENTTAG));
		String attr = c.getString(c.getColumnIndexOrThrow(ReporterEntity.ATTRIBUTE));
		// A bad attribute string leaves Attribute null but keeps the rest of the row.
		try {
			if (!TextUtils.isEmpty(attr)){
				log.Attribute = new Gson().fromJson(attr,JsonObject.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return log;
	}

	/**
	 * Synchronized, and a null or empty list does nothing. All deletes run in one transaction. An
	 * SQLiteException skips setTransactionSuccessful, so endTransaction rolls back every delete in
	 * the batch.
	 */
	public synchronized void delete(List<TSLReporterBean> logBeanList) {
	        if (logBeanList == null || logBeanList.size() <= 0) {
	            return;
	        }
	        try {
	            mDb.beginTransaction();
	            for (int i = 0; i < logBeanList.size(); i++) {
	            	TSLReporterBean bean = logBeanList.get(i);
	                int recordId = bean.id;
	                deleteRecord(recordId);
	            }
	            mDb.setTransactionSuccessful();
	        } catch (SQLiteException e) {
	            e.printStackTrace();
	        } finally {
	            mDb.endTransaction();
	        }
	    }

	private void deleteRecord(int recordId) {
	        // The integer id is concatenated directly into the statement; each call removes at
	        // most one row.
	        String sql = "delete from " + TSLReporterDB.TABLE_REPORTER + " where " + ReporterEntity._ID + " = " + recordId;
	        mDb.execSQL(sql);
	    }



    /**
     * Column names for the table. _ID comes from BaseColumns and is the id that parse and
     * deleteRecord use.
     */
    public static class ReporterEntity implements BaseColumns {
        public static final String LONGITUDE = "Longitude";
        public static final String LATITUDE = "Latitude";
        public static final String USERID = "UserId";
        public static final String EVENT = "Event";
        public static final String CURRENTTIME = "Currenttime";
        public static final String EVENTTAG = "EventTag";
        public static final String ATTRIBUTE = "Attribute";
        public static final String TEMP = "Temp";
    }
}
