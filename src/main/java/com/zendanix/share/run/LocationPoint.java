/*
 * Serializable point with a fixed latitude and longitude plus mutable pace, distance, altitude and
 * a started flag.
 */
package com.zendanix.share.run;

import java.io.Serializable;

public class LocationPoint implements Serializable {

    public final double latitude;
    public final double longitude;
    private boolean started = false;

    private int pace = 0;
    /**
     * Set by RunService to the run's total distance at the moment this point was accepted, not the
     * hop from the previous point.
     */
    private float distance;
    private double altitude;

    public LocationPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setStarted(boolean b) {
        this.started = b;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isStart() {
        return started;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

}
