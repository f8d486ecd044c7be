/*
 * Drives the run-record screens end to end under Robolectric: the records list, run details, the
 * share dialog and the track map. Each test seeds runs locally through RunDao or remotely through
 * ServerApi, signing in through AppTestBase where it needs an account, before it opens a screen.
 * Helpers build a fixed 45-point run and a one-picture post, follow the intent an activity started
 * into the next screen, and read private activity lists by reflection, so tests can poll them with
 * waitFor while background loading fills them. The local run table is emptied before every test,
 * and a last check covers ColorGradient's end stop.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.dialog.ShareDialog;
import com.zendanix.share.map.ColorGradient;
import com.zendanix.share.navigation.StoragePaths;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RunRecordsTest extends AppTestBase {

    /** The local table outlives a test (its DatabaseManager is process-wide): start each test with it empty. */
    @Before
    public void emptyLocalRuns() {
        RunDao dao = new RunDao(RuntimeEnvironment.getApplication());
        // getRuns is read once and each returned run is deleted, so nothing saved by an earlier
        // test reaches the list counts asserted below.
        for (RunInfo run : dao.getRuns()) {
            dao.deleteRun(run);
        }
    }

    /** A finished run as RunService builds it: 45 fixes northwards (1.47 km), 20 at 5:00 a km, 20 at 6:00, 5 at 7:00. */
    static RunInfo run(double latitude) {
        RunInfo run = new RunInfo();
        List<LocationPoint> points = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            // Each point lies 0.0003 degrees north of the previous one at a fixed longitude, so
            // run(30.10) starts at 30.1,120.1 and every call with a different latitude gives a
            // separate run.
            LocationPoint point = new LocationPoint(latitude + i * 0.0003, 120.1);
            // Only the first point is flagged as the start.
            point.setStarted(i == 0);
            // Points 0 to 19 get 300 s a km, 20 to 39 get 360 and 40 to 44 get 420, so the fastest
            // and slowest paces shown later are 05'00" and 07'00".
            point.setPace(i < 20 ? 300 : i < 40 ? 360 : 420);
            // Distance accumulates at 33.4 m a point, so the last point sits at 44 * 33.4 = 1469.6
            // m, which agrees with the 1470 m total set below.
            point.setDistance(i * 33.4f);
            points.add(point);
        }
        run.setLocations(points);
        run.setSteps(1800);
        // 441 s is shown as 00:07:21, and 441 s over 1.47 km gives the 300 s a km average pace
        // asserted in assertShown.
        run.setDuration(441);
        run.setDistance(1470);
        // assertShown expects this as "85.00" in the header.
        run.setCalories(85000);
        run.setStartTime("2024-05-01 07:00:00");
        // Both calls come after setLocations. The start points asserted later, such as
        // "30.1,120.1" for run(30.10), rely on them.
        run.buildPath();
        run.syncStartEndPoints();
        return run;
    }

    /**
     * Writes a blank 40x40 PNG into the cache directory and publishes it as a one-picture post
     * with the given property and latitude, blocking on ServerApi.publishSaid through
     * AppTestBase.call and returning the server's data. Every call reuses the same file path.
     */
    static RunCircleInfo post(Activity host, int property, double latitude) {
        String picture = RuntimeEnvironment.getApplication().getCacheDir() + "/post.png";
        ImageUtil.saveBitmap(picture, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        RunCircleInfo post = new RunCircleInfo();
        post.setInfo("晨跑");
        post.setProperty(property);
        post.setLatitude(latitude);
        post.setLongitude(120.2);
        // The singleton list is copied into an ArrayList, so the post's image list can be changed.
        post.setImageList(new ArrayList<>(Collections.singletonList(picture)));
        return AppTestBase.<ApiResult<RunCircleInfo>>call(callback -> ServerApi.publishSaid(host, post, callback)).getData();
    }

    /**
     * Takes the next intent that from started, which removes it from the queue, checks that it
     * targets screen, then builds and sets up that screen with the same intent.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens a fresh home screen, clicks the given tile and follows the intent it starts into
     * screen.
     */
    static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        return open(main, screen);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Activity activity, String name) throws ReflectiveOperationException {
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }

    /** The map's renderer reports it loaded; the run is then shown with what the track gives. */
    static void assertShown(RunDetailsActivity details) {
        // The map callback is called by hand. The header values are then filled asynchronously, so
        // the test waits until the distance leaves "0.00" before it compares anything.
        details.onMapLoaded();
        View header = details.findViewById(R.id.run_info);
        waitFor(() -> !"0.00".equals(text(header, R.id.value_km)));
        assertEquals("1.47", text(header, R.id.value_km));
        assertEquals("00:07:21", text(header.findViewById(R.id.item_1), R.id.value));
        assertEquals("1800", text(header.findViewById(R.id.item_2), R.id.value));
        assertEquals("85.00", text(header.findViewById(R.id.item_3), R.id.value));
        // 441 s / 1.47 km = 300 s a km, shown as 05'00".
        assertEquals("05'00\"", text(details.getWindow().getDecorView(), R.id.ave_pace));
        // The fastest point pace in run() is 300 s and the slowest is 420 s.
        assertEquals("最快05'00\"", text(details.getWindow().getDecorView(), R.id.min_pace));
        assertEquals("最慢07'00\"", text(details.getWindow().getDecorView(), R.id.max_pace));
    }

    @Test
    public void recordsListShowsLocalAndUploadedRunsDeletesAndUploads() {
        Activity host = host();
        signIn(host, "records1");
        new RunDao(host).saveRun(run(30.10));
        new RunDao(host).saveRun(run(30.20));
        new RunDao(host).saveRun(run(30.30));

        RunPathListActivity list = openFromHome(R.id.item_main_1, RunPathListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        // Rows are counted only after the list's footer views are gone.
        waitFor(() -> rows.getFooterViewsCount() == 0);
        assertEquals(3, rows.getChildCount());
        assertEquals("1.47公里", text(rows.getChildAt(0), R.id.distance));
        assertEquals("00:07:21", text(rows.getChildAt(0), R.id.keep_time));
        // Deleting a row removes the run from the local table at once, leaving two of the three.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(2, new RunDao(host).getRuns().size());
        waitFor(() -> rows.getChildCount() == 2);
        // the row scrolls to the other run while its upload is under way
        View row = rows.getChildAt(0);
        row.findViewById(R.id.upload).performClick();
        // Rebinding the clicked row's view to position 1 moves it to another run. The assertions
        // below show that the upload still goes to the run the row held when clicked (30.2) and
        // that the rebound run (30.1) stays local.
        rows.getAdapter().getView(1, row, rows);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        List<RunInfo> local = new RunDao(host).getRuns();
        assertEquals(1, local.size());
        assertEquals("the run not uploaded stays", "30.1,120.1", local.get(0).getStartPoint());
        // The leftover local run is removed, so the fresh list below holds only the uploaded run.
        new RunDao(host).deleteRun(local.get(0));

        RunPathListActivity again = Robolectric.buildActivity(RunPathListActivity.class).setup().get();
        ListView rows2 = again.findViewById(R.id.list_view);
        waitFor(() -> rows2.getFooterViewsCount() == 0);
        assertEquals(1, rows2.getChildCount());
        // An uploaded row hides its upload button.
        assertEquals(View.GONE, rows2.getChildAt(0).findViewById(R.id.upload).getVisibility());
        rows2.getChildAt(0).performClick();
        // Clicking a row starts the details screen with the RunInfo under "info_key".
        RunInfo uploaded = (RunInfo) shadowOf(again).getNextStartedActivity().getSerializableExtra("info_key");
        assertTrue(uploaded.isUploaded());
        assertEquals("the upload carried its start point", "30.2,120.1", uploaded.getStartPoint());
    }

    @Test
    public void detailsShowALocalRunAndAnUploadedRunFetchedById() {
        Activity host = host();
        signIn(host, "records2");
        // One run exists only on the server and one only locally, so the two rows cover both
        // sources the details screen handles.
        AppTestBase.<ApiResult>call(callback -> ServerApi.uploadRunRecord(host, run(30.40), callback));
        new RunDao(host).saveRun(run(30.50));
        RunPathListActivity list = Robolectric.buildActivity(RunPathListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        waitFor(() -> rows.getFooterViewsCount() == 0);

        for (int row = 0; row < 2; row++) {
            rows.getChildAt(row).performClick();
            RunDetailsActivity details = open(list, RunDetailsActivity.class);
            assertShown(details);
            // The location button is clicked on each details screen, and no assertion follows it.
            details.findViewById(R.id.location).performClick();
        }
    }

    @Test
    public void shareDialogHandsThePictureToWechatQqAndTheChooser() {
        // No account is signed in here; the run travels to the details screen only inside the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunDetailsActivity.class)
                .putExtra("info_key", run(30.60));
        // A first instance runs its whole lifecycle with this intent before a second one is built
        // and used.
        Robolectric.buildActivity(RunDetailsActivity.class, intent).setup().destroy();
        RunDetailsActivity details = Robolectric.buildActivity(RunDetailsActivity.class, intent).setup().get();
        details.onMapLoaded();
        // The share icon asks the map for its screenshot after 500 ms; AMap's renderer would answer with it.
        details.findViewById(R.id.right).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The test writes the 400x600 picture itself at the path the dialog is then given.
        String path = StoragePaths.getPicDir(details) + "run_1.png";
        assertTrue(ImageUtil.saveBitmap(path, Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        ShareDialog dialog = new ShareDialog(details);
        dialog.setShareContent("跑步分享", path);
        dialog.show();
        dialog.findViewById(R.id.item_2).performClick();
        // WXAPIFactory.sent records the requests, and the last one belongs to the click just made.
        // Item 2 sends the image to a chat session as a WXImageObject.
        SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        // Each item is clicked on a freshly shown dialog.
        dialog.show();
        dialog.findViewById(R.id.item_3).performClick();
        // Item 3 hands QQ the local picture path under "imageLocalUrl".
        assertEquals(path, Tencent.sharedToQQ.get(Tencent.sharedToQQ.size() - 1).getString("imageLocalUrl"));
        dialog.show();
        dialog.findViewById(R.id.item_5).performClick();
        assertChoosesToSend(details, path);
    }

    @Test
    public void myTrackPlacesPostAndRunMarkersThatOpenDetails() throws Exception {
        Activity host = host();
        signIn(host, "records3");
        // Property 3 is used for the user's own posts on this screen.
        RunCircleInfo first = post(host, 3, 30.70);
        AppTestBase.<ApiResult>call(callback -> ServerApi.uploadRunRecord(host, run(30.80), callback));
        new RunDao(host).saveRun(run(30.90));

        MapMarkActivity track = openFromHome(R.id.item_main_2, MapMarkActivity.class);
        List<RunCircleInfo> posts = field(track, "runCircleInfos");
        List<RunInfo> runs = field(track, "runInfoList");
        // The screen is ready when the single post and both runs, the uploaded 30.8 run and the
        // local 30.9 run, each carry a marker id.
        waitFor(() -> posts.size() == 1 && posts.get(0).getMarkerId() != null && runs.size() == 2);
        assertEquals(first.getId(), posts.get(0).getId());
        assertTrue("local and uploaded runs get markers", runs.get(0).getMarkerId() != null && runs.get(1).getMarkerId() != null);

        // Only the marker id links a marker back to its run or post, so a marker built from the id
        // alone is enough to open the run's details.
        track.onMarkerClick(new Marker(null, new MarkerOptions(), runs.get(1).getMarkerId()));
        assertShown(open(track, RunDetailsActivity.class));
        Marker postMarker = new Marker(null, new MarkerOptions(), posts.get(0).getMarkerId());
        track.onMarkerClick(postMarker);
        Intent details = shadowOf(track).getNextStartedActivity();
        assertEquals(first.getId(), details.getIntExtra("id", 0));
        // The result that the post screen would return, with "delete_key" and the post's id, makes
        // the track screen forget the post.
        shadowOf(track).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("delete_key", 0).putExtra("id", first.getId()));
        track.onMarkerClick(postMarker);
        // After the deletion the same marker id no longer starts any screen.
        assertNull("a deleted post's marker opens nothing", shadowOf(track).getNextStartedActivity());

        track.findViewById(R.id.right).performClick();
        Intent send = shadowOf(track).getNextStartedActivity();
        // The right icon opens the posting screen with position 2.
        assertEquals(2, send.getIntExtra("position_key", 0));
        RunCircleInfo second = post(host, 3, 30.75);
        shadowOf(track).receiveResult(send, Activity.RESULT_OK, new Intent().putExtra("info_key", second));
        // The post handed back under "info_key" gets its own marker. Since the first post was
        // deleted, the list holds just this one.
        waitFor(() -> posts.size() == 1 && posts.get(0).getMarkerId() != null && posts.get(0).getId() == second.getId());
    }

    @Test
    public void friendsTrackShowsTheFriendsPosts() throws Exception {
        Activity host = host();
        signIn(host, "records4a");
        ShadowLog.clear();
        // The screen is opened with no extras and no known location, so its location button must
        // not reach CameraUpdateFactory, which the empty log for that tag confirms.
        Robolectric.buildActivity(MapMarkActivity.class).setup().get().findViewById(R.id.location).performClick();
        assertTrue("no camera move to a null place", ShadowLog.getLogsForTag("CameraUpdateFactory").isEmpty());

        signIn(host, "records4b");
        // records4b posts with property 2, asks records4a to be a friend, and records4a answers
        // the request with 1, so each side is set up before the profile opens.
        RunCircleInfo friendsPost = post(host, 2, 30.95);
        AppTestBase.<ApiResult>call(callback -> ServerApi.addFriend(host, "records4a", callback));
        signIn(host, "records4a");
        AppTestBase.<ApiResult>call(callback -> ServerApi.checkFriend(host, "records4b", 1, callback));

        Intent profile = new Intent(host, FriendInfoActivity.class).putExtra("login_account", "records4b");
        FriendInfoActivity friend = Robolectric.buildActivity(FriendInfoActivity.class, profile).setup().get();
        // The right text turning visible marks the friend's profile as loaded, after which item 2
        // opens their track.
        waitFor(() -> friend.findViewById(R.id.right_text).getVisibility() == View.VISIBLE);
        friend.findViewById(R.id.item_2).performClick();
        MapMarkActivity track = open(friend, MapMarkActivity.class);
        assertEquals("朋友轨迹", text(track.getWindow().getDecorView(), R.id.title));
        List<RunCircleInfo> posts = field(track, "runCircleInfos");
        waitFor(() -> posts.size() == 1 && posts.get(0).getMarkerId() != null);
        // The friend's track lists the friend's post, not the signed-in user's.
        assertEquals(friendsPost.getId(), posts.get(0).getId());
    }

    @Test
    public void aGuestsTrackShowsItsLocalRunsAndAnUnknownTrackClosesCleanly() throws Exception {
        // No account is signed in, yet the guest's local run still gets a marker.
        new RunDao(host()).saveRun(run(30.90));
        MapMarkActivity track = openFromHome(R.id.item_main_2, MapMarkActivity.class);
        List<RunInfo> runs = field(track, "runInfoList");
        waitFor(() -> runs.size() == 1 && runs.get(0).getMarkerId() != null);

        // A "type_key" of 9 is not one the screen handles, so creating it shows the "数据异常" toast,
        // and destroying it right after must not fail.
        Robolectric.buildActivity(MapMarkActivity.class, new Intent().putExtra("type_key", 9)).create().destroy();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackGradientEndsOnItsLastStopWhenTheWidthDoesNotDivide() {
        ColorGradient gradient = new ColorGradient(new int[]{0xFF00FF00, 0xFFFFFF00, 0xFFFF4600, 0xFFFF0000});
        // Position 1 is the far end of the gradient, so the color must be exactly the last of the
        // four stops, not a blend.
        assertEquals(0xFFFF0000, gradient.colorAt(1f));
    }
}
