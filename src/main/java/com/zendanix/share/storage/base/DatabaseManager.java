/*
 * Holds one process-wide SQLiteOpenHelper and reference-counts opens of its database, so DAOs
 * share a single SQLiteDatabase handle. Each getWritableDatabase or getReadableDatabase call must
 * be followed by exactly one close. Only the close that brings the count back to zero closes the
 * handle.
 */
package com.zendanix.share.storage.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendanix.share.storage.ShareDatabaseHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager implements
        com.zendanix.common.database.DatabaseManager {
    private static DatabaseManager instance;
    private static ShareDatabaseHelper helper;

    private SQLiteDatabase database;

    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Only the first call builds the helper; a context passed later is ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = new ShareDatabaseHelper(context);
        }
    }

    @Override
    public Context getContext() {
        return helper.getContext();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }

        return instance;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Both get methods share this count, so whichever opens first decides which helper call
        // produced the shared handle that later callers reuse.
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }

        return database;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getReadableDatabase();
        }

        return database;
    }

    @Override
    public synchronized void close() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
