/*
 * Inflates every layout in R.layout under the app theme in a plain activity and gathers each
 * failure, so that one assertion reports all of them together.
 */
package com.zendanix.share.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zendanix.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application replaces the app's own, so only layout inflation is tested.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        // Each public static field of R.layout holds one layout id, read by reflection.
        for (Field field : R.layout.class.getFields()) {
            try {
                // The parent supplies layout params, but attachToRoot is false so nothing is added
                // to it.
                LayoutInflater.from(activity).inflate(field.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
