/*
 * Holds one run segment for MapPathBuilder: its raw points, their map coordinates, one color per
 * colored point and the positions of its distance markers. The constructor starts every list
 * empty. The getters return the live lists that the builder appends to, and the setters replace
 * them outright.
 */
package com.zendanix.share.map;

import com.amap.api.maps.model.LatLng;
import com.zendanix.share.run.LocationPoint;

import java.util.ArrayList;
import java.util.List;

public class MapPathInfo {

    /**
     * Runs parallel to latLngs for the colored points and feeds PolylineOptions.colorValues.
     */
    private List<Integer> colors;
    private List<LatLng> latLngs;
    private List<LatLng> distancePoints;
    private List<LocationPoint> locations;

    public MapPathInfo() {
        colors = new ArrayList<>();
        latLngs = new ArrayList<>();
        distancePoints = new ArrayList<>();
        locations = new ArrayList<>();
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public List<LatLng> getDistancePoints() {
        return distancePoints;
    }

    public void setDistancePoints(List<LatLng> distancePoints) {
        this.distancePoints = distancePoints;
    }

    public List<LocationPoint> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationPoint> locations) {
        this.locations = locations;
    }
}
