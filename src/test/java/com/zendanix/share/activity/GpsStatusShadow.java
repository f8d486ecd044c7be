package com.zendanix.share.activity;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric refuses the GpsStatus calls on API levels above 30; Android refuses them only to apps that target
 * above 30, and this app targets 28. Here they work, and the test reports satellites.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
    /**
     * A copy-on-write list, so a listener may add or remove listeners while simulateSatellites is
     * calling them.
     */
    private final List<GpsStatus.Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds no satellites until simulateSatellites runs.
     */
    private GnssStatus status = new GnssStatus.Builder().build();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        listeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus previous) {
        // Built fresh from the current status on every call; previous is not reused.
        return GpsStatus.create(status, 0);
    }

    /** Satellites in view, each used in the fix. */
    public void simulateSatellites(int count) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 1; i <= count; i++) {
            // Svids run from 1 to count, so a count of 0 or less leaves the status empty.
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
        }
        // Set before notifying, so a listener that calls getGpsStatus reads the new satellites.
        status = builder.build();
        for (GpsStatus.Listener listener : listeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
