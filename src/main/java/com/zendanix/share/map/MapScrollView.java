/*
 * Keeps a ScrollView from stealing gestures that start over the map given to setmMapView, so that
 * map can still be dragged and zoomed inside scrolling content; with no map set, scrolling behaves
 * normally.
 */
package com.zendanix.share.map;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.amap.api.maps.TextureMapView;

/**
 * 内嵌地图的 ScrollView：落在地图上的触摸不拦截，交给地图拖动和缩放
 */
public class MapScrollView extends ScrollView {

    private TextureMapView mMapView;
    private Rect mapRect = new Rect();

    public MapScrollView(Context context) {
        super(context);
    }

    public MapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMapView(TextureMapView mapView) {
        this.mMapView = mapView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both sides are in screen coordinates: getGlobalVisibleRect fills mapRect and returns
        // false when the map is off screen. For example, with the map at y 200 to 600, a touch at
        // rawY 300 is left to the map.
        if (mMapView != null && mMapView.getGlobalVisibleRect(mapRect)
                && mapRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
