/*
 * Reads and writes run records through BaseDao and answers lifetime totals with raw SQL sums over
 * the run table. Reads rebuild each run's track from its stored path before handing it out. Each
 * totals method opens the shared connection through DatabaseManager and must close it exactly
 * once, so the manager's open count stays balanced.
 */
package com.zendanix.share.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendanix.common.util.Logger;
import com.zendanix.share.storage.base.BaseDao;
import com.zendanix.share.storage.model.RunInfo;

import java.util.List;

public class RunDao extends BaseDao {
    public RunDao(Context context) {
        super(context);
    }

    public List<RunInfo> getRuns() {
        // The limit string uses SQLite's offset,count form: up to 20 runs, newest id first.
        List<RunInfo> list = query(RunInfo.class, null, "id desc", "0,20");
        for (RunInfo runInfo : list) {
            // The path column is only a string; locations stay null until parsed here, and the
            // start and end points (not columns) come from the parsed track.
            runInfo.parsePath();
            runInfo.syncStartEndPoints();
        }
        return list;
    }

    public void saveRun(RunInfo run) {
        insert(run);
    }

    public void update() {

    }

    public void deleteRun(RunInfo run) {
        delete(RunInfo.class, "id=" + run.getId());
    }


    /**
     * 总计步数
     */
    public long getTotalSteps() {
        // An aggregate with no GROUP BY always returns one row, even on an empty table, where the
        // sum is SQL NULL.
        String sql = "select sum(step) from run";
        long total = 0;
        // Each get here must be paired with the database.close() below; the manager only really
        // closes the connection when its count returns to zero.
        SQLiteDatabase db = database.getWritableDatabase();
        Logger.verbose("delete sql:" + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToNext()) {
            total = c.getLong(0);
        }
        c.close();
        database.close();
        return total;
    }

    /**
     * 总计里程
     */
    public float getTotalDistance() {
        // Same pattern as the steps total, reading the sum as a float.
        String sql = "select sum(distance) from run";
        float total = 0;
        SQLiteDatabase db = database.getWritableDatabase();
        Logger.verbose("delete sql:" + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToNext()) {
            total = c.getFloat(0);
        }
        c.close();
        database.close();
        return total;
    }

    /**
     * 总计消耗
     */
    public float getTotalCalories() {
        // Same open, sum and close sequence as the other totals, so the open count is left
        // unchanged.
        String sql = "select sum(calories) from run";
        float total = 0;
        SQLiteDatabase db = database.getWritableDatabase();
        Logger.verbose("delete sql:" + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToNext()) {
            total = c.getFloat(0);
        }
        c.close();
        database.close();
        return total;
    }
}
