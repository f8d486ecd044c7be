/*
 * Requests a high-accuracy position from the AMap location client as soon as it is constructed and
 * hands the coordinates and city name to a callback. The result arrives in onLocationChanged. The
 * owner must call onDestroy to stop and release the client.
 */
package com.zendanix.share.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

public class LocationHelper implements AMapLocationListener {

    private Context context;
    private LocationCallback callback;
    /**
     * 定位需要的声明
     */
    public AMapLocationClient locationClient = null;//定位发起端
    private AMapLocationClientOption clientOption = null;//定位参数

    /**
     * Receives only fixes with error code 0; cityName is the city AMap reports for the fix, which
     * needs setNeedAddress to be on.
     */
    public interface LocationCallback {
        void onLocated(LatLng latLng, String cityName);
    }

    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        startLocating();
    }

    private void startLocating() {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix rather than continuous updates.
        clientOption.setOnceLocation(true);
        clientOption.setNeedAddress(true);
        clientOption.setGpsFirst(true);
        clientOption.setInterval(2000);
        locationClient.setLocationOption(clientOption);
        // 开始定位
        locationClient.startLocation();
    }

    /**
     * Stops and releases the client, then nulls the field; a repeated call finds it null and skips
     * the release.
     */
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes also arrive here, with a nonzero error code.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (callback != null) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                callback.onLocated(latLng, aMapLocation.getCity());
            }
        }
    }
}
