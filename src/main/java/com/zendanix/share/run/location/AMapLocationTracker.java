/*
 * Receives fixes from the AMap location client and feeds them to the listener and the inherited
 * speed filter. The client is created and started in the constructor, with continuous updates
 * every PaceUtils.INTERVAL_MS. Each successful fix becomes a LocationPoint with altitude, is
 * reported through onLocationUpdated, and, when its GPS accuracy status is known, also sets a
 * signal level and goes to processLocation. Failed fixes are only logged. onDestroy stops and
 * releases the client.
 */
package com.zendanix.share.run.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zendanix.share.navigation.MapServiceLogger;
import com.zendanix.share.run.LocationPoint;

public class AMapLocationTracker extends BaseLocationTracker implements AMapLocationListener {

    public AMapLocationClient client;
    private AMapLocationClientOption option;

    public AMapLocationTracker(Context context, LocationTrackerListener myLocationListener) {
        super(context, myLocationListener);
        // Updates start inside the constructor, so callbacks can arrive as soon as the object
        // exists; super has already stored the listener they use.
        startLocation();
    }


    private void startLocation() {

        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);

        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        // Continuous rather than single-shot fixes, with no address lookup, at the shared tracker
        // interval.
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        option.setOnceLocationLatest(true);
        option.setGpsFirst(true);
        option.setInterval(PaceUtils.INTERVAL_MS);
        client.setLocationOption(option);

        client.startLocation();

    }




    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a usable fix; any other code goes to the logging branch and
            // reaches no listener method.
            if (aMapLocation.getErrorCode() == 0) {

                LocationPoint myLocation = new LocationPoint(
                    aMapLocation.getLatitude(), aMapLocation.getLongitude());
                myLocation.setAltitude(aMapLocation.getAltitude());
                listener.onLocationUpdated(myLocation);

                // Mapping: unknown gives 0, bad gives 1 and good gives 3. Level 2 is not produced
                // here. Any other status sends no signal at all.
                int gpsStatus = aMapLocation.getGpsAccuracyStatus();
                if (gpsStatus == AMapLocation.GPS_ACCURACY_UNKNOWN) {

                    listener.onGpsSignal(0);

                } else if (gpsStatus == AMapLocation.GPS_ACCURACY_BAD) {

                    listener.onGpsSignal(1);

                } else if (gpsStatus == AMapLocation.GPS_ACCURACY_GOOD) {

                    listener.onGpsSignal(3);

                }

                // Fixes with unknown accuracy are still reported as updates but never reach the
                // speed filter, so they add no distance or pace.
                if (gpsStatus != AMapLocation.GPS_ACCURACY_UNKNOWN) {
                    processLocation(myLocation);
                }


            } else {

                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                    + aMapLocation.getErrorInfo();
                MapServiceLogger.logMapService(context, errText);

            }
        }
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        // Clearing the field makes a second onDestroy call skip stop and destroy.
        client = null;
    }
}
