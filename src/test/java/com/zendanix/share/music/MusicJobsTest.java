/*
 * Tests the music list screen and its MusicServer service. Songs are rows in a media store
 * provider, and each one whose file exists has a duration known to the shadow player. The first
 * open() in a test creates the service and binds it, and later opens reuse it, so a reopened
 * screen sees what the service did meanwhile. The tests check play, pause, seek, skipping over
 * songs whose file is gone, wrapping at both ends of the list and playing on after the screen
 * closes. Next and previous on an empty list, or one whose files are all gone, leave the stop
 * icon.
 */
package com.zendanix.share.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.MediaStoreRows;
import com.zendanix.share.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MusicJobsTest extends AppTestBase {

    /**
     * Null at the start of each test, because JUnit builds a new instance per test, and set by the
     * first open().
     */
    private MusicServer server;

    /** Puts a song on the device: a media store row and, unless gone, its file known to the player. */
    private static void song(String title, int seconds, boolean gone) throws IOException {
        // Songs marked gone get a media row but no file and no media info, so the player cannot
        // open them.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".mp3");
        if (!gone) {
            new FileOutputStream(file).close();
            // Tells the shadow player this file lasts seconds × 1000 ms, which drives its progress
            // and completion.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        }
        ContentValues row = new ContentValues();
        // Ids follow insertion order as 1, 2, 3 and restart once the shared row list is cleared.
        row.put(MediaStore.Audio.Media._ID, MediaStoreRows.rows.size() + 1);
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, "artist " + title);
        row.put(MediaStore.Audio.Media.ALBUM, "album");
        row.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        row.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        row.put(MediaStore.Audio.Media.SIZE, 1);
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        MediaStoreRows.rows.add(row);
    }

    /** Opens the music screen with the service it starts and binds. */
    private ActivityController<MusicListActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first call registers the provider under "media", creates the service and makes
        // bindService to MusicServer return its binder.
        if (server == null) {
            Robolectric.setupContentProvider(MediaStoreRows.class, "media");
            server = Robolectric.buildService(MusicServer.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicServer.class),
                    server.onBind(null));
        }
        ActivityController<MusicListActivity> controller = Robolectric.buildActivity(MusicListActivity.class).setup();
        // Idling lets the bind and the list load finish before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int icon(MusicListActivity screen) {
        // Returns the resource id of the play button's drawable: the assertions expect
        // ic_music_start while playing and ic_music_stop while stopped or paused.
        return shadowOf(((ImageView) screen.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    private static void tick(int seconds) {
        // Advances the main looper clock, which drives the player and the label updates.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void listPlaysPausesSkipsWrapsAndSeeks() throws IOException {
        // rows is static and outlives each test, so it is emptied first.
        MediaStoreRows.rows.clear();
        song("one", 180, false);
        song("two", 120, true);
        song("three", 60, false);
        MusicListActivity screen = open().get();
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // 180 seconds shows as 03:00, and the position is padded to two digits.
        assertEquals("01 one artist one 03:00", ((TextView) row.findViewById(R.id.number)).getText() + " "
                + ((TextView) row.findViewById(R.id.name)).getText() + " "
                + ((TextView) row.findViewById(R.id.author)).getText() + " "
                + ((TextView) row.findViewById(R.id.time)).getText());

        shadowOf(list).performItemClick(0);
        assertEquals(R.drawable.ic_music_start, icon(screen));
        tick(2);
        assertEquals("03:00", text(screen, R.id.all_time));
        String shown = text(screen, R.id.seek_time);
        // After 2 seconds of play the label shows 00:01 or 00:02.
        assertTrue(shown, shown.matches("00:0[12]"));
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_music_stop, icon(screen));
        tick(3);
        // While paused, 3 more seconds leave the position label unchanged.
        assertEquals("paused: the labels stay", shown, text(screen, R.id.seek_time));
        screen.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.ic_music_start, icon(screen));

        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // A seek to 90000 ms is 01:30, so after one more second the label starts with 01:3.
        seekBar.setProgress(90000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        tick(1);
        assertTrue(text(screen, R.id.seek_time), text(screen, R.id.seek_time).startsWith("01:3"));

        // From one, next skips two, whose file is gone, and plays three, shown as 01:00.
        screen.findViewById(R.id.next).performClick();
        tick(1);
        assertEquals("two's file is gone: three plays", "01:00", text(screen, R.id.all_time));
        // After 60 seconds three ends and play wraps round to one, which lasts 03:00.
        tick(60);
        assertEquals("three finished: round to one", "03:00", text(screen, R.id.all_time));
        // Previous from one wraps to three, and a second previous skips two back to one.
        screen.findViewById(R.id.last).performClick();
        tick(1);
        assertEquals("01:00", text(screen, R.id.all_time));
        screen.findViewById(R.id.last).performClick();
        tick(1);
        assertEquals("back past two's gone file: one plays", "03:00", text(screen, R.id.all_time));

        screen.findViewById(R.id.right).performClick();
        // The right button stops the service as well as closing the screen.
        assertTrue(shadowOf(server).isStoppedBySelf());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesMusicPlayingAndTheScreenAlone() throws IOException {
        MediaStoreRows.rows.clear();
        song("four", 10, false);
        song("five", 20, false);
        ActivityController<MusicListActivity> first = open();
        MusicListActivity screen = first.get();
        shadowOf((ListView) screen.findViewById(R.id.list_view)).performItemClick(0);
        // The left button closes only the screen, and the service keeps playing.
        screen.findViewById(R.id.left).performClick();
        assertTrue(screen.isFinishing());
        first.pause().stop().destroy();
        String shown = text(screen, R.id.seek_time);
        tick(15);
        // The label holds still after destroy, so the service no longer updates the closed screen.
        assertEquals("the closed screen is not called", shown, text(screen, R.id.seek_time));
        assertFalse(shadowOf(server).isStoppedBySelf());

        // open() reuses the same service, and four (10 s) ended within the 15 s tick, so five (20
        // s) is playing.
        screen = open().get();
        tick(1);
        assertEquals("four finished in the service: five plays", "00:20", text(screen, R.id.all_time));
    }

    @Test
    public void emptyDeviceTakesNextAndPrevious() {
        MediaStoreRows.rows.clear();
        MusicListActivity screen = open().get();
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_view)).getCount());
        // With no songs, next and previous must not start play, and the icon stays stop.
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.last).performClick();
        assertEquals(R.drawable.ic_music_stop, icon(screen));
    }

    @Test
    public void everyFileGoneTakesNextAndPrevious() throws IOException {
        MediaStoreRows.rows.clear();
        song("six", 10, true);
        song("seven", 20, true);
        MusicListActivity screen = open().get();
        // Every row's file is gone, so skipping finds nothing playable and the icon stays stop.
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.last).performClick();
        assertEquals(R.drawable.ic_music_stop, icon(screen));
    }
}
