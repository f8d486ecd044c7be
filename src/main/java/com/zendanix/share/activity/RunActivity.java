/*
 * Runs the live-run map screen: onCreate starts RunService and onStart binds to it, and the binder
 * supplies a RunController that gets this activity as its RunListener. Location, GPS-state, time
 * and record callbacks then move the position marker, draw the track with a start marker and fill
 * the data header. The start button starts, pauses or resumes the run depending on whether it is
 * running and how much time is recorded, and stop hands off to the controller. Posts in the static
 * runCircleInfos list appear as markers, and results from other screens add or remove them. A lock
 * flag blocks back and most clicks, and the controls only unlock one second after setup, once the
 * bound controller can be read.
 */
package com.zendanix.share.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.RunDataHeader;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.dialog.RemindDialog;
import com.zendanix.share.dialog.RunModeDialog;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.run.RunController;
import com.zendanix.share.run.RunListener;
import com.zendanix.share.run.RunService;
import com.zendanix.share.storage.model.RunInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Is the RunListener that onServiceConnected hands to the controller, so all run callbacks below
 * arrive here, and also the map's marker-click and mode-dialog listener.
 */
public class RunActivity extends BaseActivity implements AMap.OnMarkerClickListener, RunModeDialog.OnRunModeSelectListener, RunListener {
    private MapView mapView;
    private AMap aMap;
    private ImageView locationButton;
    private View modeLayout;
    private ImageView gpsImage;
    private TextView modeText;
    private TextView startButton;
    private TextView stopButton;
    private ImageView lockButton;
    private ImageView settingButton;

