/*
 * Callbacks a tracker uses for signal level, every raw fix, and speed-filtered fixes.
 */
package com.zendanix.share.run.location;

import com.zendanix.share.run.LocationPoint;

public interface LocationTrackerListener {

    void onGpsSignal(int signal);

    void onLocationUpdated(LocationPoint location);

    boolean onLocationAccepted(LocationPoint location, float distance);


}
