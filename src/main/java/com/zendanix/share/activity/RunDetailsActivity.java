/*
 * Shows one run on a map: its track, start and end markers, step, time, calorie and distance
 * figures, and its average, fastest and slowest pace. Setup fetches the map and registers
 * listeners. Run data is only read in onMapLoaded, which may first fetch the full record from the
 * server, then goes through showRunInfo into drawRunPath and showPaceRange. drawRunPath stores the
 * track bounds, or a single point, so the location button and the share action can frame the run
 * again later. The map view's lifecycle is forwarded from this activity's lifecycle methods.
 */
package com.zendanix.share.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.TimeUtils;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.GradientView;
import com.zendanix.share.activity.view.helper.RunDataHeader;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.dialog.ShareDialog;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.map.MapPathBuilder;
import com.zendanix.share.map.MapPathInfo;
import com.zendanix.share.map.MapScrollView;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.run.location.PaceUtils;
import com.zendanix.share.storage.model.RunInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹详情
 */
public class RunDetailsActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    private TextureMapView mapView;
    private AMap aMap;
    private PolylineOptions polylineOptions;
    /**
     * Set only when the track has exactly one point; moveCameraToPath uses it when there are no
     * bounds.
     */
    private LatLng latLng;
    private List<LatLng> pathPoints;
    /**
     * The bounds of all track points, built by drawRunPath when there are at least two points.
     */
    private LatLngBounds bounds;

    private List<LocationPoint> locations;
    private RunInfo runInfo;
    private ShareDialog shareDialog;
    private MapScrollView scrollView;
    private ImageView locationButton;
    private RunDataHeader runInfoView;

    private TextView avePaceText;
    private TextView minPaceText;
    private TextView maxPaceText;

    private GradientView gradientView;

    private View rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_details);
        setTitleWithResId("轨迹详情", R.drawable.ic_share);

        mapView = getChildView(R.id.map);
        // The map view needs the saved state passed to onCreate before its map is used in init.
        mapView.onCreate(savedInstanceState);

        init();
        initViews();
    }

    private void init() {

        shareDialog = new ShareDialog(this);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Zoom 17 is the starting view until the track loads and the camera is moved to it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        aMap.setMapTextZIndex(2);
        aMap.getUiSettings().setZoomControlsEnabled(true);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Data loading waits for this callback, so markers and camera moves only happen once the
        // map is ready.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

    }

    private void initViews() {
        scrollView = getChildView(R.id.scroll_view);
        rootLayout = getChildView(R.id.root_layout);
        locationButton = getChildView(R.id.location);
        avePaceText = getChildView(R.id.ave_pace);
        minPaceText = getChildView(R.id.min_pace);
        maxPaceText = getChildView(R.id.max_pace);
        gradientView = getChildView(R.id.gradient_view);

        runInfoView = new RunDataHeader(this, R.id.run_info);

        locationButton.setOnClickListener(this);
        titleBarHelper.rightView.setOnClickListener(this);

        // The scroll view is given the map view it contains.
        scrollView.setmMapView(mapView);

    }

    private void loadRunInfo() {
        runInfo = (RunInfo) getIntent().getSerializableExtra("info_key");
        Logger.verbose("" + runInfo);
        // Uploaded runs without a local track are fetched by id. Runs without a track and with id
        // 0 only show a toast that there is no track. Uploaded runs that already have a track are
        // shown at once.
        if (runInfo.isUploaded()) {
            if ((runInfo.getLocations() == null || runInfo.getLocations().size() == 0) && runInfo.getId() != 0) {
                // 加载详情
                ServerApi.fetchRunDetail(this, runInfo.getId(), new HttpCallback<ApiResult<RunInfo>>() {

                    @Override
                    public void onSuccess(ApiResult<RunInfo> state) {
                        // The fetched record replaces the intent's record, and parsePath is called
                        // on it before it is displayed.
                        RunDetailsActivity.this.runInfo = state.getData();
                        RunDetailsActivity.this.runInfo.parsePath();

                        showRunInfo(RunDetailsActivity.this.runInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtils.showShort(RunDetailsActivity.this, errorMessage);
                    }
                });
            } else if ((runInfo.getLocations() == null || runInfo.getLocations().size() == 0)
                && runInfo.getId() == 0) {
                ToastUtils.showShort(this, "暂无轨迹数据");
                return;
            } else {
                showRunInfo(runInfo);
            }
        } else {
            showRunInfo(runInfo);
        }
    }

    private void showRunInfo(RunInfo runInfo) {
        // The displayed distance is summed from the track points, while the average pace below
        // divides by the record's stored distance.
        setDistanceFromLocations(runInfo.getLocations());
        runInfoView.setStep(runInfo.getSteps());
        runInfoView.setTime(runInfo.getDuration());
        runInfoView.setCalories(runInfo.getCalories());

        // Duration times 1000 divided by distance; for example, a duration of 1800 and a distance
        // of 5000 give 360, which is clamped and formatted as minutes and seconds.
        long avePace = (long) (runInfo.getDuration() * 1000L / runInfo.getDistance());

        avePaceText.setText(TimeUtils.formatMinuteSecond(PaceUtils.clampRaceTime(avePace)));

        drawRunPath(runInfo);
    }

    private void setDistanceFromLocations(List<LocationPoint> locationList) {
        float distance = 0;
        // With fewer than two points there is no segment, so the distance shown is 0.
        if (locationList != null && locationList.size() >= 2) {
            int size = locationList.size();
            for (int i = 1; i < size; i++) {
                LocationPoint sLocation = locationList.get(i - 1);
                LocationPoint eLocation = locationList.get(i);
                LatLng start = new LatLng(sLocation.getLatitude(), sLocation.getLongitude());
                LatLng end = new LatLng(eLocation.getLatitude(), eLocation.getLongitude());
                // Each step adds the straight-line distance between one point and the next.
                distance = distance + MapHelper.calculateLineDistance(start, end);
            }

        }
        runInfoView.setDistance(distance);
    }

    private void showPaceRange(List<MapPathInfo> lineList) {
        List<LocationPoint> list = new ArrayList<>();
        for (MapPathInfo mapPathInfo : lineList) {
            List<LocationPoint> locationList = mapPathInfo.getLocations();
            if (locationList != null && locationList.size() > 0) {
                for (LocationPoint location : locationList) {
                    // Only paces strictly between 180 (3*60) and 960 (16*60) count toward the
                    // fastest and slowest values.
                    if (location.getPace() < 16 * 60 && location.getPace() > 3 * 60) {
                        list.add(location);
                    }
                }
            }
            // The list grows across all path pieces, so after the last piece the labels hold the
            // minimum and maximum over every piece read so far.
            if (list.size() > 0) {
                int maxPace = list.get(0).getPace();
                int minPace = maxPace;
                for (LocationPoint location : list) {
                    if (location.getPace() < minPace) {
                        minPace = location.getPace();
                    }
                    if (location.getPace() > maxPace) {
                        maxPace = location.getPace();
                    }
                }
                minPaceText.setText("最快" + TimeUtils.formatMinuteSecond(PaceUtils.clampRaceTime(minPace)));
                maxPaceText.setText("最慢" + TimeUtils.formatMinuteSecond(PaceUtils.clampRaceTime(maxPace)));
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // The run loads first, then the border polygon is added to the map.
        loadRunInfo();
        MapHelper.addBorderPolygon(aMap);
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

    }

    private void drawRunPath(RunInfo runInfo) {
        List<LocationPoint> locationList = runInfo.getLocations();
        // Two or more points get bounds, pace-coloured polylines from MapPathBuilder, a start
        // marker on the first point and an end marker on the last.
        if (locationList != null && locationList.size() >= 2) {

            pathPoints = MapHelper.toLatLngList(locationList);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : pathPoints) {
                builder = builder.include(p);
            }
            bounds = builder.build();

            // The camera moves to the bounds before the path is drawn.
            moveCameraToPath();
            // draw path
            MapPathBuilder pathBuilder = new MapPathBuilder(this, aMap, runInfo);
            List<MapPathInfo> lineList = pathBuilder.buildPolylines();
            showPaceRange(lineList);
            MapHelper.addBitmapMarker(aMap, pathPoints.get(0), BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_run_go));
            MapHelper.addBitmapMarker(aMap, pathPoints.get(pathPoints.size() - 1), BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_run_end));
        }

        // A single point only gets an end marker and a fixed-zoom camera; no lines or pace range
        // are shown.
        if (locationList != null && locationList.size() == 1) {
            latLng = new LatLng(locationList.get(0).getLatitude(), locationList.get(0).getLongitude());
            MapHelper.addBitmapMarker(aMap, latLng, BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_run_end));
            moveCameraToPath();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == locationButton) {
            moveCameraToPath();
        } else if (v == titleBarHelper.rightView) {
            moveCameraToPath();

            // The map is reframed first, and the screenshot is taken 500 ms later so the camera
            // animation has time to run before the capture.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    MapHelper.shareMapScreenshot(RunDetailsActivity.this, aMap, rootLayout, shareDialog);
                }
            }, 500);
        }
    }

    private void moveCameraToPath() {
        // Bounds take priority over the single point, with 24dp of padding. With neither set, the
        // camera does not move.
        if (bounds != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(),
                DisplayUtil.dpToPx(this, 24.0F)));
        } else if (latLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle method below forwards to the map view, as the map library's
        // TextureMapView expects.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
