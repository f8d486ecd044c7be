/*
 * Runs a workout as a bound Android service: accelerometer steps and location fixes feed one
 * RunInfo record, a one-second tick advances its duration, and a single RunListener is told of
 * each change. A fix joins the record only while running and after at least one step since the
 * last accepted fix, so standing still adds no points. About every six ticks the record is saved
 * to preferences, and on create a saved record is reloaded and the run restarted. A run ends by
 * hand or when its time or distance goal is passed, and stopRun then uploads the record, saving it
 * locally if the upload fails.
 */
package com.zendanix.share.run;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.DateUtils;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.navigation.MapServiceLogger;
import com.zendanix.share.navigation.PreferenceStore;
import com.zendanix.share.run.location.AMapLocationTracker;
import com.zendanix.share.run.location.BaseLocationTracker;
import com.zendanix.share.run.location.GpsLocationTracker;
import com.zendanix.share.run.location.LocationTrackerListener;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import java.util.LinkedList;
import java.util.List;

public class RunService extends Service implements LocationTrackerListener, RunController, StepListener {

    private final IBinder binder = new LocalBinder();
    private BaseLocationTracker locationTracker;
    private RunListener listener;

    private StepDetector stepDetector;
    private SensorManager sensorManager;

    /**
     * Set by each step and cleared on an accepted fix, on start and on pause, so at most one
     * location fix is let in per detected step.
     */
    private boolean stepPending = false;

    /**
     * Ends the tick loop once true; started makes startRun take effect once per service instance;
     * running gates duration, steps and fixes and is false while paused.
     */
    private boolean stopped = false;
    private boolean started = false;
    private boolean running = false;

    /**
     * True when onCreate resumed a run saved in preferences; read and cleared by
     * consumeRestoredFlag.
     */
    private boolean recordRestored = false;

    private Handler handler = new Handler();
    /**
     * Runs once a second; updateProgress reports the duration before it is incremented, so the
     * listener sees the count from the previous tick. Pausing skips the update but keeps the loop
     * alive; only stopped ends it, and a tick already posted still runs once.
     */
    private Runnable tickTask = new Runnable() {
        public void run() {
            if (running) {
                updateProgress();
                currentRecord.incrementDuration();
            }

            if (!stopped) {
                handler.postDelayed(tickTask, 1000L);
            }
        }
    };
    private RunInfo currentRecord;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Returned from onBind so a client in the same process can call the service directly through
     * getService.
     */
    public class LocalBinder extends Binder {
        public RunService getService() {
            return RunService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Arms a one-shot wakeup alarm 10 seconds ahead that broadcasts to AlarmReceiver; every
        // start command arms it again.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        int delayMillis = 10 * 1000;
        long triggerAtTime = SystemClock.elapsedRealtime() + delayMillis;
        Intent i = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, 0);

        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);

        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override

