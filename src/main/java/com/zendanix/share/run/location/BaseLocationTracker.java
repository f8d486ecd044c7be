/*
 * Shared filter that decides which fixes count toward a run. Subclasses pass each converted point
 * to processLocation. While firstFix is true, the next point is accepted with zero distance and
 * becomes the reference. Later points get a speed from the distance and wall-clock time since the
 * reference, and only speeds strictly between PaceUtils.MIN_SPEED and MAX_SPEED are offered to the
 * listener along with a pace. The reference point and time advance only when onLocationAccepted
 * returns true.
 */
package com.zendanix.share.run.location;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.zendanix.common.util.DateUtils;
import com.zendanix.share.map.MapHelper;
import com.zendanix.share.navigation.MapServiceLogger;
import com.zendanix.share.run.LocationPoint;

public abstract class BaseLocationTracker {

    protected Context context;
    protected LocationTrackerListener listener;

    public LatLng lastLocation;
    private long lastTimeMillis;
    /**
     * Starts false. Something outside this class sets it true to make the next processed point the
     * starting reference, and processLocation clears it after use.
     */
    public boolean firstFix = false;

    BaseLocationTracker(Context context, LocationTrackerListener myLocationListener) {
        this.context = context;
        this.listener = myLocationListener;
    }

    void processLocation(LocationPoint myLocation) {
        // Copied before firstFix is cleared, so only the reference point is marked as started.
        myLocation.setStarted(firstFix);
        LatLng newLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

        if (firstFix) {
            listener.onLocationAccepted(myLocation, 0);
            MapServiceLogger.logMapService(context, "第一个点，0米 " + newLatLng.toString());
            lastTimeMillis = System.currentTimeMillis();
            lastLocation = newLatLng;
            firstFix = false;
        } else {

            float distance = MapHelper.calculateLineDistance(lastLocation, newLatLng);
            long newTime = System.currentTimeMillis();
            // Elapsed time is measured with the clock at processing time, not from the fix's own
            // timestamp.
            long time = newTime - lastTimeMillis;

            MapServiceLogger.logMapService(
                context, "判断1 " + distance + "米 " + time + "毫秒 oldTime " + DateUtils.formatDateTime(lastTimeMillis) + "newTime " + DateUtils
                    .formatDateTime(newTime) + newLatLng.toString());

            // A zero interval or an unchanged position is dropped without moving the reference.
            // The next distance is then still measured from the last accepted point.
            if (time > 0 && distance > 0) {
                // speed in metres per second since the last accepted point
                float speed = 1000F * distance / time;
                MapServiceLogger.logMapService(context, "判断2 " + speed + "米/秒");
                // Example: 10 m in 2000 ms gives 1000 * 10 / 2000 = 5 m/s. That is under MAX_SPEED
                // 6, so the point passes with a pace of 1000 / 5 = 200 s/km. At 12 m per second it
                // would be discarded.
                if (speed > PaceUtils.MIN_SPEED && speed < PaceUtils.MAX_SPEED) {
                    MapServiceLogger.logMapService(context, "有效坐标 " + newLatLng.toString());

                    // seconds per kilometre
                    int pace = (int)(1000F / speed);

                    myLocation.setPace(pace);
                    boolean isAdd = listener.onLocationAccepted(myLocation, distance);
                    // If the listener declines the point, the old reference stays, so the next
                    // speed covers the longer span from the last kept point.
                    if (isAdd) {
                        lastTimeMillis = newTime;
                        lastLocation = newLatLng;
                    }

                }

            }

        }

    }

    public abstract void onDestroy();


}
