/*
 * An image view that lets the user pan with one finger, pinch-zoom with two and double-tap to
 * zoom, by editing its own image Matrix, and that reports a single tap after a short delay. The
 * fit scale (minScale) is computed only once both the drawable size, read when an image is set,
 * and the view size, read after the first layout, are known; until then applyFitScale returns
 * early. During a gesture each move restores savedMatrix, captured when a finger goes down, and
 * applies the total movement since then. When the finger lifts, handleDoubleTap either zooms or,
 * if it was not a double tap, checkBounds snaps the scale and position back into range. Single
 * taps go through ClickRunnable after 300 ms, so that a second tap can cancel them before
 * ClickHandler calls the listener.
 */
package com.zendanix.share.activity.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zendanix.common.http.image.FadeImageView;
import com.zendanix.common.util.Logger;

public class MatrixImageView extends FadeImageView {
    /**
     * The three mode values are only compared with one another, never used as numbers.
     */
    private static final int MODE_NONE = 291;
    private static final int MODE_DRAG = 801;
    private static final int MODE_ZOOM = 306;

    /**
     * drawMatrix is what is shown; savedMatrix is the snapshot taken at ACTION_DOWN or
     * ACTION_POINTER_DOWN that every move starts again from.
     */
    private Matrix savedMatrix, drawMatrix;// 用于保存初始matrix 当前的操作matrix
    private PointF lastPoint;// 手指在上次按下或移动时的位置
    private PointF midPoint;// 两个手指的中点
    private int mode = MODE_NONE;// 模式

    /**
     * oldDistance is the finger spacing at the second finger's down event; the zoom factor during
     * a pinch is current spacing / oldDistance.
     */
    private float oldDistance = 1f, oldRotation = 0;// 缩放时两指之间的距离
    private float rotation = 0;

    /**
     * Filled in the order x0, x1, y0, y1, not as x,y pairs.
     */
    private float[] pointerCoords;// 保存第一个手指 第二个手指的x y 4个值

    private int drawableWidth, drawableHeight, viewWidth, viewHeight;// 图片宽高 控件宽高
    /**
     * Stays 0 until applyFitScale has both sizes; isZoomedIn treats 0 as "not zoomed".
     */
    private float minScale;// 最小缩放比例
    /**
     * A multiple of minScale, not an absolute scale: the largest allowed scale is minScale * 4.
     */
    private final float maxScale = 4f;// 最大放大倍数

    /**
     * startTime is set at each ACTION_DOWN; lastClickTime at each lift that was not a double tap.
     */
    private long startTime, lastClickTime;// 用于区分单击和拖动
    private PointF lastClickPoint;// 用户双击判断
    private OnViewClickListener onViewClickListener;

    /**
     * ClickHandler is created with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that constructs this view.
     */
    private ClickRunnable clickRunnable = new ClickRunnable();
    private ClickHandler clickHandler = new ClickHandler();

