/*
 * Custom view that strokes a thin yellow line through a list of points given in the view's own
 * pixel coordinates. setPointList rebuilds the path and requests a redraw. draw paints the path
 * after the normal view drawing, so the line sits on top of it.
 */
package com.zendanix.share.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.zendanix.common.util.DisplayUtil;

import java.util.List;

public class MapPathView extends View {


    private List<Point> points;

    private Path linePath;
    private Paint mPaint;

    public MapPathView(Context context){
        super(context);
        init();
    }

    public MapPathView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public MapPathView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint=new Paint();
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 1dp width is converted to pixels so the line keeps the same thickness across screen
        // densities.
        mPaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(),1.0F));
        mPaint.setAntiAlias(true);
        linePath=new Path();
    }

    public void setPointList(List<Point> pointList){
        // Null lists and lists with fewer than two points are ignored, leaving the previous path
        // on screen.
        if(pointList==null || pointList.size()<2)
            return;
        points=pointList;
        linePath.reset();
        Point point=pointList.get(0);
        linePath.moveTo(point.x,point.y);
        for(int i=1;i<pointList.size();i++){
            point=pointList.get(i);
            linePath.lineTo(point.x,point.y);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);
        canvas.drawPath(linePath,mPaint);
    }
}
