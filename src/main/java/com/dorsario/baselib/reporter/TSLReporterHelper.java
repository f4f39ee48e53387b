/*
 * Opens the tsl_reporter.db SQLite file and creates the reporter table, using column names from
 * TSLReporterDB. The table holds an autoincrement id, coordinates, a user id, event fields, a time
 * stamp and text columns.
 */
package com.dorsario.baselib.reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsario.baselib.reporter.TSLReporterDB.ReporterEntity;

/**
 * Opens the analytics queue database and creates its one table.
 */
public class TSLReporterHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "tsl_reporter.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created at a lower version.
     */
    private static final int DB_VERSION = 1;

    public TSLReporterHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TSLReporterDB.TABLE_REPORTER + " ("
                + ReporterEntity._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ReporterEntity.LONGITUDE + " REAL, "
                + ReporterEntity.LATITUDE + " REAL, "
                + ReporterEntity.USERID + " TEXT, "
                + ReporterEntity.EVENT + " TEXT, "
                + ReporterEntity.CURRENTTIME + " INTEGER, "
                + ReporterEntity.EVENTTAG + " TEXT, "
                + ReporterEntity.ATTRIBUTE + " TEXT, "
                + ReporterEntity.TEMP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, losing every stored row, and then rebuilds it with the
        // current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TSLReporterDB.TABLE_REPORTER);
        onCreate(db);
    }
}
