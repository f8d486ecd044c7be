/*
 * Shows a map with two person markers at fixed coordinates, each drawn by rendering the default
 * head image through PhotoMarkHelper into a bitmap. The location button moves the camera back to
 * the first point. The MapView needs the activity's lifecycle events, so onCreate, onResume,
 * onPause, onDestroy and onSaveInstanceState each forward to it.
 */
package com.zendanix.share.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.helper.PhotoMarkHelper;
import com.zendanix.share.lib.BaseActivity;

/**
 * 好友界面
 */
public class FriendActivity extends BaseActivity implements
		AMap.OnMarkerClickListener {

	private MapView mapView;
	private AMap map;

	Handler handler;
	private TextView titleView;
	private ImageView locationButton;
	LatLng currentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);

		mapView = findViewById(R.id.map);
		// MapView.onCreate must run before init asks the view for its map, so it stays ahead of
		// init().
		mapView.onCreate(savedInstanceState);

		handler = new Handler();

		init();

		initViews();
	}

	/**
	 * 初始化地图
	 */
	private void init() {
		// The map is fetched from the view once and reused by every later call.
		if (map == null) {
			map = mapView.getMap();
		}

		LatLng latLng = new LatLng(23.1196, 113.400525);
		map.setOnMarkerClickListener(this);
		addPersonMarker(latLng);
		addPersonMarker(new LatLng(23.1696, 113.460525));

		// This uses zoom 10, the same level as the location button, so pressing the button returns
		// to the startup view.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));

		// currentLocation is the point the location button recenters on and the value that marker
		// clicks log.
		currentLocation = latLng;
	}

	protected Marker addPersonMarker(LatLng latLng) {

		Bitmap fileBitmap = ImageUtil.readBitmap(FriendActivity.this,
				R.drawable.ic_default_head);
		PhotoMarkHelper helper = new PhotoMarkHelper(FriendActivity.this,
				fileBitmap);
		// The helper's view is turned into a bitmap because the marker icon is built from a
		// bitmap, not from a live view.
		Bitmap viewBitmap = ImageUtil.viewToBitmap(helper.getView());
		return addMarker(latLng, viewBitmap);
	}

	protected Marker addMarker(LatLng latLng, Bitmap bitmap) {

		return map.addMarker(new MarkerOptions()
				.position(latLng)
				.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
				.draggable(true));
	}

	private void initViews() {
		setTitle("朋友轨迹");

		locationButton = getChildView(R.id.location);
		locationButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == locationButton) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10));
		}
	}

	@Override
	protected void onDestroy() {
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

	@Override
	public boolean onMarkerClick(Marker marker) {


		Logger.verbose(currentLocation.toString());
		
		handler.postDelayed(new Runnable() {
			public void run() {
			}

		}, 500);
		// Returning false lets the map run its default marker click behaviour after logging.
		return false;
	}
	
}
