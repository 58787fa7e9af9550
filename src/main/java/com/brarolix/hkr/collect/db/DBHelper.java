/*
 * Creates the SQLite file and the events table that DBAdapter reads and writes. Any version
 * change, whether up or down, drops the table and creates it again, which discards every stored
 * row.
 */
package com.brarolix.hkr.collect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarolix.hkr.collect.enu.Table;

/**
 * SQLite数据存取
 */

public class DBHelper extends SQLiteOpenHelper {

    static final int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "hkr-collection.db";

    /**
     * AUTOINCREMENT keeps ids rising, which queryEvents sorts by and cleanEvents compares against
     * with <=.
     */
    private static final String SQL_CREATE_EVENTS = "CREATE TABLE " + Table.EVENTS.getName() + " (" +
            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "eventType" + " STRING NOT NULL," +
            "data" + " STRING NOT NULL," +
            "createdAt" + " STRING NOT NULL);";

    private static final String SQL_DELETE_EVENTS = "DROP TABLE IF EXISTS " + Table.EVENTS.getName();

    DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_EVENTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must run before onCreate, or CREATE TABLE would fail because the table already
        // exists.
        db.execSQL(SQL_DELETE_EVENTS);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the same drop-and-recreate path.
        onUpgrade(db, oldVersion, newVersion);
    }
}
