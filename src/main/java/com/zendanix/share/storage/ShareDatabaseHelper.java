/*
 * Opens the share.db SQLite file at schema version 10 and builds the run table from RunInfo's
 * column annotations through SqlBuilder.
 */
package com.zendanix.share.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendanix.common.database.SqlBuilder;
import com.zendanix.common.util.Logger;
import com.zendanix.share.storage.model.RunInfo;

public class ShareDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "share.db";
    private static final int DB_VERSION = 10;
    protected Context context;

    public ShareDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Kept so DatabaseManager.getContext can hand it to every DAO.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SqlBuilder.createTableSql(RunInfo.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.verbose("oldVersion " + oldVersion + " newVersion " + newVersion);
        // Any database older than version 10 loses its run table and all stored runs before
        // onCreate rebuilds it.
        if (oldVersion < 10) {
            db.execSQL(SqlBuilder.dropTableSql(RunInfo.class));
        }
        onCreate(db);
    }

}
