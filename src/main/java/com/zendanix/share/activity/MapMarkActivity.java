/*
 * Shows running data on an AMap map in one of two modes read from the intent: the user's own track
 * or a friend's track. In both modes, shared posts are fetched from the server and drawn as
 * markers. In own-track mode, locally stored runs and the first page of server run records are
 * also drawn, each at the run's end point. The camera follows the last item drawn, marker clicks
 * open post or run details, results from the publish and details screens add or remove post
 * markers, and the activity forwards its lifecycle calls to the MapView.
 */
package com.zendanix.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.PageResult;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.api.model.StateResponse;
import com.zendanix.share.lib.BaseActivity;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.navigation.ActivityNavigator;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.storage.RunDao;
import com.zendanix.share.storage.model.RunInfo;
import com.zendanix.share.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MapMarkActivity extends BaseActivity implements AMap.OnMarkerClickListener {

    /**
     * These are the values of the type_key intent extra; a missing extra means TYPE_MY_TRACK, and
     * any other value closes the screen in onCreate.
     */
    public static final int TYPE_MY_TRACK = 1;
    public static final int TYPE_FRIEND_TRACK = 2;

    private Handler handler;
    private MapView mapView;
    private AMap aMap;

    private ImageView locationButton;

    /**
     * Holds the last position the camera was moved to by moveToShare or moveToRun; it stays null
     * until one of them succeeds, and while it is null the location button does nothing.
     */
    private LatLng currentLatLng;

    private String loginAccount;
    /**
     * Shared posts currently drawn; their marker ids link map clicks and deletions back to a post.
     */
    private List<RunCircleInfo> runCircleInfos;//用于存储分享信息数据
    private RunDao localRunStore;
    /**
     * Runs for own-track mode, local runs first and then server ones; drawRunMarkers stores the
     * marker id of each run it draws.
     */
    private List<RunInfo> runInfoList;

    private int type = TYPE_MY_TRACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        this.setTitleWithResId("轨迹", R.drawable.ic_camera);

        this.type = this.getIntent().getIntExtra("type_key", TYPE_MY_TRACK);

        if (type == TYPE_FRIEND_TRACK){
            // Only friend mode reads login_account; in own-track mode it stays null when it is
            // passed to fetchTrack.
            this.loginAccount = this.getIntent().getStringExtra("login_account");
            this.setTitle("朋友轨迹");
        } else if (type == TYPE_MY_TRACK){
            this.setTitle("我的轨迹");
        } else {
            ToastUtils.showShort(this, "数据异常");
            finish();
            return;
        }
        this.handler = new Handler();

        // The map is set up before loading so that aMap exists when the callbacks draw markers.
        initMap(savedInstanceState);
        initViews();
        loadTrackData();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.map);
        // The MapView gets its onCreate call, with the saved state, before the map is taken from
        // it.
        mapView.onCreate(savedInstanceState);

        if (aMap == null){
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(this);
    }

    private void initViews() {
        this.locationButton = this.getChildView(R.id.location);
        this.locationButton.setOnClickListener(this);
        this.titleBarHelper.rightView.setOnClickListener(this);
    }

    private void loadTrackData() {
        // Both lists are replaced before the requests start, so the callbacks append to the lists
        // of this load.
        this.runCircleInfos = new ArrayList<>();
        this.runInfoList = new ArrayList<>();

        ServerApi.fetchTrack(this, loginAccount, this.type, new HttpCallback<StateResponse<RunCircleInfo>>() {

            @Override
            public void onSuccess(StateResponse<RunCircleInfo> state) {
                // A null or empty list draws nothing; otherwise every post gets a marker and the
                // camera moves to the last post in the list.
                if (state.getData() != null && state.getData().size() > 0) {
                    runCircleInfos.addAll(state.getData());
                    for (RunCircleInfo info : runCircleInfos) {
                        MapHelper.addShareMarker(MapMarkActivity.this, aMap, info);
                    }
                    moveToShare(runCircleInfos.get(runCircleInfos.size() - 1));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(MapMarkActivity.this, errorMessage);
            }
        });

        if (this.type == TYPE_MY_TRACK) {
            this.localRunStore = new RunDao(this);
            // Local runs come first. Server records are appended when the page arrives, and
            // markers are drawn then; logged out, or when the page fails, local runs are drawn
            // alone.
            this.runInfoList = localRunStore.getRuns();
            // Only page 1 is requested, with a page size of 100, so at most 100 server records are
            // added.
            this.loadRunPage(1, 100);
        }
    }

    /**
     * Each path ends in one drawRunMarkers call: after the server page on success, after a toast
     * on failure, or at once when no user is logged in.
     */
    private void loadRunPage(int page, int pageSize) {
        if (UserSession.getInstance(this).isLoggedIn()) {
            ServerApi.fetchRunRecords(this, page, pageSize, new HttpCallback<ApiResult<PageResult<RunInfo>>>() {
                @Override
                public void onSuccess(ApiResult<PageResult<RunInfo>> state) {
                    PageResult<RunInfo> result = state.getData();
                    List<RunInfo> list = result.getList();
                    //网络获取的都是已经上传的数据
                    if (list != null) {
                        for (RunInfo info : list) {
                            info.setUploaded(true);
                        }
                        runInfoList.addAll(list);
                    }
                    drawRunMarkers();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    ToastUtils.showShort(MapMarkActivity.this, errorMessage);
                    drawRunMarkers();
                }
            });
        } else {
            drawRunMarkers();
        }
    }

    /**
     * The marker bitmap is decoded once and shared by all run markers. Each run's path is parsed
     * before its end point is read, and a run with no end point gets no marker and no marker id.
     * Example: of three runs where the second has no end point, two markers are drawn and the
     * camera moves to the third run.
     */
    private void drawRunMarkers() {
        if (runInfoList != null && runInfoList.size() > 0){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_run_location);
            List<RunInfo> validList = new ArrayList<>();
            for (RunInfo runInfo:runInfoList) {
                runInfo.parsePath();
                LatLng latLng = runInfo.getEndLatLng();
                if (latLng != null){
                    Marker marker = MapHelper.addBitmapMarker(aMap, latLng, bitmap);
                    runInfo.setMarkerId(marker.getId());
                    Logger.verbose("LatLng " + latLng);
                    validList.add(runInfo);
                }
            }

            if (validList.size() > 0){
                moveToRun(validList.get(validList.size() - 1));
            }
        }
    }

    /**
     * The location button recentres at zoom level 17 only after a camera move has set
     * currentLatLng; the right title button opens the publish screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == locationButton && currentLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17.0F));
        } else if (v == titleBarHelper.rightView) {
            ActivityNavigator.openRunCircleSendWithPosition(this, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A publish result carries a newly shared post in info_key, and a details result
            // carries a deleted post id.
            if (requestCode == ActivityNavigator.REQUEST_RUN_CIRCLE_SEND) {
                if (data.hasExtra("info_key")) {
                    RunCircleInfo runCircleInfo = (RunCircleInfo) data.getSerializableExtra("info_key");
                    Logger.verbose("HttpHelper " + runCircleInfo);
                    // The new post is kept in runCircleInfos so its marker can later be matched on
                    // a click or a deletion.
                    runCircleInfos.add(runCircleInfo);
                    MapHelper.addShareMarker(this, aMap, runCircleInfo);
                    moveToShare(runCircleInfo);
                }
            } else if (requestCode == ActivityNavigator.REQUEST_RUN_CIRCLE_DETAILS) {
                // A deletion needs both the delete_key and id extras. The first post with that id
                // is looked up, and its marker is searched for among the map's screen markers and
                // removed; the post is dropped from the list even when no marker matched.
                if (data.hasExtra("delete_key") && data.hasExtra("id")) {
                    int id = data.getIntExtra("id", 0);
                    RunCircleInfo removeInfo = null;
                    for (RunCircleInfo info:runCircleInfos) {
                        if (info.getId() == id) {
                            removeInfo = info;
                            break;
                        }
                    }
                    if (removeInfo != null) {
                        List<Marker> markerList = aMap.getMapScreenMarkers();
                        for (Marker marker : markerList) {
                            if (marker.getId().equals(removeInfo.getMarkerId())) {
                                marker.remove();
                                break;
                            }
                        }
                        runCircleInfos.remove(removeInfo);
                    }
                }
            }
        }
    }

    private void moveToShare(RunCircleInfo runCircleInfo) {
        // The camera moves only for coordinates inside the valid ranges; for example, latitude 95
        // is skipped and currentLatLng keeps its previous value.
        if (Math.abs(runCircleInfo.getLatitude()) <= 90 && Math.abs(runCircleInfo.getLongitude()) <= 180){
            this.currentLatLng = new LatLng(runCircleInfo.getLatitude(), runCircleInfo.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17.0F));
        }
    }


    /**
     * Centres on the last recorded location of the run rather than on getEndLatLng, with the same
     * range check as moveToShare.
     */
    private void moveToRun(RunInfo runInfo) {
        if (runInfo.getLocations() != null && runInfo.getLocations().size() > 0){
            LocationPoint point = runInfo.getLocations().get(runInfo.getLocations().size() - 1);
            if (Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180) {
                this.currentLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17.0F));
            }
        }
    }

    /**
     * 标记点击事件触发
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Shared posts are checked first, and the first match opens post details and ends the
        // search. Run markers are then compared against every run, and each run with the same
        // marker id opens run details.
        if (marker != null && marker.getId() != null) {
            Logger.verbose("onMarkerClick " + marker.getId());
            if (runCircleInfos != null) {
                //分享的布置点击
                for (RunCircleInfo shareInfo : runCircleInfos) {
                    Logger.verbose("shareInfo.getMarker() " + shareInfo.getMarkerId());
                    if (shareInfo.getMarkerId() != null) {
                        if (marker.getId().equals(shareInfo.getMarkerId())) {
                            ActivityNavigator.openRunCircleDetails(this, shareInfo.getId());
                            return false;
                        }
                    }
                }
            }

            if (runInfoList != null) {
                for (RunInfo runInfo : runInfoList) {
                    Logger.verbose("shareInfo.getMarker() " + runInfo.getMarkerId());
                    if (runInfo.getMarkerId() != null) {
                        if (runInfo.getMarkerId().equals(marker.getId())) {
                            ActivityNavigator.showRunDetails(this, runInfo);
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No map when onCreate finished early on an unknown type.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * The MapView needs the activity's resume, pause and save-state calls forwarded to it, just as
     * onCreate and onDestroy forward theirs.
     */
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
