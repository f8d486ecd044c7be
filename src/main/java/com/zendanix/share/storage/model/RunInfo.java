/*
 * Describes one recorded run both as a table row and as a JSON object, using column and JSON-field
 * annotations on the same fields. The track lives in two forms: the persisted path string and an
 * in-memory list of location points. buildPath turns the list into the string before saving, and
 * parsePath rebuilds the list after loading. syncStartEndPoints then derives the start and end
 * strings, which are JSON fields but not columns.
 */
package com.zendanix.share.storage.model;

import com.amap.api.maps.model.LatLng;
import com.zendanix.common.database.Column;
import com.zendanix.common.database.PrimaryKey;
import com.zendanix.common.database.TableName;
import com.zendanix.common.json.JsonField;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.run.LocationPoint;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@TableName(name = "run")
public class RunInfo implements Serializable {

    /**
     * The column names step, distance and calories are the ones RunDao's totals sum directly.
     */
    @Column(name = "step")
    @JsonField(value = "STEPS")
    private long steps;

    @Column(name = "distance")
    @JsonField(value = "DISTANCE")
    private float distance;

    @Column(name = "calories")
    @JsonField(value = "CALORIES")
    private float calories;

    /**
     * Stored in the keep_time column; incrementDuration adds one per call.
     */
    @Column(name = "keep_time")
    @JsonField(value = "DURATION")
    private long duration;

    @Column(name = "start_time")
    @JsonField(value = "START_TIME")
    private String startTime;

    @Column(name = "end_time")
    private long endTime;

    /**
     * Without a Column annotation the start and end points are not stored; each holds
     * latitude,longitude text written by the update methods and read by parseLatLng.
     */
    @JsonField(value = "START_POINT")
    private String startPoint;

    @JsonField(value = "END_POINT")
    private String endPoint;
    /**
     * Space-separated points, each written by buildPath as
     * latitude,longitude,started,pace,distance.
     */
    @Column(name = "path", type = "TEXT")
    @JsonField(value = "COORDS")
    private String path;

    /**
     * markerId, uploaded, type and value carry no annotations, so none of them is stored or mapped
     * to JSON; type starts at 2 and value at 0.
     */
    private String markerId;

    @PrimaryKey(name = "id")
    @JsonField(value = "ID")
    private int id;

    private boolean uploaded = false;

    private int type = 2;
    private int value = 0;


    /**
     * Not stored; filled by parsePath or setLocations.
     */
    private List<LocationPoint> locations;

    /**
     * Returns null for a blank string or anything that does not split into exactly two parts; for
     * example 31.2,121.5 gives LatLng(31.2, 121.5), while a non-numeric part makes Double.valueOf
     * throw NumberFormatException.
     */
    private LatLng parseLatLng(String path) {
        LatLng latLng = null;
        if (!StringUtil.isBlank(path)) {
            String[] data = path.split(",");
            Logger.verbose("data " + data.length);
            if (data.length == 2) {
                latLng = new LatLng(Double.valueOf(data[0]), Double.valueOf(data[1]));
            }
        }
        return latLng;
    }

    public LatLng getStartLatLng() {
        return parseLatLng(startPoint);
    }

    public void updateStartPoint(LocationPoint point) {
        startPoint = point.getLatitude() + "," + point.getLongitude();
    }

    public LatLng getEndLatLng() {
        return parseLatLng(endPoint);
    }

    public void updateEndPoint(LocationPoint point) {
        endPoint = point.getLatitude() + "," + point.getLongitude();
    }

    public void syncStartEndPoints() {
        // With no parsed points the existing start and end strings are kept.
        if (locations != null && locations.size() > 0) {
            updateStartPoint(locations.get(0));
            updateEndPoint(locations.get(locations.size() - 1));
        }
    }


    public void buildPath() {
        StringBuffer path = new StringBuffer();
        // locations must be set first; each point ends with a space, so the string keeps a
        // trailing space, e.g. 31.2,121.5,true,300,1.5 followed by a space.
        for (LocationPoint point : locations) {
            path.append(point.latitude).append(",").append(point.longitude).append(",")
                    .append(point.isStart()).append(",")
                    .append(point.getPace()).append(",")
                    .append(point.getDistance()).append(" ");
        }
        RunInfo movePathInfo = new RunInfo();
        movePathInfo.setPath(path.toString());
        this.path = path.toString();
    }

    public void parsePath() {
        if (!StringUtil.isBlank(path)) {
            // A non-blank path replaces any previous list; a blank path leaves the old list
            // untouched.
            locations = new LinkedList<LocationPoint>();
            Logger.verbose(path);
            // String.split drops trailing empty strings, so the final space from buildPath adds no
            // empty point.
            String[] datas = path.split(" ");
            Logger.verbose("datas " + datas.length);
            for (String dataStr : datas) {
                String[] data = dataStr.split(",");
                Logger.verbose("data " + data.length);
                // Points with fewer than three parts are skipped; with three or four parts only
                // position and start flag are kept, so 31.2,121.5,true and 31.3,121.6,false,300
                // both get no pace or distance.
                if (data.length >= 3) {
                    LocationPoint point = new LocationPoint(Double.valueOf(data[0]), Double.valueOf(data[1]));
                    // Boolean.valueOf yields true only for the text true, ignoring case.
                    point.setStarted(Boolean.valueOf(data[2]));
                    if (data.length >= 5) {
                        // Pace must be integer text here or Integer.valueOf throws
                        // NumberFormatException.
                        point.setPace(Integer.valueOf(data[3]));
                        point.setDistance(Float.valueOf(data[4]));
                    }
                    locations.add(point);
                }
            }
            Logger.verbose(" getLatLngList " + locations.size());
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long step) {
        this.steps = step;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long keepTime) {
        this.duration = keepTime;
    }

    public void incrementDuration() {
        this.duration++;
    }

    public void incrementSteps() {
        this.steps++;
    }

    public void addDistance(float append) {
        this.distance += append;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean upload) {
        this.uploaded = upload;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<LocationPoint> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationPoint> locationList) {
        this.locations = locationList;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
