/*
 * SQLite helper for a database file whose name the caller chooses, holding one device table with
 * an autoincrement id and oaid and imei text columns.
 */
package com.ab.ads.deviceutils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device ids kept across installs of the SDK: table device(id, oaid, imei).
 */
public class DeviceDbHelper extends SQLiteOpenHelper {

    /**
     * Schema version used by the two-argument constructor.
     */
    private static final int VERSION = 1;

    public DeviceDbHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public DeviceDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless when the table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS device (id INTEGER PRIMARY KEY AUTOINCREMENT, oaid TEXT, imei TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
