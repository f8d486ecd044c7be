/*
 * Turns accelerometer samples into step callbacks on a StepListener. onSensorChanged, the method
 * the sensor framework calls, takes a sample at most every 500 ms and reports a step when the
 * acceleration changed fast enough since the previous sample. detectStep holds a separate scheme
 * that averages the rescaled axes and looks for alternating peaks and troughs of similar size.
 */
package com.zendanix.share.run;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Detects steps and notifies the listener that a step has happened.
 */
public class StepDetector implements SensorEventListener {
    /**
     * Static, so the last step time is shared by every StepDetector in the process.
     */
    private static long lastStepTime = 0;
    int updateInterval = 500;
    long lastUpdateTime;
    float lastX;
    float lastY;
    float lastZ;
    /**
     * Compared against the scaled rate of change computed in onSensorChanged.
     */
    double speedThreshold = 50;

    /**
     * Smallest swing between consecutive extremes that detectStep treats as a step.
     */
    public static float stepThreshold = 1.0f;

    private static long lastDetectTime = 0;

    /**
     * -1 when no step extreme is held, otherwise 0 or 1 for the type of the extreme that last
     * produced a step.
     */
    private int lastExtremaType = -1;

    private Context context;

    private StepListener stepListener;

    public StepDetector(Context context, StepListener stepListener) {

        this.context = context;

        this.stepListener = stepListener;
        /**
         * these values are not for changing.
         */
        int h = 480;
        // With h at 480, offset is 240 and scale[1] is about -4, so an axis reading of 2 maps to
        // 240 - 8 = 232.
        offset = (h * 0.5f);
        scale[0] = -(h * 0.5f * 0.05098581f);
        scale[1] = -(h * 0.5f * 0.016666668f);

    }

    private float[] peaks = new float[6];
    private float[] scale = new float[2];

    private float[] lastDirections = new float[6];
    private float[][] extrema = {
            new float[6],
            new float[6]};
    private float[] lastDiffs = new float[6];
    private float offset;

    public void detectStep(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized(this){
            if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            } else {
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
                if (j == 1) {

                    float vSum = 0;
                    for (int i = 0; i < 3; i++) {
                        final float fvalue = offset + event.values[i] * scale[j];
                        vSum += fvalue;

                    }

                    int k = 0;
                    float v = vSum / 3;

                    // Sign of the change from the previous average; a sign opposite to the last
                    // one means the previous sample was an extreme.
                    float direction = (v > peaks[k] ? 1
                            : (v < peaks[k] ? -1 : 0));
                    if (direction == -lastDirections[k]) {
                        // Direction changed
                        int extType = (direction > 0 ? 0 : 1);
                        extrema[extType][k] = peaks[k];
                        float diff = Math.abs(extrema[extType][k]
                                - extrema[1 - extType][k]);

                        // A step needs a swing above stepThreshold that is more than two thirds of
                        // the last swing, a last swing more than a third of this one, and no held
                        // extreme of the other type; swings of 3 then 2.5 pass, since 2.5 > 2 and
                        // 3 > 0.83.
                        if (diff > stepThreshold) {
                            boolean isAlmostAsLargeAsPrevious = diff > (lastDiffs[k] * 2 / 3);
                            boolean isPreviousLargeEnough = lastDiffs[k] > (diff / 3);
                            boolean isNotContra = (lastExtremaType != 1 - extType);

                            if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough
                                    && isNotContra) {
                                lastDetectTime = System.currentTimeMillis();

                                // 判断时间间隔
                                if (lastDetectTime - lastStepTime > 500) {

                                    stepListener.onStepDetected();
                                    lastExtremaType = extType;
                                    lastStepTime = lastDetectTime;
                                }

                            } else {
                                lastExtremaType = -1;
                            }
                        }
                        // The swing is kept even when it was too small, so the next reversal is
                        // compared against it.
                        lastDiffs[k] = diff;
                    }
                    lastDirections[k] = direction;

                    peaks[k] = v;
                }
            }
        }
    }

    public void onSensorChanged(SensorEvent event) {

        long currentTime = System.currentTimeMillis();
        // The first sample sees a huge interval because lastUpdateTime starts at 0, so its rate
        // comes out near zero and it only seeds lastX, lastY and lastZ.
        long timeInterval = (currentTime - lastUpdateTime);
        if (timeInterval < updateInterval) {
            return;
        }
        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // rate of change of the acceleration vector since the last sample
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval
                * 10000;

        // A change of 3 over 500 ms gives 3 / 500 × 10000 = 60, which reaches 50 and counts one
        // step; the 500 ms throttle caps this at two steps a second.
        if (speed >= speedThreshold) {
            stepListener.onStepDetected();
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
