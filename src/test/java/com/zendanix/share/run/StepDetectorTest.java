package com.zendanix.share.run;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDetectorTest {
    private int steps;

    private SensorEvent event(float x, float y, float z) {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        return SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void aJoltIsAStepAStillPhoneIsNot() throws InterruptedException {
        // The detector reads the wall clock, which Robolectric does not move: real pauses.
        StepDetector detector = new StepDetector(RuntimeEnvironment.getApplication(), () -> steps++);
        detector.onSensorChanged(event(0, 0, 9.8f));
        assertEquals("the first sample only sets the baseline", 0, steps);

        Thread.sleep(600);
        detector.onSensorChanged(event(4f, 3f, 9.8f));
        assertEquals("a jolt is a step", 1, steps);

        Thread.sleep(100);
        detector.onSensorChanged(event(0, 0, 9.8f));
        assertEquals("samples closer than 500 ms are skipped", 1, steps);

        Thread.sleep(600);
        detector.onSensorChanged(event(4f, 3f, 9.8f));
        assertEquals("no change, no step", 1, steps);
    }
}
