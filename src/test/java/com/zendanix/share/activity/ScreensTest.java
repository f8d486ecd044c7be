/*
 * Checks several smaller screens under Robolectric, one test each: the protocol web page and its
 * swipe layout, the settings pager, the map service log screen, the single image screen and the
 * humor list. Each test builds its screen with Robolectric.buildActivity or a constructor and
 * feeds it what it reads, such as a started intent, lines logged through MapServiceLogger or a PNG
 * placed in the image loader's cache. It then asserts on the views and state the screen shows.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendanix.common.http.image.ImageConfig;
import com.zendanix.common.util.FileUtils;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.WebSwipeLayout;
import com.zendanix.share.dialog.WaitDialog;
import com.zendanix.share.navigation.MapServiceLogger;
import com.zendanix.share.navigation.StoragePaths;
import com.zendanix.share.pager.SettingsPager;
import com.zendanix.share.standin.BackendStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ScreensTest extends AppTestBase {

    @Test
    public void theProtocolLinkOpensItsPageUnderThePassedTitle() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.protocol_open).performClick();
        Intent open = shadowOf(register).getNextStartedActivity();
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class, open).setup().get();
        // Until the page finishes, the title shows "加载中..." instead of the title passed in the
        // intent.
        assertEquals("加载中...", text(web, R.id.title));

        WebView view = web.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(view);
        assertEquals("http://api.appsite.example/protocol.html", page.getLastLoadedUrl());
        web.onRefresh();
        // A refresh reloads the current page once instead of loading a new URL.
        assertEquals(1, page.getReloadInvocations());
        page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
        // Once the page finishes, the title switches to the web view's own title.
        assertEquals(view.getTitle(), text(web, R.id.title));

        // a layout made in code around content scrolled down leaves a downward drag to the content
        FrameLayout scrolled = new FrameLayout(web);
        scrolled.scrollTo(0, 50);
        WebSwipeLayout built = new WebSwipeLayout(web, scrolled);
        built.addView(scrolled);
        long t = SystemClock.uptimeMillis();
        built.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The touch goes down at y 5 and moves to y 100, a 95 px downward drag. The content is
        // scrolled 50 px down, so the layout leaves the drag to it and does not intercept.
        assertFalse(built.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5, 100, 0)));
    }

    @Test
    public void theSettingsPagerShowsItsFourItems() {
        View pager = new SettingsPager(host()).getView();
        assertEquals("设置身高体重", text(pager.findViewById(R.id.item_user_1), R.id.name));
        assertEquals("下载广州离线地图", text(pager.findViewById(R.id.item_user_4), R.id.name));
    }

    @Test
    public void theLogScreenListsTheFixesNewestFirstAndItsDeleteIconClearsThem() {
        Application app = RuntimeEnvironment.getApplication();
        MapServiceLogger.logMapService(app, "第一个点");
        MapServiceLogger.logMapService(app, "有效坐标");
        FirstActivity log = Robolectric.buildActivity(FirstActivity.class).setup().get();
        String shown = text(log, R.id.log);
        // Entries are listed newest first, each as text ending in a space and the message,
        // followed by a blank line.
        assertTrue(shown, shown.matches(".* 有效坐标\n\n.* 第一个点\n\n"));

        log.findViewById(R.id.right).performClick();
        // The delete icon empties map_service.txt in the log directory, and the test reads the
        // file back to confirm it.
        assertTrue(FileUtils.readLines(StoragePaths.getLogDir(app) + "/map_service.txt").isEmpty());
    }

    @Test
    public void theSingleImageScreenWaitsForItsImageAndClosesWithoutOne() throws Exception {
        // Downloaded before: the loader's disk cache holds it; the second time it comes from memory.
        String url = "http://" + BackendStandIn.HOST + "/files/matrix.png";
        // A 4x3 PNG is written where the loader caches this URL, so the screen finds it without
        // any download.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png",
                new File(ImageConfig.getCachePath(url)));
        for (int i = 0; i < 2; i++) {
            MatrixImageActivity screen = Robolectric.buildActivity(MatrixImageActivity.class,
                    new Intent().putExtra("img_url_key", url)).setup().get();
            // The screen shows a WaitDialog while it loads and hides it once the image is set.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait instanceof WaitDialog);
            waitFor(() -> !wait.isShowing());
            assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
            assertFalse(screen.isFinishing());
        }

        MatrixImageActivity missing = Robolectric.buildActivity(MatrixImageActivity.class,
                new Intent().putExtra("img_url_key", url + ".gone")).setup().get();
        // A URL with nothing cached behind it makes the screen finish after its failed load.
        waitFor(missing::isFinishing);
        // Without "img_url_key" the screen finishes at once, with no wait.
        assertTrue(Robolectric.buildActivity(MatrixImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theHumorRowsShowTheirJokes() {
        HumorListActivity humor = Robolectric.buildActivity(HumorListActivity.class).setup().get();
        ListView list = humor.findViewById(R.id.list_view);
        // The list holds five jokes, and position 4 is the fifth, titled "5、签字".
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("5、签字", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.content)).getText().toString().startsWith("刚上班那会儿"));
    }
}
