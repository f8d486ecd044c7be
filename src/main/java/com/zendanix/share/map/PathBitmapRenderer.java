/*
 * Draws a blue 2dp stroked line through a list of points onto a new bitmap of the requested size.
 * Points are used as bitmap pixel coordinates without scaling, so callers must project them into
 * the w by h area first.
 */
package com.zendanix.share.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.zendanix.common.util.DisplayUtil;

import java.util.List;

public class PathBitmapRenderer {

    private Context mContext;
    private List<Point> points;
    private Path linePath;
    private Paint mPaint;

    private Bitmap mBitmap;

    public PathBitmapRenderer(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dpToPx(mContext, 2.0F));
        mPaint.setAntiAlias(true);
        linePath = new Path();
    }

    public Bitmap renderBitmap(List<Point> pointList, int w, int h) {
        Bitmap bitmap = null;
        // Returns null for fewer than two points, and also when w or h is not positive, even
        // though the path has been built by then.
        if (pointList == null
                || pointList.size() < 2)
            return bitmap;
        points = pointList;
        linePath.reset();
        Point point = pointList.get(0);
        linePath.moveTo(point.x, point.y);
        for (int i = 1; i < pointList.size(); i++) {
            point = pointList.get(i);
            linePath.lineTo(point.x, point.y);
        }
        if (w > 0 && h > 0) {
            // Each call allocates a fresh bitmap; mBitmap keeps only the latest one.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawPath(linePath, mPaint);
            bitmap = mBitmap;
        }
        return bitmap;
    }
}
