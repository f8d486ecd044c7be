/*
 * Draws a centred row of outlined circles, one per page, plus one filled circle at the current
 * page. onLayout derives the radius, gap and row start from the view's size, draw places the
 * filled circle at the start position on the first pass, and moveToPosition then sets its x from
 * the page index and scroll offset.
 */
package com.zendanix.share.activity.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class PageIndicator extends View {
    private int count;
    private Paint paint;
    private int radius = 0;
    private int x = 0, y = 0;
    private int p = 0, startX = 0;
    private float currentX = 0, centerY = 0;
    private int position = 0;
    /**
     * Once set in draw, the filled circle is no longer placed by draw; only moveToPosition moves
     * it after that.
     */
    private boolean selectedFound = false;

    public PageIndicator(Context context, int count) {
        super(context);
        init(count);
    }

    public PageIndicator(Context context, int count, int position) {
        super(context);
        init(count);
        this.position = position;
    }

    private void init(int count) {
        this.count = count;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            // Centre of circle i. Example: radius 9, gap 9, i = 2 gives startX + 18*3 - 9 + 18 =
            // startX + 63.
            x = startX + radius * 2 * (i + 1) - radius + p * i;
            canvas.drawCircle(x, y, radius, paint);
            if (!selectedFound && i == position) {
                currentX = x;
                selectedFound = true;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(currentX, centerY, radius, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The radius is half the height and the gap equals the radius. Example: width 300, height
        // 18, count 5 gives radius 9, gap 9 and startX (300 - 90 - 36) / 2 = 87.
        radius = getHeight() / 2;
        centerY = y = getHeight() / 2;
        p = y;
        startX = (getWidth() - radius * 2 * count - p * (count - 1)) / 2;
    }

    public void setFilled(boolean is) {
        if (is) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    public void moveToPosition(int position, float offset) {
        Log.i("PageIndicator", "position " + position + " positionOffset " + offset);
        this.position = position;

        currentX = startX + radius * 2 * (position + 1) - radius + p * position;
        // Each page step is one diameter plus one gap, so an offset of 0.5 with radius 9 and gap 9
        // adds 13.5 px.
        currentX += (radius * 2 + p) * offset;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }
}
