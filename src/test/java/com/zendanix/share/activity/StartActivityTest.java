/*
 * Tests the splash screen. The test first waits until the session holds a ticket. The splash then
 * shows the version and a three-second countdown and opens the home screen only when the countdown
 * ends, finishing itself. Skipping opens home once, and the pending tick adds nothing later. A
 * splash left with back and destroyed opens nothing.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.lib.MainApplication;
import com.zendanix.share.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartActivityTest extends AppTestBase {

    @Test
    public void theSplashCountsDownIntoHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Waits until the user session holds a ticket, so the splash starts from a session that is
        // ready.
        waitFor(() -> UserSession.getInstance(RuntimeEnvironment.getApplication()).getTicket() != null);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // The countdown label starts at 3 seconds.
        assertEquals("跳过(3)", ((TextView) splash.findViewById(R.id.info)).getText().toString());

        // After 2 of the 3 seconds nothing has started, and one more second brings the count to
        // zero, which opens MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void skippingOpensHomeOnceAndLeavingOpensNothing() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A click on the countdown label skips the wait and opens home at once.
        splash.findViewById(R.id.info).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Idling 5 seconds, past where the countdown would end, shows that the timer left running
        // does not open home a second time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull("the pending tick opens nothing", shadowOf(splash).getNextStartedActivity());

        // The controller is kept so the splash can be driven through pause, stop and destroy after
        // back.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull("a splash left with back opens nothing", shadowOf(left.get()).getNextStartedActivity());
    }
}
