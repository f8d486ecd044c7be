/*
 * Tracks position through the platform LocationManager GPS provider instead of the AMap client.
 * init runs from the constructor: it requests GPS updates every PaceUtils.INTERVAL_MS with no
 * minimum distance and registers a satellite status listener. Each fix is converted from raw GPS
 * coordinates into the AMap coordinate system, reported through onLocationUpdated, then passed to
 * the inherited processLocation. The last known fix is also used when the provider becomes
 * enabled. Satellite status events become a 0 to 3 signal level based on the satellite count.
 * onDestroy removes both registrations.
 */
package com.zendanix.share.run.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.zendanix.common.util.Logger;
import com.zendanix.share.run.LocationPoint;

import java.util.Iterator;

public class GpsLocationTracker extends BaseLocationTracker {

    private LocationManager locationManager;

    public GpsLocationTracker(Context context, LocationTrackerListener iLocationListener) {
        super(context, iLocationListener);
        init();
    }

    /**
     * Field initializers run after super and before the constructor body, so this listener already
     * exists when init registers it.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.verbose("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.verbose("onProviderEnabled");
            // getLastKnownLocation can return null, and handleLocation then does nothing.
            handleLocation(locationManager.getLastKnownLocation(provider));
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.verbose("onProviderDisabled");
            // Passing null means a disabled provider reports no update and no signal change.
            handleLocation(null);
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.verbose("onLocationChanged");
            handleLocation(location);
        }
    };

    private void init() {

        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Only prints whether GPS is enabled; updates are requested either way, and
        // onProviderEnabled delivers a fix later if GPS is turned on.
        System.out.println("state=" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER ));
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, PaceUtils.INTERVAL_MS, 0.0f, locationListener);
        locationManager.addGpsStatusListener(gpsStatusListener);


    }

    private void handleLocation(Location location) {

        if (location != null && locationListener != null) {
            Logger.verbose("locationChanged " + location.getLatitude() + "," + location.getLongitude());
            // Unlike the AMap tracker, no altitude is set on points from this path.
            LocationPoint myLocation = convertLocation(location);
            listener.onLocationUpdated(myLocation);
            processLocation(myLocation);
        }

    }







    // Converts a raw GPS fix into AMap coordinates
    public LocationPoint convertLocation(Location location) {

        LatLng sourceLatLng = new LatLng(location.getLatitude(),
                location.getLongitude());
        Logger.verbose("" + sourceLatLng);
        // A new converter is built for every fix, and the result holds only latitude and
        // longitude.
        CoordinateConverter converter = new CoordinateConverter(context);

        converter.from(CoordinateConverter.CoordType.GPS);

        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();

        Logger.verbose("" + desLatLng);
        return new LocationPoint(desLatLng.latitude, desLatLng.longitude);

    }


    private void handleGpsStatus(int event) {
        // A null status is reported as no signal whatever the event was.
        GpsStatus status = locationManager.getGpsStatus(null);
        if (status == null) {
            listener.onGpsSignal(0);
            return;
        }
        // Only satellite status events change the signal level; other events are ignored.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            int maxSatellites = status.getMaxSatellites();
            Iterator<GpsSatellite> it = status.getSatellites().iterator();
            int count = 0;
            // Counts every listed satellite, stopping once the count passes maxSatellites.
            // Example: with maxSatellites 3 and ten listed, the loop ends at 4.
            while (it.hasNext() && count <= maxSatellites) {
                it.next();
                count++;
            }
            Logger.verbose("gpsStatusChanged count " + count + "; maxSatellites " + maxSatellites);

            if (listener != null) {

                // Mapping: 0 satellites give 0, 1 gives 1, 2 to 4 give 2, and 5 or more give 3.
                if (count <= 0) {
                    listener.onGpsSignal(0);
                } else if (count == 1) {
                    listener.onGpsSignal(1);
                } else if (count > 1 && count < 5) {
                    listener.onGpsSignal(2);
                } else {
                    listener.onGpsSignal(3);
                }

            }

        }
    }

    /**
     * Declared below init but still initialized before the constructor body runs, so
     * addGpsStatusListener never receives null.
     */
    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int event) {
            handleGpsStatus(event);
        }
    };

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(locationListener);
        locationManager.removeGpsStatusListener(gpsStatusListener);
    }
}
