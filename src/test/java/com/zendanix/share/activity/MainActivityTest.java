package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.dialog.UpdateDialog;
import com.zendanix.share.music.MusicListActivity;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTestBase {

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as the location settings one, are told apart by their
        // action.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private static UpdateDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void homePagesAndDrawerFollowTheUser() {
        // Version 1 is not newer than the app, so no update dialog should come up, as the last
        // assertion checks.
        server.setVersion(1, "1.0", 1, "", "", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.findViewById(R.id.drawer);
        // One simulated second lets the screen's start-up work post its results before the texts
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("游客", text(main, R.id.main_head_nickname));
        assertEquals("--", text(drawer, R.id.name));
        // For a guest each of these tiles leads to login instead of its own screen.
        for (int tile : new int[]{R.id.main_head_layout, R.id.item_main_1, R.id.item_user_2, R.id.item_user_3}) {
            main.findViewById(tile).performClick();
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        // The music tile works without an account, while tiles 5 and 6 stay hidden.
        main.findViewById(R.id.item_user_4).performClick();
        assertEquals(MusicListActivity.class.getName(), started(main));
        assertEquals(View.GONE, main.findViewById(R.id.item_user_5).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.item_user_6).getVisibility());

        // a logged-in user with a run on the server and the same run in the local table
        signIn(main, "home0001");
        UserSession session = UserSession.getInstance(main);
        RunInfo run = new RunInfo();
        run.setSteps(1200);
        run.setDistance(2500);
        run.setCalories(150000);
        run.setStartTime("2024-05-01 07:00:00");
        // The same run goes to the server and into the local table, and the totals below count it
        // once from each: steps 2×1200 = 2400, distance 2×2500 = 5000 shown as 5.00, calories
        // 2×150000 = 300000 shown as 300.00.
        AppTestBase.<ApiResult>call(callback -> ServerApi.uploadRunRecord(main, run, callback));
        new RunDao(main).saveRun(run);
        UserInfo info = session.getUserInfo();
        info.setName("晨跑者");
        AppTestBase.<ApiResult<UserInfo>>call(callback -> session.updateUserInfo(main, info, null, callback));
        // The nickname update reaches the drawer and the header only after the main looper runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("晨跑者", text(drawer, R.id.name));
        assertEquals("晨跑者", text(main, R.id.main_head_nickname));
        assertEquals("ID:" + info.getId(), text(main, R.id.main_head_id));
        assertEquals("5.00", text(main, R.id.main_total_mileage));
        assertEquals("2400", text(main.findViewById(R.id.item_main_4), R.id.tatal_info));
        assertEquals("300.00", text(main.findViewById(R.id.item_main_5), R.id.tatal_info));
        // Signed in, the tiles open their own screens; the two arrays are matched by index.
        int[] tiles = {R.id.main_head_layout, R.id.item_main_1, R.id.item_main_2, R.id.item_main_3,
                R.id.item_user_1, R.id.item_user_2, R.id.item_user_3};
        Class<?>[] opened = {UserInfoActivity.class, RunPathListActivity.class, MapMarkActivity.class,
                RunCircleListActivity.class, RunCircleListActivity.class, MapMarkActivity.class, FriendListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(opened[i].getName(), started(main));
        }

        // tab bar, title bar, drawer and back
        ViewPager pager = main.findViewById(R.id.view_pager);
        main.findViewById(R.id.discover_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("发现", text(main, R.id.title));
        main.findViewById(R.id.user_layout).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.left).performClick();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric does not draw, so the drawer's slide is stepped by hand before the looper
        // settles it open.
        drawerLayout.computeScroll(); // the renderer's part: the slide animation steps on drawing
        ShadowLooper.idleMainLooper();
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        drawer.findViewById(R.id.item_1).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(main));
        drawer.findViewById(R.id.item_2).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));
        main.findViewById(R.id.right).performClick();
        assertEquals(FriendSearchActivity.class.getName(), started(main));
        // Back sends the app to the home screen instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        // start run: GPS off opens the location settings, GPS on the run screen
        LocationManager locations = (LocationManager) main.getSystemService(Activity.LOCATION_SERVICE);
        // With GPS off the run button opens the location settings; with GPS on, it opens the run
        // screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.findViewById(R.id.start_run).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(main));
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.start_run).performClick();
        assertEquals(RunActivity.class.getName(), started(main));
        assertEquals("the version is not newer", null, updateDialog());
    }

    @Test
    public void aNewerVersionAtStartShowsTheUpdateDialog() {
        // A newer version at start brings up the update dialog with its download button and a
        // visible cancel.
        server.setVersion(2, "2.0", 1, "新版本", "更快", null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updateDialog() != null);
        UpdateDialog dialog = updateDialog();
        assertEquals("下载", text(dialog.getWindow().getDecorView(), R.id.sure));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
        dialog.dismiss();

        // the work version is newer than the app's: the update can't be put off
        server.setVersion(3, "3.0", 2, "必须更新", "", null);
        // Forgets the first dialog so the search below finds only the one the second start shows,
        // whose cancel is hidden because this update can't be put off.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.cancel).getVisibility());
    }
}