    public MatrixImageView(Context context) {
        super(context);
        init();
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Compares the current vertical scale with the fit scale. For example, with minScale 0.5 a
     * current scale of 0.75 returns true, and 0.5 returns false.
     */
    public boolean isZoomedIn() {
        if (minScale != 0) {
            float[] values = new float[9];
            drawMatrix.getValues(values);
            float currentScale = values[Matrix.MSCALE_Y];
            if (minScale < currentScale) {
                return true;
            }
        }
        return false;
    }

    private void init() {
        drawMatrix = new Matrix();
        savedMatrix = new Matrix();
        lastPoint = new PointF();
        midPoint = new PointF();
        lastClickPoint = new PointF(0, 0);

        // 初始化宽高
        getDrawableWidthHeight();
        getImageViewWidthHeight();
    }

    private void getDrawableWidthHeight() {
        Drawable d = getDrawable();
        if (d != null) {
            drawableHeight = d.getIntrinsicHeight();
            drawableWidth = d.getIntrinsicWidth();
            // Returns early inside applyFitScale if the view has not been laid out yet.
            applyFitScale(1f);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Re-reads the drawable size and refits, dropping any zoom or pan from the previous image.
        super.setImageBitmap(bm);
        getDrawableWidthHeight();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getDrawableWidthHeight();
    }

    private void getImageViewWidthHeight() {
        ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself on the first layout pass, so the view size is captured once
        // and later size changes are not refitted.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewWidth = getWidth();
                viewHeight = getHeight();
                applyFitScale(1f);
            }
        });
    }

    /**
     * Switches to MATRIX scale type because Android applies setImageMatrix only in that mode. The
     * fit scale is the smaller of the two size ratios, so the whole image fits, then it is
     * multiplied by multiple and centred. Example: view 1080x1920, drawable 2000x1000 gives ratios
     * 0.54 and 1.92, so the fit scale is 0.54, the image is 1080x540 and the offset is (0, 690).
     * With multiple 4 the scale is 2.16 and the offset is (-1620, -120).
     */
    private void applyFitScale(float multiple) {
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        // The zero check keeps the ratios below from dividing by zero.
        if (drawableHeight == 0 || drawableWidth == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        float resultScale;
        float minScaleWidth = viewWidth / (float) drawableWidth;
        float minScaleHeight = viewHeight / (float) drawableHeight;

        // 完整显示图片
        drawMatrix.reset();
        if (minScaleWidth < minScaleHeight) {
            resultScale = minScaleWidth;
        } else {
            resultScale = minScaleHeight;
        }
        // minScale always stores the fit scale itself, whatever multiple is passed.
        minScale = resultScale;
        Logger.verbose("scale " + minScale);
        resultScale = resultScale * multiple;
        drawMatrix.postScale(resultScale, resultScale, 0, 0);
        drawMatrix.postTranslate((viewWidth - drawableWidth * resultScale) / 2f,
                (viewHeight - drawableHeight * resultScale) / 2f);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // 一个手指按下
            case MotionEvent.ACTION_DOWN:
                // 保存当前点位
                savedMatrix.set(drawMatrix);
                // 保存手指的位置
                lastPoint.set(event.getX(), event.getY());
                // 切换到拖动模式
                mode = MODE_DRAG;
                pointerCoords = null;
                startTime = System.currentTimeMillis();
                break;

            // 手指抬起, 不是双击则检查边界
            case MotionEvent.ACTION_UP:
                // There is no break, so ACTION_UP continues into the ACTION_POINTER_UP case and
                // both reset the mode.
                if (!handleDoubleTap(event)) {
                    checkBounds();
                }
            case MotionEvent.ACTION_POINTER_UP:

                // After the second finger lifts, the mode is NONE, so moves of the remaining
                // finger do nothing until the next ACTION_DOWN.
                mode = MODE_NONE;
                // 手势置空
                pointerCoords = null;
                break;

            // 手指移动
            case MotionEvent.ACTION_MOVE:
                // 拖动
                if (mode == MODE_DRAG) {
                    // 重置点位
                    drawMatrix.set(savedMatrix);
                    float dx = event.getX() - lastPoint.x;// x轴移动的距离
                    float dy = event.getY() - lastPoint.y;// y轴移动的距离

                    drawMatrix.postTranslate(dx, dy);
                } else if (mode == MODE_ZOOM && event.getPointerCount() == 2) {
                    float currentMove = spacing(event);// 当前两指间距
                    drawMatrix.set(savedMatrix);
                    // Spacing of 10 px or less is skipped, which keeps the factor from jumping
                    // when the fingers nearly touch. Example: oldDistance 200 and current spacing
                    // 300 scale by 1.5 about the midpoint.
                    if (currentMove > 10f) {
                        float currentScale = (currentMove / oldDistance);
                        drawMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);// 缩放
                    }
                }
                break;

            // 手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(drawMatrix);
                oldDistance = spacing(event);// 两指间距
                // If the two fingers start within 10 px, the mode stays as it was (drag after a
                // down) and no pinch begins.
                if (oldDistance > 10f) {
                    midPoint(midPoint, event);// 中点
                    mode = MODE_ZOOM;// 缩放模式
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldRotation = getAngle(event);
                break;
        }

        // The matrix is applied after every event; returning true keeps the rest of the gesture
        // coming to this view.
        setImageMatrix(drawMatrix);
        return true;
    }

    /**
     * 检查边界
     */
    private void checkBounds() {
        // Three cases: at or below the fit scale, or at or above 4 times it, the image is
        // refitted; between those, only the translation is clamped.
        float[] values = new float[9];
        drawMatrix.getValues(values);
        float currentScale = values[Matrix.MSCALE_Y];

        float tx = values[Matrix.MTRANS_X];
        float ty = values[Matrix.MTRANS_Y];

        Logger.verbose("scale " + minScale + " currentScale " + currentScale);
        // Releasing at or below fit scale snaps back to fit; past maxScale times fit snaps to
        // maxScale times fit.
        if (currentScale <= minScale) {
            applyFitScale(1f);
        } else if (currentScale >= minScale * maxScale) {
            applyFitScale(maxScale);
        } else {
            float dx = tx;
            float dy = ty;
            // boundX is how far the scaled image can shift. Example: drawable width 2000 at scale
            // 1.0 in a 1080-wide view gives boundX 920, so tx is kept in [-920, 0]: 50 becomes 0
            // and -1000 becomes -920. An axis where the image is smaller than the view is centred
            // instead.
            float boundX = Math.abs(drawableWidth * currentScale - viewWidth);// 宽度差
            float boundY = Math.abs(drawableHeight * currentScale - viewHeight);// 高度差

            if (tx > 0) {
                dx = 0;
            } else if (tx < -boundX) {
                dx = -boundX;
            }

            if (ty > 0) {
                dy = 0;
            } else if (ty < -boundY) {
                dy = -boundY;
            }
            // 居中
            if (drawableWidth * currentScale < viewWidth) {
                dx = (viewWidth - drawableWidth * currentScale) / 2f;
            }
            if (drawableHeight * currentScale < viewHeight) {
                dy = (viewHeight - drawableHeight * currentScale) / 2f;
            }

            // 重置点位
            drawMatrix.reset();
            // The matrix is rebuilt from the scale and the clamped offsets only.
            drawMatrix.postScale(currentScale, currentScale);
            drawMatrix.postTranslate(dx, dy);
            setImageMatrix(drawMatrix);
        }
    }

    /**
     * 双击
     */
    private boolean handleDoubleTap(MotionEvent event) {
        // Returns true only for a double tap, which tells onTouchEvent to skip checkBounds. A
        // double tap is a lift within 250 ms and 30 px of the previous recorded lift.
        float[] values = new float[9];
        drawMatrix.getValues(values);

        long currentTime = System.currentTimeMillis();
        Logger.verbose("d time " + (currentTime - lastClickTime));

        if (currentTime - lastClickTime <= 250) {// 双击
            if (Math.abs(event.getX() - lastClickPoint.x) < 30
                    && Math.abs(event.getY() - lastClickPoint.y) < 30) {
                clickRunnable.singleClick = false;// 不是单击, 所以设置标志位为false
                Logger.verbose("双击 false");
                // Zooms in when the scale is below half the maximum. Example: minScale 0.5 gives a
                // maximum of 2.0 and a threshold of 1.0; at scale 0.5 it posts a scale of 2.0/0.5
                // = 4 about the tap point, reaching 2.0. Otherwise it refits.
                if (values[Matrix.MSCALE_X] < minScale * maxScale / 2) {// 放大
                    Logger.verbose("放大 ");
                    drawMatrix.postScale(minScale * maxScale / values[Matrix.MSCALE_X], minScale * maxScale
                            / values[Matrix.MSCALE_X], event.getX(), event.getY());

                    return true;
                } else {// 缩小
                    Logger.verbose("缩小 ");
                    applyFitScale(1f);
                }
                return true;
            }
        } else if (currentTime - startTime <= 500) {// 单击
            if (Math.abs(event.getX() - lastPoint.x) < 30 && Math.abs(event.getY() - lastPoint.y) < 30) {
                if (!isZoomedIn()) {
                    clickRunnable.singleClick = true;
                    clickHandler.postDelayed(clickRunnable, 300);
                }
            }
        }

        // A double tap returns before this line, so only non-double-tap lifts are recorded here.
        lastClickPoint.set(event.getX(), event.getY());
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 两指间距离
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; the event must carry at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 手指中点坐标
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 两手指的夹角
     */
    private float getAngle(MotionEvent event) {
        // atan2 gives the angle of the line from pointer 1 to pointer 0, in degrees from -180 to
        // 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * set点击事件
     */
    public void setOnClickListener(OnViewClickListener onClickListener) {
        // This is an overload taking OnViewClickListener, not View's own setOnClickListener; this
        // listener is the one ClickHandler calls after a confirmed single tap.
        this.onViewClickListener = onClickListener;
    }

    /**
     * Any message triggers the click; the message contents are ignored.
     */
    private class ClickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (onViewClickListener != null)
                onViewClickListener.onClick(MatrixImageView.this);
        }
    }

    /**
     * run reports the click only if no double tap cleared singleClick in the 300 ms wait. Either
     * way it leaves the flag true for the next tap.
     */
    public class ClickRunnable implements Runnable {
        public boolean singleClick = true;

        @Override
        public void run() {
            Logger.verbose("ClickRunnable " + singleClick);
            if (singleClick) {
                clickHandler.sendEmptyMessage(1);
            } else {
                singleClick = true;
            }
            singleClick = true;
            Logger.verbose("ClickRunnable end " + singleClick);
        }
    }

    public static interface OnViewClickListener {
        public void onClick(View v);
    }
}
