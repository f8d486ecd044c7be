package com.zendanix.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.http.request.HttpCallback;
import com.zendanix.common.http.request.RequestManager;
import com.zendanix.model.image.selector.loader.ThumbnailLoader;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;
import com.zendanix.share.download.ApkDownloadManager;
import com.zendanix.share.standin.BackendStandIn;
import com.zendanix.share.user.UserSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base of the job tests: the backend stand-in runs for the test class, and each test's real MainApplication
 * (created from the manifest) starts against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendStandIn().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forgetSession() throws Exception {
        forgetSingletons();
    }

    /**
     * The app's process-wide singletons outlive a test's application, and Robolectric drops the messages still
     * queued on background loopers when a test ends, which would leave a TaskExecutor (one message per task) a
     * task behind for good: the next test builds its own.
     */
    public static void forgetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{UserSession.class, RequestManager.class, ImageLoader.class,
                ThumbnailLoader.class, ApkDownloadManager.class}) {
            // Every listed class must have a static field named "instance". Otherwise reflection
            // throws and teardown fails.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulled so the next getInstance builds a fresh object for the new application.
            instance.set(null, null);
        }
        // and the broadcasts' registry, which would keep every test's screens
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
    }

    /** Runs the main looper, where the app's background work posts its results, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A 15 s wall-clock limit. Passing it throws instead of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs everything queued on the main looper. The sleep then lets background
            // threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // waitFor declares no checked exceptions, so an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Makes an app call and waits for its answer: the reply on success, else an AssertionError with the message. */
    public static <T> T call(Consumer<HttpCallback<T>> request) {
        Reply<T> reply = send(request);
        // Failure is recognised by a non-null message. A failure with a null message returns as a
        // null result.
        if (reply.message != null) {
            throw new AssertionError(reply.code + " " + reply.message);
        }
        return reply.result;
    }

    public static <T> Reply<T> send(Consumer<HttpCallback<T>> request) {
        final Reply<T> reply = new Reply<>();
        request.accept(new HttpCallback<T>() {
            @Override
            public void onSuccess(T result) {
                reply.result = result;
                reply.done = true;
            }

            @Override
            public void onFailure(int code, String message) {
                reply.code = code;
                reply.message = message;
                reply.done = true;
            }
        });
        // Returns after either callback. Never hearing back ends in the 15 s timeout.
        waitFor(() -> reply.done);
        return reply;
    }

    public static class Reply<T> {
        public T result;
        public int code;
        public String message;
        boolean done;
    }

    /** A screen to make the app's calls from: their wait dialogs need an activity. */
    protected static Activity host() {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The system share the screen started last: a chooser around a send of the file at path. */
    public static void assertChoosesToSend(Activity screen, String path) {
        // Takes the next started activity still unread, so an earlier start by the same screen
        // would be found first.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** What the TextView of that id under the root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the screen's TextView of that id shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Registers the account (password "pass1234") and logs it in through UserSession, as the app does. */
    protected static void signIn(Activity activity, String account) {
        UserSession session = UserSession.getInstance(activity);
        // send, not call: tests sign the same account in more than once, and a second register may
        // fail.
        AppTestBase.<ApiResult>send(callback -> session.register(activity, account, "pass1234", callback));
        // The login itself must succeed, or the test fails with the server's code and message.
        AppTestBase.<ApiResult<UserInfo>>call(callback -> session.login(activity, account, "pass1234", callback, false));
    }
}
