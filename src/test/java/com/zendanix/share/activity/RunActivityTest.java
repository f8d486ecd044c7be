/*
 * Tests the run screen together with the RunService it binds. The helpers open MainActivity,
 * follow its start-run click into RunActivity, start the service that the screen asked for and
 * hand its binder to Robolectric so the screen's bind reaches that same instance. From then on
 * fake accelerometer samples and GPS fixes drive the run. stride is the main driver: it sends
 * alternating samples that count as steps, moves the test's latitude north and waits until the
 * app's saved map position matches the GCJ-02 form of the new fix. The lat, jolt, satellites and
 * service fields carry state from one helper call to the next within a test.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.location.PoiInfo;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.navigation.PreferenceStore;
import com.zendanix.share.run.AlarmReceiver;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.run.RunService;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The run package reads System.currentTimeMillis (step spacing, speed between fixes): instrumented, its clock
 * moves with the looper's, so a run of minutes takes no real time.
 */
@Config(shadows = GpsStatusShadow.class, instrumentedPackages = "com.zendanix.share.run")
public class RunActivityTest extends AppTestBase {
    /**
     * Fixed once when the class loads; stride adds the looper's elapsed time to it, so fix
     * timestamps advance exactly as far as the looper has been idled.
     */
    private static final long EPOCH = System.currentTimeMillis();
    private Application app;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ServiceController<RunService> service;
    /** Each test runs elsewhere: a new AMap client is handed the last fix of the one before. */
    private static int runs;
    /**
     * One instance is built per test, and the initializer increments runs, so each test starts
     * 0.01 degrees (about 1.1 km) further north: 30.25 for the first test, 30.26 for the second,
     * and so on.
     */
    private double lat = 30.25 + 0.01 * runs++, lng = 120.15;
    /**
     * step flips the sign before sending, so the x values go -3, 3, -3 … while z stays near
     * gravity; each flip is one jolt for the step detector.
     */
    private float jolt = 3;
    /**
     * Kept so that every fix sent by stride reports the satellite count again.
     */
    private int satellites = 5;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensorManager = app.getSystemService(SensorManager.class);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        RunActivity.runCircleInfos.clear();
    }

    /** Home tab bar → start run; the run service is started and bound as the screen asks. */
    private ActivityController<RunActivity> openRunScreen() {
        // The start-run click only records the next intent; that intent is then used to build
        // RunActivity, which is created but not yet started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_run).performClick();
        ActivityController<RunActivity> screen = Robolectric.buildActivity(RunActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        // The service intent is whichever one the screen started during onCreate; startCommand(0,
        // 1) runs onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(RunService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
        // Robolectric does not connect bindings on its own. Registering this binder for the
        // RunService component makes any later bindService call by the screen reach the service
        // built above, so this step has to come before the rest of the lifecycle runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RunService.class),
                service.get().onBind(null));
        screen.start().postCreate(null).resume().visible();
        // One second of looper time lets the work posted during start and resume run before the
        // test waits on the location client.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the AMap client asks for GPS from its own thread
        waitFor(() -> !shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // the step detector's first sample, before any run
        step();
        return screen;
    }

    /** The screen leaves and the process goes; the old service ticks no more (a MapView's onDestroy takes 1 s). */
    private void kill(ActivityController<RunActivity> screen) {
        // The activity is paused and stopped but never destroyed, and the service is destroyed, so
        // a following openRunScreen builds a new screen and a new service from whatever the app
        // saved.
        screen.pause().stop();
        service.destroy();
    }

    /** A run has ended: the screen finishes and the service stops itself; then both go. */
    private void ended(ActivityController<RunActivity> screen) {
        assertTrue(screen.get().isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        kill(screen);
    }

    /** Satellites in view, reported now and with every fix. */
    private void satellites(int count) {
        // Stored first so that later strides repeat the count. The cast reaches the
        // GpsStatusShadow registered in @Config, which is the only shadow here that can report
        // satellites.
        satellites = count;
        ((GpsStatusShadow) Shadow.extract(locationManager)).simulateSatellites(count);
    }

    private void step() {
        // Flipping before sending guarantees consecutive samples differ in sign, however many
        // steps came before.
        jolt = -jolt;
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{jolt, 0, 9.8f}).build());
        // Idling the looper also advances the instrumented run package's clock, so the step
        // detector sees the samples 0.6 s apart.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Steps 0.6 s apart, then a GPS fix so many metres further north, as the map's GCJ-02; the run screen shows it. */
    private void stride(int steps, double metres) {
        for (int i = 0; i < steps; i++) {
            step();
        }
        // 111195 metres per degree of latitude, so a 3 m stride adds about 0.000027 degrees.
        lat += metres / 111195;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // Wall time and elapsed time both come from the looper-driven clock, so the gap between
        // two fixes equals the time idled between them, e.g. 1.2 s for two steps.
        location.setTime(EPOCH + SystemClock.elapsedRealtime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        satellites(satellites);
        shadowOf(locationManager).simulateLocation(location);
        // The app stores positions as GCJ-02, so the expected point is this WGS-84 fix converted
        // with the AMap converter before the comparison.
        LatLng onMap = new CoordinateConverter(app).from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
        // Waits until the saved position lies within 1 cm of the converted point, which shows that
        // the fix has gone through the location client into the app.
        waitFor(() -> MapHelper.calculateLineDistance(MapHelper.loadLatLng(app), onMap) < 0.01);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A value of the run screen's header: item_1 time, item_2 steps, item_3 calories. */
    private static String value(Activity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.value)).getText().toString();
    }

    private static String nextScreen(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** The goal through the mode dialog: a row of RunModeDialog (common, distance or time) at its lowest value. */
    private static void chooseMode(RunActivity run, int row) {
        run.findViewById(R.id.mode).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void aRunIsRecordedPausedResumedAndUploaded() {
        signIn(host(), "runner1");
        RunActivity run = openRunScreen().get();
        // the keep-alive alarm goes to the receiver the manifest registers
        Intent alarm = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation)
                .getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), alarm.getComponent().getClassName());
        // Exactly one receiver declared in the manifest has to resolve the alarm's intent.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(alarm, 0).size());
        // A short stride before start gives the screen its first fix; with five satellites the GPS
        // icon shows gps_3.
        stride(2, 1);
        assertEquals(R.drawable.gps_3, shadowOf(((ImageView) run.findViewById(R.id.gps)).getDrawable()).getCreatedFromResId());

        run.findViewById(R.id.start).performClick();
        assertEquals("暂停", text(run, R.id.start));
        // Four strides of two steps and 3 m each: 8 steps and about 4.8 s of looper time, shown as
        // five seconds. The first fix after start is not measured from the fix before it, so four
        // fixes give 9 m, displayed as 0.01 km.
        for (int i = 0; i < 4; i++) {
            stride(2, 3);
        }
        assertEquals("00:00:05", value(run, R.id.item_1));
        assertEquals("8", value(run, R.id.item_2));
        assertEquals("0.01", text(run, R.id.value_km));

        // Pausing changes the label; the three steps and the 3 m fix taken while paused are not
        // counted, so the record still holds 8 steps, 4 locations and 5 s.
        run.findViewById(R.id.start).performClick();
        assertEquals("继续", text(run, R.id.start));
        stride(3, 3);
        RunInfo record = service.get().getCurrentRecord();
        assertEquals(8, record.getSteps());
        assertEquals(4, record.getLocations().size());
        assertEquals(5, record.getDuration());
        // While locked, the start click does nothing and the back press only shows the locked
        // toast, so the label stays on the paused text and the screen stays open.
        run.findViewById(R.id.lock).performClick();
        run.findViewById(R.id.start).performClick();
        run.onBackPressed();
        assertEquals("已经上锁，请先解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("继续", text(run, R.id.start));
        assertFalse(run.isFinishing());
        run.findViewById(R.id.lock).performClick();
        // After unlocking and resuming, two more fixes are recorded. The one at index 4 starts a
        // new segment, so only the gap between the two adds distance: 9 m + 3 m = 12 m over 6
        // locations and 12 steps.
        run.findViewById(R.id.start).performClick();
        stride(2, 3);
        stride(2, 3);
        assertTrue("a new segment after the pause", record.getLocations().get(4).isStart());

        run.findViewById(R.id.stop).performClick();
        waitFor(() -> "数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(run.isFinishing());
        // Fetches page 1 of the signed-in user's records with a page size of 10 and takes the
        // first record there.
        RunInfo uploaded = AppTestBase.<ApiResult<PageResult<RunInfo>>>call(callback ->
                ServerApi.fetchRunRecords(host(), 1, 10, callback)).getData().getList().get(0);
        // parsePath fills the location list from the uploaded path data before the points are
        // counted.
        uploaded.parsePath();
        assertEquals(6, uploaded.getLocations().size());
        assertEquals(12, uploaded.getSteps());
        assertEquals(12, uploaded.getDistance(), 0.1);
        // Calories must equal the distance times 60 times 1.036, here 12 × 60 × 1.036 ≈ 745.9.
        assertEquals("the whole run's, at 60 kg", uploaded.getDistance() * 60 * 1.036, uploaded.getCalories(), 0.1);
        // The session's user totals must match the uploaded run, since this is the user's only
        // run.
        UserInfo me = UserSession.getInstance(app).getUserInfo();
        assertEquals(12, me.getSteps());
        assertEquals(uploaded.getDistance(), me.getDistance(), 0.01);
        assertEquals(uploaded.getCalories(), me.getCalories(), 0.01);
    }

    @Test
    public void aGuestRunIsSavedLocallyAndAStillOneNotAtAll() {
        ActivityController<RunActivity> screen = openRunScreen();
        RunActivity run = screen.get();
        stride(2, 1);
        run.findViewById(R.id.start).performClick();
        // No user is signed in, so starting a run shows the toast about calories needing a
        // signed-in user, yet the run still starts.
        assertEquals("您未登录，无法获取体重信息计算卡路里", ShadowToast.getTextOfLatestToast());
        // Eight seconds pass without a fix, so no distance is covered; stopping then shows the
        // not-saved toast, ends the run and leaves no pending run in PreferenceStore.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        run.findViewById(R.id.stop).performClick();
        assertEquals("没有移动过，不保存", ShadowToast.getTextOfLatestToast());
        ended(screen);
        assertNull(PreferenceStore.getRunInfo(app));

        // A second guest run with two 3 m strides goes to the local RunDao as 4 steps, 2 fixes and
        // 3 m, because the first fix after start adds no distance.
        run = openRunScreen().get();
        stride(2, 1);
        run.findViewById(R.id.start).performClick();
        stride(2, 3);
        stride(2, 3);
        run.findViewById(R.id.stop).performClick();
        List<RunInfo> runs = new RunDao(app).getRuns();
        assertEquals(1, runs.size());
        assertEquals(4, runs.get(0).getSteps());
        assertEquals(2, runs.get(0).getLocations().size());
        assertEquals(3, runs.get(0).getDistance(), 0.1);
        assertNull(PreferenceStore.getRunInfo(app));
    }

    @Test
    public void aDistanceGoalEndsTheRun() {
        RunActivity run = openRunScreen().get();
        chooseMode(run, R.id.distance);
        assertEquals("1公里模式", text(run, R.id.mode));
        stride(2, 1);
        run.findViewById(R.id.start).performClick();
        // Strides of 10 steps and 30 m are repeated until the screen finishes, at most 40 of them
        // (1200 m). The 1 km goal ends the run within one stride of being passed, so the saved
        // distance lies between 1000 and 1031 m.
        for (int i = 0; i < 40 && !run.isFinishing(); i++) {
            stride(10, 30);
        }
        assertEquals("跑步公里达到", ShadowToast.getTextOfLatestToast());
        assertTrue(run.isFinishing());
        RunInfo saved = new RunDao(app).getRuns().get(0);
        assertTrue(saved.getDistance() > 1000 && saved.getDistance() < 1031);
    }

    @Test
    public void aKilledRunIsRestoredUntilItsTimeGoalEndsIt() {
        ActivityController<RunActivity> screen = openRunScreen();
        chooseMode(screen.get(), R.id.time);
        assertEquals("1分钟模式", text(screen.get(), R.id.mode));
        stride(2, 1);
        screen.get().findViewById(R.id.start).performClick();
        // Seven seconds of running before the first kill, so at least one save has happened and
        // the restored record is over five seconds long.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // each run of six seconds is saved; four kills bring the goal's end onto a saving tick
        for (int kill = 1; kill <= 4; kill++) {
            kill(screen);
            screen = openRunScreen();
            // Only the first restore is inspected: the label shows the run is still going, the
            // record kept its time, and the abnormal-exit dialog's confirm opens
            // RunSettingActivity.
            if (kill == 1) {
                RunActivity run = screen.get();
                assertEquals("暂停", text(run, R.id.start));
                assertTrue(service.get().getCurrentRecord().getDuration() > 5);
                android.app.Dialog tips = ShadowDialog.getLatestDialog();
                assertEquals("异常", text(tips, R.id.title));
                tips.findViewById(R.id.sure).performClick();
                assertEquals(RunSettingActivity.class.getName(), nextScreen(run));
            }
            // Six seconds between the first three kills, then 45 s after the last, so about 70 s
            // pass in total and the one-minute goal ends the run on the final screen.
            ShadowLooper.idleMainLooper(kill < 4 ? 6 : 45, TimeUnit.SECONDS);
        }
        assertEquals("跑步时间到", ShadowToast.getTextOfLatestToast());
        ended(screen);

        // After a goal ends a run, a new screen starts a fresh run with the start label and a zero
        // duration instead of restoring the old one.
        RunActivity next = openRunScreen().get();
        assertEquals("a new run", "开始", text(next, R.id.start));
        assertEquals(0, service.get().getCurrentRecord().getDuration());
    }

    @Test
    public void gpsModeDeliversFixesThroughGpsLocationTracker() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A long click on the about screen's image switches the app to GPS mode, which
        // PreferenceStore then reports.
        about.findViewById(R.id.image).performLongClick();
        assertTrue(PreferenceStore.isGpsMode(app));
        RunActivity run = openRunScreen().get();
        run.findViewById(R.id.start).performClick();
        // Starting before any fix only shows the no-location toast; three satellites then give the
        // gps_2 icon.
        assertEquals("未定位成功", ShadowToast.getTextOfLatestToast());
        satellites(3);
        assertEquals(R.drawable.gps_2, shadowOf(((ImageView) run.findViewById(R.id.gps)).getDrawable()).getCreatedFromResId());
        // After one fix before start, three 3 m strides are taken from the start. That gives 3
        // points but 6 m, because the first point after start adds no distance.
        stride(2, 1);
        run.findViewById(R.id.start).performClick();
        stride(2, 3);
        stride(2, 3);
        stride(2, 3);
        List<LocationPoint> points = service.get().getCurrentRecord().getLocations();
        assertEquals(3, points.size());
        assertEquals(6, service.get().getCurrentRecord().getDistance(), 0.1);
        // WGS-84 fixes on the map's GCJ-02 grid
        LocationPoint end = points.get(2);
        // The stored end point is the converted one and lies more than 100 m from the raw
        // coordinates of the same fix.
        assertTrue(MapHelper.calculateLineDistance(new LatLng(lat, lng), new LatLng(end.latitude, end.longitude)) > 100);
    }

    @Test
    public void postsShownOnTheMapOpenTheirDetails() throws Exception {
        signIn(host(), "poster1");
        RunActivity run = openRunScreen().get();
        // The settings button opens RunSettingActivity directly from the run screen.
        run.findViewById(R.id.setting).performClick();
        assertEquals(RunSettingActivity.class.getName(), nextScreen(run));
        stride(2, 1);

        // A 40×40 PNG in the cache directory serves as the attached picture.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two posts are made, one without the photo and one with it. For each, the right button
        // opens RunCircleSendActivity with the current map position as a PoiInfo; the post is
        // published through ServerApi at that place, and the server's copy is handed back as the
        // send screen's result.
        for (List<String> images : List.of(Collections.<String>emptyList(), List.of(photo.getPath()))) {
            run.findViewById(R.id.right).performClick();
            Intent send = shadowOf(run).getNextStartedActivity();
            assertEquals(RunCircleSendActivity.class.getName(), send.getComponent().getClassName());
            PoiInfo where = (PoiInfo) send.getSerializableExtra("info_key");
            assertEquals(MapHelper.loadLatLng(app), new LatLng(where.getLatitude(), where.getLongitude()));
            RunCircleInfo post = new RunCircleInfo();
            post.setInfo("跑过这里");
            post.setLatitude(where.getLatitude());
            post.setLongitude(where.getLongitude());
            post.setImageList(images);
            post.setProperty(1);
            ApiResult<RunCircleInfo> sent = call(callback -> ServerApi.publishSaid(host(), post, callback));
            shadowOf(run).receiveResult(send, Activity.RESULT_OK, new Intent().putExtra("info_key", sent.getData()));
        }
        // The entry at index 1 is taken as the pictured post; its marker id is only set once the
        // map has added its marker, so the test waits for it.
        RunCircleInfo pictured = RunActivity.runCircleInfos.get(1);
        waitFor(() -> pictured.getMarkerId() != null);
        // the renderer's part: the map hands the tapped marker to its listener
        run.onMarkerClick(new Marker(null, new MarkerOptions(), pictured.getMarkerId()));
        Intent details = shadowOf(run).getNextStartedActivity();
        assertEquals(RunCircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the post's id under the extra id; 0 is only the default for
        // a missing extra.
        assertEquals(pictured.getId(), details.getIntExtra("id", 0));
    }

    @Test
    public void theModeAreaWaitsForTheRunService() {
        // Binding to RunService is refused, so the screen never gets the service and the mode
        // click must not open any dialog.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, RunService.class));
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        run.findViewById(R.id.mode).performClick();
        assertNull("no goal is chosen before the service binds", ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionTipsOpenTheirSettingsScreens() {
        RunSettingActivity plain = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
        // With no vendor system property set, item_1 is hidden, and item_2's tip leads to the
        // battery optimisation settings screen.
        assertEquals(View.GONE, plain.findViewById(R.id.item_1).getVisibility());
        plain.findViewById(R.id.item_2).performClick();
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(text(tips, R.id.content).startsWith("请进入电源管理"));
        tips.findViewById(R.id.sure).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(plain).getNextStartedActivity().getAction());

        // Once both vendor version properties are overridden, a new screen shows item_1. Its
        // confirm opens the vendor permission editor for this package, and item_2 shows the
        // protected-apps tip.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10");
        RunSettingActivity rom = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
        rom.findViewById(R.id.item_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent miui = shadowOf(rom).getNextStartedActivity();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", miui.getAction());
        assertEquals(app.getPackageName(), miui.getStringExtra("extra_pkgname"));
        rom.findViewById(R.id.item_2).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.content).startsWith("请在受保护应用中"));
    }
}
