package com.zendanix.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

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
        run.setPath("30.1,120.2,true,300,12.5 30.2,120.3,false,310,20.0 ");
        dao.saveRun(run);

        List<RunInfo> runs = dao.getRuns();
        RunInfo saved = runs.get(0);
        assertEquals(1200, saved.getSteps());
        assertEquals(2500.5f, saved.getDistance(), 0.001f);
        assertEquals(900, saved.getDuration());
        assertEquals("2024-05-01 07:00:00", saved.getStartTime());
        assertEquals(2, saved.getLocations().size());

        dao.deleteRun(saved);
        for (RunInfo left : dao.getRuns()) {
            assertFalse(left.getId() == saved.getId());
        }
    }
}