    /**
     * Header fed from two sources: onTimeUpdated sets only the time, while onRecordUpdated sets
     * time, distance, steps and calories together.
     */
    private RunDataHeader runInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        setTitleWithResId("开始跑步", R.drawable.ic_camera);
        // Started as well as bound, so the service is not tied only to the binding that onStop
        // releases, and the run can outlive this screen.
        Intent serviceIntent = new Intent(this, RunService.class);
        startService(serviceIntent);
        mapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // Order matters: initMap needs the mapView created above, and showSavedRuns needs the aMap
        // that initMap obtains.
        initViews();
        initMap();
        showSavedRuns();
    }

    /**
     * Adds a marker for each post whose latitude and longitude are both non-zero, so a post with
     * either coordinate at 0.0 is skipped. A null list is replaced with an empty one so later add
     * and iterate calls do not fail.
     */
    private void showSavedRuns() {
        if (runCircleInfos != null) {
            for (RunCircleInfo shareInfo : runCircleInfos) {
                if (shareInfo.getLatitude() != 0.0 && shareInfo.getLongitude() != 0.0) {
                    MapHelper.addShareMarker(this, aMap, shareInfo);
                }
            }
        } else {
            runCircleInfos = new ArrayList<RunCircleInfo>();
        }
    }

    /**
     * Compares the clicked marker's id with the marker id stored on each post and opens the
     * details screen for every match. Returning false leaves the event unconsumed by this
     * listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.verbose("onMarkerClick " + marker.getId());
        for (RunCircleInfo runCircleInfo : runCircleInfos) {
            Logger.verbose("shareInfo.getMarker() " + runCircleInfo.getMarkerId());
            if (marker.getId().equals(runCircleInfo.getMarkerId())) {
                ActivityNavigator.openRunCircleDetails(this, runCircleInfo.getId());
            }
        }
        return false;
    }

    /**
     * Starts as the last saved position from MapHelper.loadLatLng and is replaced on every
     * location callback; the post button and the locate button both read it.
     */
    private LatLng currentLocation;
    /**
     * The options objects are built once in initMap and reused, and only their position changes
     * before each addMarker.
     */
    private MarkerOptions locationMarkerOptions;
    private Marker locationMarker;
    private MarkerOptions goMarkerOptions;
    private Marker goMarker;

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(this);
        // Centers at zoom 17 on the stored position before any GPS fix, so the map does not open
        // on a default spot.
        currentLocation = MapHelper.loadLatLng(this);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17f));
        locationMarkerOptions = new MarkerOptions();
        locationMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_run)));
        locationMarkerOptions.draggable(false);
        // Anchor 0.5, 0.5 centers the icon on the point. zIndex 11 keeps the position marker drawn
        // above the start marker at 10.
        locationMarkerOptions.anchor(0.5f, 0.5f);
        locationMarkerOptions.zIndex(11);

        goMarkerOptions = new MarkerOptions();
        goMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_run_go)));
        goMarkerOptions.draggable(false);
        goMarkerOptions.zIndex(10);
    }


    private void initViews() {
        modeDialog = new RunModeDialog(this);
        modeDialog.setOnRunModeSelectListener(this);

        gpsImage = getChildView(R.id.gps);
        locationButton = getChildView(R.id.location);
        modeLayout = getChildView(R.id.mode_layout);
        modeText = getChildView(R.id.mode);
        startButton = getChildView(R.id.start);
        stopButton = getChildView(R.id.stop);
        lockButton = getChildView(R.id.lock);
        settingButton = getChildView(R.id.setting);
        locationButton.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        modeText.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        modeText.setText("普通模式");
        // Start, stop and mode stay unclickable until the delayed runnable below re-enables them.
        startButton.setClickable(false);
        stopButton.setClickable(false);
        modeText.setClickable(false);
        runInfoView = new RunDataHeader(this, R.id.run_info);
        titleBarHelper.rightView.setOnClickListener(this);
        titleBarHelper.leftView.setOnClickListener(this);
        // After one second the start label is refreshed and start and stop are enabled. Mode
        // selection is enabled only if a controller is bound and no run has started. If the run
        // was already in progress, its current record is redrawn. If the service has not bound
        // within that second, the label stays unset and mode stays locked.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                updateStartButton();
                startButton.setClickable(true);
                stopButton.setClickable(true);
                if (runController != null) {
                    if (!runController.isStart()) {
                        modeText.setClickable(true);
                    }
                    onRecordUpdated(runController.getCurrentRecord());
                }
            }
        }, 1000);
    }

    /**
     * Removes the previous marker before adding the new one, so exactly one position marker exists
     * after each call.
     */
    protected void updateLocationMarker(LatLng latLng) {
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarkerOptions.position(latLng);
        locationMarker = aMap.addMarker(locationMarkerOptions);
    }

    @Override
    public void onBackPressed() {
        // While locked, back does nothing but show a toast; unlocking goes through the lock
        // button.
        if (locked) {
            ToastUtils.showShort(this, "已经上锁，请先解锁");
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While locked, only the lock, locate and post (title right) views work. Every other view,
        // including the title back view, shows a toast and returns.
        if (locked && v != lockButton && v!=locationButton&&v!=titleBarHelper.rightView) {
            ToastUtils.showShort(this, "已经上锁，请先解锁");
            return;
        }
        // Title-bar views are matched by identity before the id switch runs; their ids fall
        // through the switch without matching a case.
        if (v == titleBarHelper.rightView) {
            if (currentLocation != null) {
                ActivityNavigator.openRunCircleSendWithLocation(this, currentLocation);
            } else {
                ToastUtils.showShort(this, "未定位成功");
            }
        } else if (v == titleBarHelper.leftView) {
            finish();
        }
        switch (v.getId()) {
            case R.id.location:
                if (currentLocation != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17f));
                }
                break;
            case R.id.mode_layout:
            case R.id.mode:
                // runController is set only after the service binds.
                if (runController != null && !runController.isStart()) {
                    modeDialog.show();
                }
                break;
            case R.id.start:
                // locationFixed is set by the first location callback, so a run cannot begin
                // before a GPS position has arrived.
                if (locationFixed) {
                    toggleRunState();
                    updateStartButton();
                } else {
                    ToastUtils.showShort(this, "未定位成功");
                }
                break;
            case R.id.lock:
                locked = !locked;
                if (locked) {
                    lockButton.setImageResource(R.drawable.ic_lock);
                } else {
                    lockButton.setImageResource(R.drawable.ic_lock_un);
                }
                break;
            case R.id.stop:
                if (runController != null) {
                    runController.stopRun();
                }
                // The label is refreshed one second after stopRun rather than at once;
                // onRunFinished may already have closed the screen by then.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        updateStartButton();
                    }
                }, 1000);
                break;
            case R.id.setting:
                ActivityNavigator.startActivity(this, RunSettingActivity.class);
                break;
        }
    }

    @Override
    public void onTimeUpdated(long time) {
        runInfoView.setTime(time);
    }

    /**
     * False until the first onLocationChanged; it gates both the start button and the one-time
     * camera jump.
     */
    private boolean locationFixed = false;

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            gpsImage.setImageResource(R.drawable.gps_0);
        } else if (state == 1) {
            gpsImage.setImageResource(R.drawable.gps_1);
        } else if (state == 2) {
            gpsImage.setImageResource(R.drawable.gps_2);
        } else if (state == 3) {
            gpsImage.setImageResource(R.drawable.gps_3);
        } else {
            gpsImage.setImageResource(R.drawable.gps_0);
        }
    }


    @Override
    public void onLocationChanged(LocationPoint location) {
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Saving each fix means the next visit's initMap opens at the last known position.
        MapHelper.saveLatLng(this, currentLocation);
        updateLocationMarker(currentLocation);
        // The camera jumps only on the first fix. Later fixes just move the marker, so the user's
        // own panning is left alone.
        if (!locationFixed) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 17f));
            locationFixed = true;
        }
    }

    @Override
    public void onRunFinished() {
        // Clears the shared static post list before closing, so the next run screen starts with no
        // post markers.
        runCircleInfos.clear();
        finish();
    }

    @Override
    public void onRecordUpdated(RunInfo runInfo) {
        runInfoView.setDistance(runInfo.getDistance());
        runInfoView.setStep(runInfo.getSteps());
        runInfoView.setTime(runInfo.getDuration());
        runInfoView.setCalories(runInfo.getCalories());
        drawTrack(runInfo.getLocations());
    }

    private List<Polyline> polylines = new ArrayList<Polyline>();

    /**
     * A null or empty point list returns early and leaves the old track visible. Otherwise every
     * old polyline and the start marker are removed, the whole track is redrawn from scratch, and
     * the start marker goes on point 0. For example, with points A, B and C, MapHelper draws the
     * lines and the start marker lands on A.
     */
    private void drawTrack(List<LocationPoint> locationList) {
        if (locationList == null || locationList.size() < 1) {
            return;
        }
        if (polylines != null) {
            for (Polyline polyline : polylines
                    ) {
                polyline.remove();
            }
            polylines.clear();
        } else {
            polylines = new ArrayList<Polyline>();
        }
        if (goMarker != null) {
            goMarker.remove();
            goMarker = null;
        }
        polylines = MapHelper.drawPolylines(aMap, locationList);
        LatLng latLng = new LatLng(locationList.get(0).latitude, locationList.get(0).longitude);
        goMarkerOptions.position(latLng);
        goMarker = aMap.addMarker(goMarkerOptions);
    }

    private boolean locked = false;

    /**
     * Running leads to pause. Not running with a recorded duration above 0 leads to resume.
     * Duration 0 leads to a new run with the chosen mode type and value. updateStartButton must
     * follow the same three-way rule so the label matches the next action.
     */
    private void toggleRunState() {
        if (runController != null) {
            if (runController.isRunning()) {
                runController.pauseRun();
            } else {
                if (runController.getCurrentRecord().getDuration() > 0) {
                    runController.resumeRun();
                } else {
                    runController.startRun(type, this.value);
                }
            }
        }
    }


    /**
     * Shows "pause" on yellow while running, "continue" on green when paused with time recorded,
     * and "start" on green when nothing is recorded yet; does nothing while no controller is
     * bound.
     */
    private void updateStartButton() {
        if (runController != null) {
            if (runController.isRunning()) {
                startButton.setText("暂停");
                startButton.setBackgroundResource(R.drawable.circle_yellow);
            } else {
                if (runController.getCurrentRecord().getDuration() > 0) {
                    startButton.setText("继续");
                    startButton.setBackgroundResource(R.drawable.circle_green);
                } else {
                    startButton.setText("开始");
                    startButton.setBackgroundResource(R.drawable.circle_green);
                }
            }
        }
    }


    private RunController runController;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            runController = ((RunService.LocalBinder) service).getService();
            if (runController != null) {
                runController.setListener(RunActivity.this);
                // The restored flag from the controller is copied here, and the dialog decision is
                // posted to the handler rather than made inside the callback.
                exceptionPending = runController.consumeRestoredFlag();
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Every later use of runController null-checks it, so after a disconnect the start,
            // stop and mode actions do nothing.
            runController = null;
        }
    };
    // set when the service reports it was restarted after being killed
    private boolean exceptionPending = false;

    /**
     * Ignores the message contents; any message leads to the dialog check, which acts only while
     * exceptionPending is true.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showServiceKilledDialog();
        }
    };

    private RemindDialog exceptionDialog;

    /**
     * Clears the flag before showing, so each restore report shows the dialog once. The dialog is
     * built on first use and reused, and button value 1 opens the run settings screen.
     */
    private void showServiceKilledDialog() {
        if (exceptionPending) {
            exceptionPending = false;
            if (exceptionDialog == null) {
                exceptionDialog = new RemindDialog(this);
                exceptionDialog.setTitleAndContent("异常", "检测到跑步服务被异常杀死，请进入设置，将应用加入白名单");
                exceptionDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 1) {
                            ActivityNavigator.startActivity(RunActivity.this, RunSettingActivity.class);
                        }
                    }
                });
            }
            exceptionDialog.show();
        }
    }

    /**
     * type and value are passed to startRun. They are set only by the mode dialog and stay 0 if no
     * mode is chosen.
     */
    private int type;
    private int value;
    private RunModeDialog modeDialog;

    @Override
    public void onRunModeSelected(int type, String name, int value) {
        this.type = type;
        this.value = value;
        modeText.setText(name);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_KEY_CODE) {
                if (data.hasExtra("info_key")) {
                    RunCircleInfo shareInfo = (RunCircleInfo) data.getSerializableExtra("info_key");
                    runCircleInfos.add(shareInfo);
                    MapHelper.addShareMarker(this, aMap, shareInfo);
                }
            } else if (requestCode == REQUEST_KEY_REMOVE) {
                if (data.hasExtra("delete_key") && data.hasExtra("id")) {
                    int id = data.getIntExtra("id", 0);
                    RunCircleInfo runCircleInfo = null;
                    for (RunCircleInfo info : runCircleInfos) {
                        if (info.getId() == id) {
                            runCircleInfo = info;
                            break;
                        }
                    }
                    if (runCircleInfo != null) {
                        List<Marker> markerList = aMap.getMapScreenMarkers();
                        for (Marker marker : markerList) {
                            if (marker.getId().equals(runCircleInfo.getMarkerId())) {
                                marker.remove();
                                break;
                            }
                        }
                        runCircleInfos.remove(runCircleInfo);
                    }
                }
            }
        }
    }

    private final static int REQUEST_KEY_CODE = 9105121;

    private final static int REQUEST_KEY_REMOVE = 9105122;
    /**
     * Static, so the list is shared across instances and lasts as long as the class stays loaded;
     * onRunFinished clears it.
     */
    public static List<RunCircleInfo> runCircleInfos = new ArrayList<RunCircleInfo>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unbindService in onStop, so the controller is bound only while the screen is
        // visible. BIND_AUTO_CREATE creates the service if it is not yet running.
        bindService(new Intent(this, RunService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
