/*
 * Checks the database layer in two ways. The first is through RunDao, which saves, lists and
 * deletes a run. The second calls DbExecutor directly on an annotated class in an in-memory
 * database, where booleans, bytes and chars must survive a write and a read.
 */
package com.zendanix.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The mini-ORM as the app's run storage uses it (share.db, table run). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbExecutorTest {
    @Test
    public void aRunIsSavedQueriedAndDeleted() {
        RunDao dao = new RunDao(RuntimeEnvironment.getApplication());
        RunInfo run = new RunInfo();
        run.setSteps(1200);
        run.setDistance(2500.5f);
        run.setDuration(900);
        run.setStartTime("2024-05-01 07:00:00");
        // Two space-separated points, each made of five comma-separated values, which is why
        // getLocations must return two entries.
        run.setPath("30.1,120.2,true,300,12.5 30.2,120.3,false,310,20.0 ");
        dao.saveRun(run);

        List<RunInfo> runs = dao.getRuns();
        // Index 0 relies on the saved run being the one returned first.
        RunInfo saved = runs.get(0);
        assertEquals(1200, saved.getSteps());
        assertEquals(2500.5f, saved.getDistance(), 0.001f);
        assertEquals(900, saved.getDuration());
        assertEquals("2024-05-01 07:00:00", saved.getStartTime());
        assertEquals(2, saved.getLocations().size());

        dao.deleteRun(saved);
        // Passes also when no runs remain; it only fails if a run with the deleted id is still
        // listed.
        for (RunInfo left : dao.getRuns()) {
            assertFalse(left.getId() == saved.getId());
        }
    }

    /**
     * id is a boxed Integer left null on insert, and the test expects 1 back, the first key the
     * table hands out.
     */
    @TableName(name = "kinds")
    public static class Kinds {
        @PrimaryKey(name = "id")
        @Column(name = "id")
        Integer id;
        @Column(name = "done")
        boolean done;
        @Column(name = "level")
        byte level;
        @Column(name = "grade")
        char grade;
    }

    @Test
    public void aKeyColumnAndBooleanByteAndCharColumnsRoundTrip() {
        // A null path gives a private in-memory database. The manager below returns it for both
        // reads and writes, so insert and query see the same data, and its close does nothing.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DatabaseManager manager = new DatabaseManager() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public void close() { }
            public SQLiteDatabase getWritableDatabase() { return db; }
            public SQLiteDatabase getReadableDatabase() { return db; }
        };
        db.execSQL(SqlBuilder.createTableSql(Kinds.class));
        Kinds kinds = new Kinds();
        kinds.done = true;
        kinds.level = 7;
        kinds.grade = 'B';
        DbExecutor.insert(manager, kinds);

        Kinds read = DbExecutor.query(manager, Kinds.class, null, null, null).get(0);
        // The first row in an empty table gets key 1.
        assertEquals(Integer.valueOf(1), read.id);
        assertTrue(read.done);
        assertEquals(7, read.level);
        assertEquals('B', read.grade);
    }
}
