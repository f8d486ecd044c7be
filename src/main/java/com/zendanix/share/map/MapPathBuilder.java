/*
 * Turns a run's recorded location points into gradient-colored polylines and numbered distance
 * markers on an AMap. buildPathInfos splits the points into segments at each start point, collects
 * marker positions, and assigns colors to each group of COUNT points from their average pace.
 * buildPolylines then draws each segment and its markers. Each buildPolylines call rebuilds the
 * infos and adds new overlays, and it rewrites the pace of every grouped point to its group
 * average.
 */
package com.zendanix.share.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.run.location.PaceUtils;
import com.zendanix.share.storage.model.RunInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建本次跑步的路线的渐变色
 *
 */
public class MapPathBuilder {

    /**
     * Stops for the pace gradient; COLORS[1] is also inserted as a midpoint when adjacent groups
     * sit at opposite ends of the scale.
     */
    public final static int[] COLORS = {
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF4600,
    };

    public final static int COUNT = 20; // 每20个点中计算速度

    private Context mContext;
    private AMap mAMap;
    private ColorGradient colorGradient;

    private RunInfo runData;

    public MapPathBuilder(Context context, AMap aMap, RunInfo runData) {
        this.mContext = context;
        this.mAMap = aMap;
        this.runData = runData;
        colorGradient = new ColorGradient(COLORS);
    }

    public void setRunData(RunInfo runData) {
        this.runData = runData;
    }

    public List<MapPathInfo> buildPolylines() {
        List<Polyline> polylines = new ArrayList<>();
        List<MapPathInfo> mapPathInfoList = buildPathInfos();
        int number = 0;
        for (MapPathInfo pathInfo : mapPathInfoList) {
            // 绘制路线
            PolylineOptions options = new PolylineOptions();
            options.useGradient(true);
            options.width(12);
            options.zIndex(10);
            options.colorValues(pathInfo.getColors());
            options.addAll(pathInfo.getLatLngs());
            polylines.add(mAMap.addPolyline(options));
            // 绘制公里数
            int index;
            LatLng latLng;
            // Marker numbers go on across segments, as selection in buildPathInfos does.
            for (index = 0; index < pathInfo.getDistancePoints().size(); index++) {
                latLng = pathInfo.getDistancePoints().get(index);
                MapHelper.addBitmapMarkerWithAnchor(mAMap, latLng,
                        MapHelper.createNumberIcon(mContext, ++number));
            }
        }
        return mapPathInfoList;
    }

    public List<MapPathInfo> buildPathInfos() {
        final int count = COUNT;
        List<LocationPoint> locations = runData.getLocations();
        // 分开起止点群
        List<MapPathInfo> mapPathInfoList = new ArrayList<>();
        MapPathInfo mapPathInfo = null;
        int index;
        LocationPoint location;   // 对每个点计算速度，后面求轨迹颜色用
        // Next marker threshold, in multiples of 1000 of getDistance: the first point above 1000
        // gets marker 1, and the next point above 2000 gets marker 2. A point adds at most one
        // marker, and the count is not reset between segments.
        int selection = 1;
        for (LocationPoint point : locations) {
            index = locations.indexOf(point);
            // 划分地点
            if (index == 0 || point.isStart()) {
                mapPathInfo = new MapPathInfo();
                mapPathInfoList.add(mapPathInfo);
            }
            if (mapPathInfo != null) {
                // 划线
                mapPathInfo.getLocations().add(point);
                mapPathInfo.getLatLngs().add(new LatLng(point.latitude, point.longitude));
                // 加 i 公里编号
                if (point.getDistance() > selection * 1000) {
                    mapPathInfo.getDistancePoints().add(new LatLng(point.latitude, point.longitude));
                    selection++;
                }
            }
        }
        // 每隔一定点数设置不同颜色
        int preColor = 0;
        float prePace = 0;
        for (MapPathInfo pathInfo : mapPathInfoList) {
            // Only full groups of COUNT points are colored. For example, 45 points give rate 2,
            // covering indexes 0 to 39, and points 40 to 44 add no color entries.
            int rate = pathInfo.getLocations().size() / count;
            for (int i = 0; i < rate; i++) {
                int sumPace = 0;
                float pace;
                for (int j = 0; j < count; j++) {
                    index = i * count + j;
                    location = pathInfo.getLocations().get(index);
                    sumPace += location.getPace();
                }
                // Integer average pace of the group; it is mapped to a ratio and looked up on the
                // 200-wide gradient, where getColor clamps out-of-range indexes to the ends.
                int pace0 = sumPace / count;
                pace = PaceUtils.paceToRatio(pace0);
                int color = colorGradient.colorAt(pace);
                // The first group of a segment starts from its own color, so it is drawn flat
                // instead of blending from the previous segment.
                if (i == 0) {
                    preColor = color;
                    prePace = pace;
                }
                int[] colors = new int[]{preColor, color};
                float threshold = 0.65F;
                // With threshold 0.65, groups at opposite ends (for example prePace 0.8 and pace
                // 0.2) get a three-stop blend through COLORS[1] instead of a direct jump.
                if ((prePace > threshold && pace < 1 - threshold) || (pace > threshold && prePace < 1 - threshold)) {
                    colors = new int[]{preColor, COLORS[1], color};
                }
                // A gradient COUNT wide gives one color per point in the group: two stops fill
                // indexes 0 to 19, and three stops give 10 entries per half.
                ColorGradient colorGradient = new ColorGradient(colors, count);
                for (int j = 0; j < count; j++) {
                    index = i * count + j;
                    location = pathInfo.getLocations().get(index);
                    int segColor = colorGradient.getColor(j);
                    location.setPace(pace0);
                    pathInfo.getColors().add(segColor);
                }
                preColor = color;
                prePace = pace;
            }
        }
        return mapPathInfoList;
    }
}
