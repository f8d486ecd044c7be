/*
 * Static helpers for a run-tracking map built on the AMap SDK. They save and restore the last map
 * position in preferences, convert and measure coordinates, and add photo, resource and numbered
 * markers. They also split recorded location points into segments and draw them as plain or
 * pace-coloured polylines, join a map screenshot with a view for sharing, and check GPS state and
 * location permission. Nothing is held between calls apart from constants. The drawing methods add
 * overlays straight to the AMap they are given. buildPathInfos and buildLineList split segments by
 * the same rule, and drawGradientPath adds kilometre markers on top of the former.
 */
package com.zendanix.share.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.zendanix.common.http.image.ImageCallback;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.PrefsHelper;
import com.zendanix.common.util.StringUtil;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.share.activity.view.GradientView;
import com.zendanix.share.activity.view.helper.PhotoMarkHelper;
import com.zendanix.share.api.model.RunCircleInfo;
import com.zendanix.share.dialog.ShareDialog;
import com.zendanix.share.run.LocationPoint;
import com.zendanix.share.run.location.PaceUtils;
import com.zendanix.share.navigation.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapHelper {

    /**
     * Preference key whose value is written by saveLatLng and read back by loadLatLng as
     * "latitude,longitude".
     */
    public static final String LATLNG_KEY = "latlng_key";

    /**
     * Joins latitude and longitude with a comma, which is the exact format loadLatLng splits on.
     */
    public static void saveLatLng(Context context, LatLng latLng) {
        PrefsHelper.getInstance(context).putString(LATLNG_KEY, latLng.latitude + "," + latLng.longitude);
    }

    /**
     * Returns (0,0) when nothing is stored or the text does not split into exactly two parts; a
     * part that is not a number makes Double.valueOf throw NumberFormatException.
     */
    public static LatLng loadLatLng(Context context) {
        String latLngKey = PrefsHelper.getInstance(context).getString(LATLNG_KEY, "");
        if (!StringUtil.isEmpty(latLngKey)) {
            String[] split = latLngKey.split(",");
            if (split.length == 2) {
                return new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
            }
        }
        return new LatLng(0, 0);
    }

    /**
     * 计算两点之间的距离
     */
    public static float calculateLineDistance(LatLng stLatLng, LatLng edLatLng) {
        // Either endpoint being null yields 0, the same value two identical points give.
        if (stLatLng != null && edLatLng != null) {
            return AMapUtils.calculateLineDistance(stLatLng, edLatLng);
        } else {
            return 0;
        }
    }

    /**
     * Compares doubles exactly, so any difference at all counts as a different place; both
     * arguments must be non-null.
     */
    public static boolean isSameLocation(AMapLocation lastLocation, AMapLocation location) {
        if (lastLocation.getLatitude() != location.getLatitude() || lastLocation.getLongitude() != location.getLongitude()) {
            return false;
        }
        return true;
    }

    /**
     * Same exact comparison as isSameLocation, for LatLng values; neither argument may be null.
     */
    public static boolean isSameLatLng(LatLng lastLatLng, LatLng latLng) {
        if (lastLatLng.latitude != latLng.latitude || lastLatLng.longitude != latLng.longitude) {
            return false;
        }
        return true;
    }

    /**
     * 经纬度坐标 转换成 屏幕点坐标
     */
    public static List<Point> toScreenPoints(AMap aMap, List<LatLng> latLngList) {
        // The projection reflects the camera at call time, so the pixel points go stale once the
        // map is moved or zoomed.
        Projection projection = aMap.getProjection();

        List<Point> pointList = new ArrayList<>();
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = latLngList.get(i);
            Point point = projection.toScreenLocation(latLng);
            pointList.add(point);
        }
        return pointList;
    }

    /**
     * @return [xMin,yMin,xMax,yMax]
     */
    public static double[] getBoundsArray(List<LatLng> points) {

        // getLatLngBounds indexes this result without a check, so it needs at least two points.
        if (points == null || points.size() < 2) {
            return null;
        }

        LatLng startLatLng = points.get(0);
        // x holds latitude and y holds longitude here; seeding from the first point keeps it
        // inside the box, e.g. points (30,120) and (31,119) give [30,119,31,120].
        double xMin = startLatLng.latitude, yMin = startLatLng.longitude;
        double xMax = startLatLng.latitude, yMax = startLatLng.longitude;

        for (LatLng latLng : points) {
            if (latLng.latitude < xMin) {
                xMin = latLng.latitude;
            }
            if (latLng.longitude < yMin) {
                yMin = latLng.longitude;
            }
            if (latLng.latitude > xMax) {
                xMax = latLng.latitude;
            }
            if (latLng.longitude > yMax) {
                yMax = latLng.longitude;
            }
        }

        return new double[]{xMin, yMin, xMax, yMax};
    }

    /**
     * Builds the box from the minimum corner as southwest and the maximum corner as northeast of
     * getBoundsArray's result.
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> latLngs) {
        double[] bounds = getBoundsArray(latLngs);
        return new LatLngBounds(new LatLng(bounds[0], bounds[1]), new LatLng(bounds[2], bounds[3]));
    }

    /**
     * 在地图上添加分享图片标记
     */
    //<editor-fold desc="图标">
    public static void addShareMarker(final Context context, final AMap aMap, final RunCircleInfo runCircleInfo) {
        // Copies the first list image into runCircleInfo itself when no first image is set, so the
        // caller's object is changed.
        if (StringUtil.isEmpty(runCircleInfo.getFirstImage()) && runCircleInfo.getImageList() != null && runCircleInfo.getImageList().size() > 0) {
            runCircleInfo.setFirstImage(runCircleInfo.getImageList().get(0));
        }

        // The negated comparisons also reject NaN coordinates, because any comparison with NaN is
        // false.
        boolean isNotLoadImage = StringUtil.isEmpty(runCircleInfo.getFirstImage()) || !(Math.abs(runCircleInfo.getLatitude()) <= 90) || !(Math.abs(runCircleInfo.getLongitude()) <= 180);
        if (isNotLoadImage) {
            return;
        }
        Logger.verbose("drwShareMarker " + runCircleInfo.getFirstImage());
        Logger.verbose("drwShareMarker " + runCircleInfo.getLatitude());
        Logger.verbose("drwShareMarker " + runCircleInfo.getLongitude());
        // The photo is requested as a square of 35 dp on each side.
        int size = DisplayUtil.dpToPx(context, 35);
        // Loading is asynchronous, so the marker and its id appear only after this method returns;
        // on failure no marker is added.
        ImageLoader.getInstance().loadImage(runCircleInfo.getFirstImage(), size, size, new ImageCallback() {
            @Override
            public void onLoadComplete(String imagePath, Bitmap bitmap) {
                Logger.verbose("drwShareMarker 画标记 " + bitmap);
                PhotoMarkHelper markerImageView = new PhotoMarkHelper(context, bitmap);
                // PhotoMarkHelper wraps the photo in a view, and that view is rendered to the
                // bitmap used as the marker icon.
                Bitmap markerMapBitmap = ImageUtil.viewToBitmap(markerImageView.getView());

                LatLng latLng = new LatLng(runCircleInfo.getLatitude(), runCircleInfo.getLongitude());
                Marker marker = addBitmapMarker(aMap, latLng, markerMapBitmap);
                // Keeping the marker id on runCircleInfo ties the added marker to the record it
                // came from.
                runCircleInfo.setMarkerId(marker.getId());
            }

            @Override
            public void onLoadFailed(String imagePath) {

            }
        });
    }

    /**
     * Uses the SDK's default anchor, unlike addBitmapMarkerWithAnchor, which centres the icon on
     * the point.
     */
    public static Marker addBitmapMarker(AMap aMap, LatLng latLng, Bitmap markerMapBitmap) {

        return aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(markerMapBitmap))
                .draggable(true));
    }

    /**
     * Anchor (0.5, 0.5) centres the icon on the coordinate, which suits the round number icons
     * placed at kilometre points.
     */
    public static Marker addBitmapMarkerWithAnchor(AMap aMap, LatLng latLng, Bitmap bitmap) {
        return aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(true).anchor(0.5f, 0.5f));
    }

    /**
     * Decodes the resource again on every call and adds a draggable marker with the default
     * anchor.
     */
    public static Marker addResourceMarker(Context context, AMap aMap, LatLng latLng, int resId) {
        Bitmap markerMapBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(markerMapBitmap))
                .draggable(true));
    }

    /**
     * Produces one LatLng per point, in the same order.
     */
    public static List<LatLng> toLatLngList(List<LocationPoint> locations) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LocationPoint l : locations) {
            latLngs.add(MapHelper.toLatLng(l));
        }
        return latLngs;
    }

    public static LatLng toLatLng(LocationPoint l) {
        return new LatLng(l.latitude, l.longitude);
    }
    //</editor-fold>

    /**
     * 构建分段轨迹信息，并按平均配速计算轨迹颜色
     */
    //<editor-fold desc="轨迹">
    public static List<MapPathInfo> buildPathInfos(List<LocationPoint> locations, GradientView gradientView) {
        List<MapPathInfo> infoList = new ArrayList<>();
        MapPathInfo info = null;
        int markerIndex = 1;
        // A new segment starts at the element indexOf reports at position 0 and at every point
        // flagged as a start; indexOf scans from the head of the list on each pass.
        for (LocationPoint location : locations) {
            if (locations.indexOf(location) == 0 || location.isStart()) {
                info = new MapPathInfo();
                infoList.add(info);
            }
            if (info != null) {
                info.getLocations().add(location);
                info.getLatLngs().add(toLatLng(location));
                // markerIndex is shared by all segments, and at most one marker is added per
                // point. For example, distances 950, 1005, 1990 and 2003 put markers at 1005 and
                // 2003. A jump from 900 to 2500 adds one marker and raises the threshold only to
                // 2000.
                if (location.getDistance()> 1000 * markerIndex) {
                    info.getDistancePoints().add(toLatLng(location));
                    markerIndex += 1;
                }
            }
        }

        for (MapPathInfo mapPathInfo : infoList) {
            // Colours are assigned in blocks of 15 points, and only full blocks are coloured. For
            // example, 40 points give n=2 and 30 colours, and the last 10 points get no colour
            // entry.
            int m = 15;
            int n = mapPathInfo.getLocations().size() / m;
            for (int i = 0; i < n; i++) {
                int paceCount = 0;
                for (int j = 0; j < m; j++) {
                    LocationPoint location = mapPathInfo.getLocations().get(i * m + j);
                    int pace = location.getPace();
                    paceCount += pace;
                }
                // Integer division truncates the block's average pace.
                int avgPace = paceCount / m;
                // The average pace becomes a ratio, and GradientView maps that ratio to a colour
                // on its gradient.
                float ratio = PaceUtils.paceToRatio(avgPace);
                int color = gradientView.getGradientColor(ratio);
                for (int j = 0; j < m; j++) {
                    LocationPoint location = mapPathInfo.getLocations().get(i * m + j);
                    // This overwrites each point's own pace with the block average, so the
                    // caller's LocationPoint objects are changed.
                    location.setPace(avgPace);
                    // One colour is added per point, so inside the covered blocks the colour index
                    // matches the point index.
                    mapPathInfo.getColors().add(color);
                }
            }

        }

        return infoList;
    }

    /**
     * 返回代表多条轨迹的坐标List的List
     */
    public static List<List<LatLng>> buildLineList(List<LocationPoint> locations) {
        List<List<LatLng>> lineList = new ArrayList<>();
        List<LatLng> latLngs = null;
        for (LocationPoint location : locations) {
            if (locations.indexOf(location) == 0 || location.isStart()) {
                latLngs = new ArrayList<>();
                lineList.add(latLngs);
            }
            if (latLngs != null) {
                latLngs.add(toLatLng(location));
            }
        }

        return lineList;
    }

    /**
     * 绘制渐变色轨迹
     */
    public static List<MapPathInfo> drawGradientPath(Context context, AMap aMap, List<LocationPoint> locations, GradientView gradientView) {

        List<Polyline> lines = new ArrayList<>();
        List<MapPathInfo> pathInfos = buildPathInfos(locations, gradientView);
        int number = 0;
        for (MapPathInfo mapPathInfo : pathInfos) {
            PolylineOptions polylineOptions = new PolylineOptions();
            // The z-index of 10 keeps tracks above the shaded polygon from addBorderPolygon, which
            // sits at 5.
            polylineOptions.width(12);
            polylineOptions.zIndex(10.0f);
            // colorValues gives the line a colour per point, taken from the block colours built in
            // buildPathInfos.
            polylineOptions.colorValues(mapPathInfo.getColors());
            polylineOptions.addAll(mapPathInfo.getLatLngs());
            Polyline line = aMap.addPolyline(polylineOptions);
            lines.add(line);

            // The numbering goes on across segments, as the kilometres do.
            for (int i = 0; i < mapPathInfo.getDistancePoints().size(); i++) {
                LatLng latLng = mapPathInfo.getDistancePoints().get(i);
                MapHelper.addBitmapMarkerWithAnchor(aMap, latLng, MapHelper.createNumberIcon(context, ++number));
            }
        }

        return pathInfos;
    }

    /**
     * 绘制轨迹
     */
    public static List<Polyline> drawPolylines(AMap aMap, List<LocationPoint> locations) {
        List<Polyline> lines = new ArrayList<>();
        List<List<LatLng>> lineList = MapHelper.buildLineList(locations);
        for (List<LatLng> latLngs : lineList) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(20);
            polylineOptions.zIndex(10.0f);
            polylineOptions.color(0xFF4BA253);
            polylineOptions.addAll(latLngs);
            Polyline line = aMap.addPolyline(polylineOptions);
            lines.add(line);
        }
        return lines;
    }

    /**
     * Draws the whole list as one red line without splitting it into segments.
     */
    public static Polyline drawPolyline(AMap aMap, List<LatLng> latLngs) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(10);
        polylineOptions.zIndex(10.0f);
        polylineOptions.color(0xFFFE0707);
        polylineOptions.addAll(latLngs);
        return aMap.addPolyline(polylineOptions);
    }

    //</editor-fold>

    /**
     * 分享跑步图片
     */
    public static void shareMapScreenshot(final Context context, AMap aMap, final View rootLayout, final ShareDialog shareDialog) {
        // The screenshot arrives asynchronously; only the overload with a status does any work,
        // and it ignores the status value.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap arg0) {

            }

            @Override
            public void onMapScreenShot(Bitmap mapbitmap, int status) {

                if (mapbitmap == null) {
                    return;
                }

                // The root layout is rendered through its drawing cache, and a bitmap made from
                // that cache is placed under the map image.
                rootLayout.setDrawingCacheEnabled(true);
                rootLayout.buildDrawingCache();
                Bitmap rootViewBitmap = rootLayout.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(rootViewBitmap);

                Bitmap blendBitmap = mergeBitmaps(mapbitmap, bitmap);
                if (blendBitmap == null) {
                    ToastUtils.showShort(context, "合成图片失败");
                    return;
                }
                // The file name carries the current time in milliseconds so that successive shares
                // do not reuse a name.
                String filePath = StoragePaths.getPicDir(context) + "run_" + System.currentTimeMillis() + ".png";
                boolean isSuc = ImageUtil.saveBitmap(filePath, blendBitmap);
                if (isSuc) {
                    shareDialog.setShareContent("跑步分享", filePath);
                    shareDialog.show();
                } else {
                    ToastUtils.showShort(context, "保存图片失败");
                }
            }
        });
    }

    /**
     * 将第二张图片拼接到第一张图片的底部
     */
    public static Bitmap mergeBitmaps(Bitmap mapBitmap, Bitmap markerBitmap) {
        // Width comes from the map image, so a wider second image is cut off at the right. Height
        // adds both images, e.g. 1080x1500 plus 1080x400 gives 1080x1900. ARGB_4444 uses half the
        // memory of ARGB_8888 but has less colour depth.
        Bitmap blendBitmap = Bitmap.createBitmap(mapBitmap.getWidth(), mapBitmap.getHeight() + markerBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(blendBitmap);
        canvas.drawBitmap(mapBitmap, 0, 0, null);
        canvas.drawBitmap(markerBitmap, 0, mapBitmap.getHeight(), null);
        return blendBitmap;
    }

    /**
     * 检测是否打开GPS，未打开则跳转到定位设置页面
     */
    //<editor-fold desc="Location">
    public static final int REQUEST_CODE_LOCATION = 0x11;

    /**
     * When GPS is off, shows a toast, opens the system location settings and still returns false,
     * so the caller has to stop on that result.
     */
    public static boolean checkGpsEnabled(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            ToastUtils.showShort(context, "需要打开GPS才能开始跑步，请选择<准确度高>定位模式");
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(locationIntent);
        }
        return enabled;
    }

    /**
     * 检测定位权限
     */
    public static boolean checkLocationPermission(Context context) {
        // Only the coarse permission decides the result; the fine-location state appears only in
        // the toast text, which is shown in both cases.
        int locationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if ((coarseLocationPermissionState == PackageManager.PERMISSION_GRANTED)) {
            ToastUtils.showShort(context, "有gps权限" + locationPermissionState + "");
            return true;
        } else {
            ToastUtils.showShort(context, "没有gps权限" + locationPermissionState + "");
            return false;
        }
    }
    //</editor-fold>

    /**
     * 根据数字创建一个带文字和纯色圆形背景的ICON
     */
    public static Bitmap createNumberIcon(Context context, int number) {
        // The icon is a square 20 dp on each side, drawn at full ARGB_8888 depth.
        int wh = DisplayUtil.dpToPx(context, 20);
        Bitmap bitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        // The dark circle's radius is half the side, so it fills the whole square.
        canvas.drawCircle(wh / 2, wh / 2, wh / 2, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(wh / 2);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // fm.top is negative, so this centres the text vertically. For example, with wh=60,
        // top=-32 and bottom=8 the baseline is (60-8+32)/2=42.
        int baseline = (wh - fm.bottom - fm.top) / 2;
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(number + "", wh / 2, baseline, paint);

        return bitmap;
    }

    /**
     * Shades a square around the current camera target at z-index 5, below the tracks at 10, with
     * a stroke width of 0 so there is no outline.
     */
    public static void addBorderPolygon(AMap aMap) {
        List<LatLng> latLngs = buildSquareLatLngs(aMap, null, 30);
        aMap.addPolygon(new PolygonOptions()
                .addAll(latLngs)
                .zIndex(5.0f)
                .fillColor(0x33333333)
                .strokeWidth(0));
    }

    /**
     * dis is added to the degrees directly, so a centre of (30,120) with dis 30 gives the corners
     * (60,150), (60,90), (0,90) and (0,150), listed in order around the square. Arrays.asList
     * returns a list of fixed size.
     */
    public static List<LatLng> buildSquareLatLngs(AMap aMap, LatLonPoint latLonPoint, int dis) {
        List<LatLng> latLngs;

        if (latLonPoint != null) {
            latLngs = Arrays.asList(new LatLng(latLonPoint.getLatitude() + dis, latLonPoint.getLongitude() + dis),
                    new LatLng(latLonPoint.getLatitude() + dis, latLonPoint.getLongitude() - dis),
                    new LatLng(latLonPoint.getLatitude() - dis, latLonPoint.getLongitude() - dis),
                    new LatLng(latLonPoint.getLatitude() - dis, latLonPoint.getLongitude() + dis));
        } else {
            LatLng cameraLatLng = aMap.getCameraPosition().target;
            latLngs = Arrays.asList(new LatLng(cameraLatLng.latitude + dis, cameraLatLng.longitude + dis),
                    new LatLng(cameraLatLng.latitude + dis, cameraLatLng.longitude - dis),
                    new LatLng(cameraLatLng.latitude - dis, cameraLatLng.longitude - dis),
                    new LatLng(cameraLatLng.latitude - dis, cameraLatLng.longitude + dis));
        }

        return latLngs;
    }
}
