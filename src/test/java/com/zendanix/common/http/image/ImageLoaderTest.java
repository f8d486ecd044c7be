/*
 * Drives ImageLoader against a loopback HTTP server that answers every path with the same 3 by 2
 * PNG, with the disk cache redirected to a temporary folder. Paths starting with /slow hold their
 * reply on two latches, so a test can act while a download is in flight. Results are read by
 * pumping the main looper until the ImageView shows a bitmap or a listener fires.
 */
package com.zendanix.common.http.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.zendanix.share.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * slowArrived opens when the server receives a slow request; slowRelease lets that reply go.
     */
    private final CountDownLatch slowArrived = new CountDownLatch(1);
    private final CountDownLatch slowRelease = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 3 by 2 size is the marker the tests check to know a bitmap came from this server.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                slowArrived.countDown();
                try {
                    // The wait is bounded, so a test that never releases the latch still lets the
                    // handler finish after ten seconds.
                    slowRelease.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Set before any load, so cache files land in the per-test folder that the rule deletes
        // afterwards.
        ImageConfig.cacheDir = cache.getRoot().getPath() + "/";
    }

    @After
    public void stopServer() throws Exception {
        // Singletons are forgotten first. Then any handler still blocked on a slow reply is
        // released, so stop(0) does not leave it waiting.
        AppTestBase.forgetSingletons();
        slowRelease.countDown();
        server.stop(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idle(done, 500);
    }

    private static void idle(BooleanSupplier done, int rounds) throws InterruptedException {
        // Each round checks the condition first, then runs posted main-thread work such as setting
        // a drawable, then sleeps so loader threads can make progress; 500 rounds come to about
        // ten seconds.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Null when no drawable is set or when it is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void aDownloadedImageIsShownAndCachedOnDisk() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().displayImage(base + "avatar.png", view);

        idleUntil(() -> shown(view) != null);
        assertEquals(3, shown(view).getWidth());
        assertEquals(2, shown(view).getHeight());
        // The cache file named by getCachePath for this URL shows that the download also went to
        // disk.
        assertTrue(new File(ImageConfig.getCachePath(base + "avatar.png")).exists());
    }

    @Test
    public void aMemoryHitTellsTheListenerAndAnEmptyPathDropsTheLoadStillRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView first = new ImageView(app);
        ImageLoader.getInstance().displayImage(base + "photo.png", first);
        idleUntil(() -> shown(first) != null);

        // Same size, so this one comes from memory; the waiting screen still needs to hear of it.
        Bitmap[] told = new Bitmap[1];
        ImageView second = new ImageView(app);
        ImageLoader.getInstance().displayImage(base + "photo.png", second, new EmptyImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                told[0] = loadedImage;
            }
        });
        idleUntil(() -> told[0] != null);
        // assertSame requires the very Bitmap object shown in the first view, not just an equal
        // image.
        assertSame(shown(first), told[0]);

        // A recycled row: the old load is under way when the row is rebound to a user without a picture.
        ImageView row = new ImageView(app);
        ImageLoader.getInstance().displayImage(base + "slow.png", row);
        // Waiting here ensures the request is really in flight before the row is rebound.
        assertTrue(slowArrived.await(10, TimeUnit.SECONDS));
        ImageLoader.getInstance().displayImage("", row);
        slowRelease.countDown();
        File slowCache = new File(ImageConfig.getCachePath(base + "slow.png"));
        // The cache file appears only after slowRelease, so its existence marks that the old
        // download finished.
        idleUntil(slowCache::exists);
        assertTrue(slowCache.exists());
        // The decoded image follows the disk write at once; give it a few rounds to (wrongly) land.
        idle(() -> shown(row) != null, 25);
        // After up to 25 rounds, about half a second, the row must still show nothing.
        assertNull(shown(row));
    }
}
