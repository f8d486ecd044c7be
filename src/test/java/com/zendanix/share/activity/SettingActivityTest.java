/*
 * Tests the settings screen and the about screen it opens, with contact details set once for the
 * whole class. A guest sees no exit row, and a signed-in user who taps exit is logged out: the
 * main screen's drawer and header go back to guest values. The about screen shows the version and
 * contacts, and long presses on its image switch the location mode back and forth. The update
 * check first reports that the installed build is current. With a newer version it offers a
 * download, and failed downloads lead to no install, while the real download starts one install
 * intent for the served bytes.
 */
package com.zendanix.share.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.dialog.UpdateDialog;
import com.zendanix.share.download.DownloadInfo;
import com.zendanix.share.download.ApkDownloadManager;
import com.zendanix.share.navigation.PreferenceStore;
import com.zendanix.share.standin.BackendStandIn;
import com.zendanix.share.user.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class SettingActivityTest extends AppTestBase {

    /**
     * Runs once before any test in the class, so the about screen in logoutAndAbout can read these
     * contacts back.
     */
    @BeforeClass
    public static void contact() {
        server.setContact("800012345", "help@run.example");
    }

    /**
     * Returns null unless the latest dialog is an UpdateDialog that is still showing, so waitFor
     * conditions can poll it safely and a dismissed dialog counts as none.
     */
    private static UpdateDialog shownUpdate() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof UpdateDialog && dialog.isShowing() ? (UpdateDialog) dialog : null;
    }

    @Test
    public void logoutAndAbout() {
        // Built before any sign-in, so its exit row must be hidden for a guest.
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.exit).getVisibility());

        signIn(host(), "setting1");
        // The main screen is created before exit is tapped so the test can watch its drawer and
        // header refresh after the logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View exit = setting.findViewById(R.id.exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // Logout reaches the main screen asynchronously, so the test waits for the drawer name to
        // become "--" before checking the header.
        waitFor(() -> "--".equals(text(main.findViewById(R.id.drawer), R.id.name)));
        assertEquals("游客", text(main.findViewById(R.id.main_head_layout), R.id.main_head_nickname));
        assertFalse(UserSession.getInstance(setting).isLoggedIn());
        // The same exit view hides itself after the logout, without the screen being rebuilt.
        assertEquals(View.GONE, exit.getVisibility());

        setting.findViewById(R.id.item_2).performClick();
        // Robolectric records the started intent without launching it, so the about screen is then
        // built from that same intent.
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("当前版本1.0", text(screen.getWindow().getDecorView(), R.id.version));
        assertEquals("800012345", text(screen.findViewById(R.id.item_1), R.id.info));
        assertEquals("help@run.example", text(screen.findViewById(R.id.item_2), R.id.info));
        // Each long press flips GPS mode: the first turns it on with a toast naming android gps,
        // and the second turns it off with a toast naming the other provider.
        screen.findViewById(R.id.image).performLongClick();
        assertTrue(PreferenceStore.isGpsMode(screen));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("android gps"));
        screen.findViewById(R.id.image).performLongClick();
        assertTrue(!PreferenceStore.isGpsMode(screen) && ShadowToast.getTextOfLatestToast().contains("高德"));
    }

    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Version code 1 matches the installed build, so the dialog reports it is current and
        // "sure" closes it.
        server.setVersion(1, "1.0", 1, "", "", null);
        setting.findViewById(R.id.item_1).performClick();
        waitFor(() -> shownUpdate() != null && text(shownUpdate().getWindow().getDecorView(), R.id.content).contains("已经安装了最新版本"));
        shownUpdate().findViewById(R.id.sure).performClick();

        byte[] apk = "PK\3\4 a new build".getBytes("UTF-8");
        // Version code 2 is above the installed one, so the same check now offers a download with
        // the button text "下载".
        server.setVersion(2, "2.0", 1, "新版本", "更稳", apk);
        setting.findViewById(R.id.item_1).performClick();
        waitFor(() -> shownUpdate() != null && "下载".equals(text(shownUpdate().getWindow().getDecorView(), R.id.sure)));

        // failed downloads (a missing file, a reply that isn't an APK, a redirect to https) ask for no install
        List<Integer> states = new ArrayList<>();
        ApkDownloadManager downloads = ApkDownloadManager.getInstance(setting);
        // The listener logs every status code reported, and the loop below waits only for ERROR.
        downloads.setDownloadListener(info -> states.add(info.getCode()));
        for (String bad : new String[]{"http://" + BackendStandIn.HOST + "/files/none.apk", ServerApi.INIT_URL,
                server.moved("https://" + BackendStandIn.HOST + "/files/none.apk")}) {
            // Clearing before each URL keeps an ERROR from the previous URL from ending the next
            // wait early.
            states.clear();
            downloads.startDownload(bad, 2);
            waitFor(() -> states.contains(DownloadInfo.ERROR));
        }

        // and "下载" after them still starts, downloads and asks to install
        shownUpdate().findViewById(R.id.sure).performClick();
        // The install intent is started on the application, not the activity, so it is read from
        // the application's shadow.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the intent points to must hold exactly the bytes the server sent for version 2.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
        assertTrue(install.getData().getPath().contains("/apk/"));
        // Only one install intent was started, so none of the failed downloads asked for an
        // install.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