    public void onCreate() {
        super.onCreate();

        // The detector gets accelerometer events at the fastest rate and thins them to one sample
        // per half second itself.
        stepDetector = new StepDetector(this, this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(stepDetector,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);

        
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on with the screen off; it is held from here until
        // onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
        wakeLock.acquire();

        // The tracker is created before loadRecord because startRun writes
        // locationTracker.firstFix.
        boolean gpsMode = PreferenceStore.isGpsMode(this);
        if (gpsMode) {
            this.locationTracker = new GpsLocationTracker(this, this);
        } else {
            this.locationTracker = new AMapLocationTracker(this, this);
        }

        loadRecord();
    }

    /**
     * Restores a run saved in preferences and restarts it with its saved type and goal value,
     * after which startRun stamps a fresh start time over the saved one; without a saved run an
     * empty record waits for startRun.
     */
    private void loadRecord() {

        List<LocationPoint> locations = new LinkedList<>();

        currentRecord = PreferenceStore.getRunInfo(this);
        if (currentRecord != null) {
            recordRestored = true;
            startRun(currentRecord.getType(), currentRecord.getValue());
        } else {
            currentRecord = new RunInfo();
            recordRestored = false;
        }
        // A restored run keeps the points it saved.
        if (currentRecord.getLocations() == null) {
            currentRecord.setLocations(locations);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        if(locationTracker!=null) {
        	locationTracker.onDestroy();
        }
        
        stopped = true;
    }

    /**
     * Counts ticks between saves: it climbs from 0 to 5 and the sixth call saves and resets, so a
     * running record is written about every six seconds.
     */
    private int saveCounter = 0;

    /* 更新数据 */
    private void updateProgress() {
        if (listener != null) {
            listener.onTimeUpdated(currentRecord.getDuration());
        }

        // 判断是否完成

        if (currentRecord.getType() == 2
                && currentRecord.getDuration() > currentRecord.getValue() * 60) {
            // Type 2 is a time goal in minutes: with value 30 the run ends on the tick whose
            // reported duration passes 1800, that is 1801, and the periodic save is skipped
            // because stopRun uploads and clears the saved copy.
            stopRun();
            ToastUtils.showShort(this, "跑步时间到");
            return;
        }

        if (saveCounter >= 5) {
            PreferenceStore.saveRunInfo(this, currentRecord);
            saveCounter = 0;
        } else {
            saveCounter++;
        }
    }

    @Override
    public void onStepDetected() {
        if (running) {
            currentRecord.incrementSteps();

            // allow the next location fix to be recorded
            stepPending = true;

            if (listener != null) {
                listener.onRecordUpdated(currentRecord);
            }
        }
    }

    @Override
    public void onLocationUpdated(LocationPoint myLocation) {
       
        // Every fix is passed on for display, whether or not it is later accepted into the record.
        if (listener != null) {

            listener.onLocationChanged(myLocation);

        }
    }

    @Override
    public void onGpsSignal(int state) {
        if (listener != null) {
        	
            listener.onStateChanged(state);
        }
    }

    @Override
    public boolean onLocationAccepted(LocationPoint location, float distance) {

        boolean accepted = false;

        if (running && stepPending) {
        	
        	MapServiceLogger.logMapService(this,"记录坐标 "+location.toString());
        	
            // 接受
            currentRecord.addDistance(distance);
            location.setDistance(currentRecord.getDistance());

            // 计算卡路里
            if (UserSession.getInstance(this).isLoggedIn()) {
                // Calories are replaced rather than accumulated; a distance of 2 and a weight of
                // 60 give 2 × 60 × 1.036 = 124.32, and if nobody is logged in the previous value
                // stays.
                int weight = UserSession.getInstance(this).getUserInfo().getWeight();// 公斤
                // The whole run's: distance so far times weight in kilograms times 1.036.
                float value = currentRecord.getDistance() * weight * 1.036F;
                currentRecord.setCalories(value);
            }

            currentRecord.getLocations().add(location);
            if (listener != null) {
                listener.onRecordUpdated(currentRecord);
            }
            stepPending = false;

            accepted = true;
            // Type 1 is a distance goal: value 5 ends the run once the total passes 5000, and
            // since the check follows adding the point, that last point is in the uploaded record.
            if (currentRecord.getType() == 1
                    && currentRecord.getDistance() > currentRecord.getValue() * 1000) {
                stopRun();

                ToastUtils.showShort(this, "跑步公里达到");
            }
        }

        return accepted;
    }

    /**
     * Returns true only when there were accepted points to send; end time, path and start and end
     * points are set first, and the saved preference copy is cleared right after the request is
     * made, without waiting for its result.
     */
    private boolean uploadRecord() {

        boolean uploading = false;

        if (currentRecord.getLocations() != null
                && currentRecord.getLocations().size() > 0
        ){
            // local store, used when the upload fails
            if (runDao == null) {
                runDao = new RunDao(this);
            }

            currentRecord.setEndTime(System.currentTimeMillis());
            currentRecord.buildPath();
            currentRecord.syncStartEndPoints();

            ServerApi.uploadRunRecord(this, currentRecord, new HttpCallback<ApiResult>() {

                @Override
                public void onSuccess(ApiResult state) {
                    ToastUtils.showShort(RunService.this, "数据上传成功");

                    // On success this run's steps, distance and calories are added to the
                    // session's cached user totals.
                    UserInfo userInfo = UserSession.getInstance(RunService.this).getUserInfo();
                    userInfo.setSteps(userInfo.getSteps() + currentRecord.getSteps());
                    userInfo.setDistance(userInfo.getDistance() + currentRecord.getDistance());
                    userInfo.setCalories(userInfo.getCalories() + currentRecord.getCalories());

                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // runDao was created before the request, so it exists when this failure
                    // handler saves the record.
                    runDao.saveRun(currentRecord);

                    ToastUtils.showShort(RunService.this, "数据上传失败：" + errorMessage + "，保存到本地");
                }
            });

            ToastUtils.showShort(this, "完成");
            PreferenceStore.clearRunInfo(this);
            uploading = true;
        } else {
            // A run with no accepted points is dropped together with its saved copy.
            ToastUtils.showShort(this, "没有移动过，不保存");

            PreferenceStore.clearRunInfo(this);
        }
        return uploading;
    }

    private RunDao runDao;

    @Override
    public void setListener(RunListener callback) {
        this.listener = callback;
    }

    @Override
    public void startRun(int type, int value) {
        // Only the first call per service instance has effect, because started is set here and
        // nowhere cleared; the tick loop begins at once through post.
        if (!started) {
            currentRecord.setType(type);
            currentRecord.setValue(value);

            locationTracker.firstFix = true;
            Logger.verbose("开始");
            if (!UserSession.getInstance(this).isLoggedIn()) {
                ToastUtils.showShort(this, "您未登录，无法获取体重信息计算卡路里");
            }

            started = true;
            stopped = false;

            running = true;
            stepPending = false;

            currentRecord.setStartTime(DateUtils.formatCurrentDateTime());
            // 开始滴答查询
            handler.post(tickTask);
        }
    }

    /**
     * Clearing the step gate stops a step taken before the pause from admitting a fix after
     * resuming; the tick loop keeps going but adds no time.
     */
    @Override
    public void pauseRun() {
        Logger.verbose("暂停");
        running = false;
        stepPending = false;

        locationTracker.firstFix = false;

    }

    /**
     * stepPending stays false here, so the first fix after resuming still waits for a new step.
     */
    @Override
    public void resumeRun() {
        Logger.verbose("继续");
        running = true;
        locationTracker.firstFix = true;
    }

    /**
     * Reached by hand, from the tick on a time goal, or from onLocationAccepted on a distance
     * goal; the flags are cleared before uploading so no later tick or fix changes the record, and
     * the listener hears onRunFinished after stopSelf is requested.
     */
    @Override
    public void stopRun() {
        Logger.verbose("结束，保存数据");
        running = false;
        stopped = true;// 停止滴答
        uploadRecord();

        stopSelf();
        if (listener != null) {
            listener.onRunFinished();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStart() {
        return started;
    }

    @Override
    public RunInfo getCurrentRecord() {
        return currentRecord;
    }

    /**
     * Returns true at most once after a restore, so a client can react to a resumed run a single
     * time.
     */
    @Override
    public boolean consumeRestoredFlag() {
        boolean value = recordRestored;
        recordRestored = false;

        return value;
    }

}
