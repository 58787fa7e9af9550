/*
 * Stores events in a single SQLite table behind one process-wide instance. Callers save rows with
 * saveEvent or insertData, read up to five of them with queryEvents, then delete that batch with
 * cleanEvents, passing back the last id the query returned. Every read, write and delete holds the
 * static mDbLocker, the same lock that guards building the instance and closing the database.
 * After each operation a close is scheduled twenty seconds ahead, and each new operation resets
 * that timer, so the database stays open during bursts of work.
 */
package com.brarolix.hkr.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.brarolix.hkr.collect.enu.EventType;
import com.brarolix.hkr.collect.enu.Table;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据库连接实例
 */

public class DBAdapter {

    private final String TAG = "HKr-DBAdapter";
    private static final Object mDbLocker = new Object();
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DBAdapter mInstance;
    private final DBHelper mDbHelper;

    DBAdapter(Context context) {
        Log.d(TAG, "DBAdapter实例化");
        mDbHelper = new DBHelper(context);
    }

    /**
     * Only the context from the first call reaches DBHelper; later calls get the existing instance
     * and their argument is ignored.
     */
    public static DBAdapter getInstance(Context context) {
        if (mInstance == null) {
            synchronized (mDbLocker) {
                if (mInstance == null) {
                    mInstance = new DBAdapter(context);
                }
            }
        }
        return mInstance;
    }

    private SQLiteDatabase getWritableDatabase() {
        return mDbHelper.getWritableDatabase();
    }

    private SQLiteDatabase getReadableDatabase() {
        return mDbHelper.getReadableDatabase();
    }

    /**
     * 插入数据
     */
    public boolean insertData(String data) {
        return saveEvent(EventType.CUSTOM.getType(), data);
    }

    /**
     * 查询数据
     */
    public Pair<String, List<String>> queryEvents() {
        // Reads the five lowest ids of any event type; the result is null when the table is empty.
        return queryData(String.format("SELECT _id, %s FROM %s ORDER BY _id LIMIT 5", "data",
                Table.EVENTS), (String[]) null);
    }

    /**
     * 清理数据
     */
    public int cleanEvents(String eventId) {
        // Deletes CUSTOM rows whose _id is at most eventId; e.g. after a query returned ids 3 to
        // 7, passing "7" removes all five. Returns the number of rows removed, or 0 on error.
        return cleanData(String.format("_id <= ? AND %s = ?", "eventType"), eventId, EventType.CUSTOM.getType());
    }

    public boolean saveEvent(String eventType, String data) {
        synchronized (mDbLocker) {
            SQLiteDatabase db = null;
            boolean isSaved = false;
            try {
                db = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("eventType", eventType);
                cv.put("data", data);
                cv.put("createdAt", System.currentTimeMillis());
                // insert returns -1 on failure, so isSaved is true only when a row id comes back;
                // any exception also leaves it false.
                isSaved = -1 != db.insert(Table.EVENTS.getName(), null, cv);
            } catch (Exception e) {
                // 保存失败时返回 false
            } finally {
                // The close is scheduled only when the database was actually opened.
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
            return isSaved;
        }
    }

    private Pair<String, List<String>> queryData(String sql, String[] selectionArgs) {
        synchronized (mDbLocker) {
            Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
            List<String> event = new LinkedList<>();
            String lastEventId = null;
            try {
                while (cursor.moveToNext()) {
                    // With ORDER BY _id the last row holds the largest id in the batch, which
                    // becomes the limit passed to cleanEvents.
                    if (cursor.isLast()) {
                        lastEventId = cursor.getString(cursor.getColumnIndex("_id"));
                    }
                    event.add(cursor.getString(cursor.getColumnIndex("data")));
                }
            } finally {
                if (cursor != null) cursor.close();
                closeDatabaseDelayed();
            }
            // Callers get null for an empty result, otherwise a pair of the last id and the data
            // strings in id order.
            return event != null && event.size() > 0 && lastEventId != null ? new Pair<>(lastEventId, event) : null;
        }
    }

    private int cleanData(String whereClause, String... whereArgs) {
        synchronized (mDbLocker) {
            int size = 0;
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                size = db.delete(Table.EVENTS.getName(), whereClause, whereArgs);
            } catch (Exception e) {
                // 删除失败时返回 0
            } finally {
                if (db != null) {
                    closeDatabaseDelayed();
                }
            }
            return size;
        }
    }

    /**
     * 操作完数据表后延迟关闭数据库
     */
    Handler handler = new Handler();

    /**
     * Runs on the handler's thread after the delay; it takes mDbLocker so it cannot close the
     * database while another operation is using it.
     */
    private final Runnable mCloseDatabase = () -> {
        try {

            synchronized (mDbLocker) {
                Log.d(TAG, "mCloseDatabase");
                getReadableDatabase().close();
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    };

    private void closeDatabaseDelayed() {
        Log.d(TAG, "closeDatabaseDelayed");
        // Cancelling the pending close first restarts the 20-second window (20 × 1000 ms) from the
        // most recent operation.
        handler.removeCallbacks(mCloseDatabase);
        handler.postDelayed(mCloseDatabase, 20 * 1000);
    }
}
