package com.zendanix.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.zendanix.model.image.selector.ImageSelectorActivity;
import com.zendanix.model.image.selector.ImageSelectorHelper;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.WheelView;
import com.zendanix.share.api.ServerApi;
import com.zendanix.share.api.model.ApiResult;
import com.zendanix.share.api.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Tests the profile editor. A guest is sent to login and the screen finishes. A signed-in user
 * fills each row through text dialogs and wheel dialogs and picks an avatar through the image
 * selector and then a square crop. The profile is then submitted. Fetching the profile from the
 * server afterwards must return every edited value and an http icon URL. On a reopened screen,
 * tapping the avatar image opens the gallery.
 */
public class UserInfoActivityTest extends AppTestBase {

    /** Opens a row's dialog, lets the user turn its wheels to the given positions and confirms. */
    private static void pick(UserInfoActivity profile, int row, int[] wheels, int... positions) {
        // Queued main-thread work runs before the latest dialog is read, so the wheel dialog this
        // click opens is the one found.
        profile.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheels and positions pair by index, so positions needs at least as many entries as
        // wheels.
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setPosition(positions[i]);
        }
        dialog.findViewById(R.id.sure).performClick();
    }

    /**
     * Opens a row's text dialog, replaces its text and confirms it.
     */
    private static void type(UserInfoActivity profile, int row, String text) {
        profile.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void anEditedProfileIsSubmittedAndStored() throws Exception {
        UserInfoActivity guest = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Without a session the editor starts login and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signIn(host(), "profile1");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        type(profile, R.id.item_1, "山间跑者");
        type(profile, R.id.item_2, "每天五公里");
        // Sex wheel position 1 is stored as 2, one above the index.
        pick(profile, R.id.item_3, new int[]{R.id.wheel}, 1);
        // Month position 2 and day position 14 come back as month 03 and day 15, so those wheels
        // count from zero.
        pick(profile, R.id.item_4, new int[]{R.id.year, R.id.month, R.id.day}, 40, 2, 14);
        // Stature position 75 is stored as 175, and in the next row weight position 55 is stored
        // as 65.
        pick(profile, R.id.item_5, new int[]{R.id.wheel}, 75);
        pick(profile, R.id.item_6, new int[]{R.id.wheel}, 55);

        // the avatar: a picture from the selector, then the square crop
        File picture = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.head_image_layout).performClick();
        ShadowActivity.IntentForResult selector = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // The selector answers with a one-path list, and the editor replies by starting a crop for
        // result.
        shadowOf(profile).receiveResult(selector.intent, ImageSelectorActivity.RESULT_IMAGES, new Intent()
                .putStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST, new ArrayList<>(Arrays.asList(picture.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageSelectorHelper.REQUEST_CROP, crop.requestCode);
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        assertEquals(500, crop.intent.getIntExtra("outputY", 0));
        // No crop app runs, so the test writes the 500×500 result itself at the output URI the
        // crop intent names.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // -1 is Activity.RESULT_OK, which reports the crop as done.
        shadowOf(profile).receiveResult(crop.intent, -1, new Intent());

        // The right button submits, and the editor finishes once the server accepts the profile.
        profile.findViewById(R.id.right).performClick();
        waitFor(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        UserInfo stored = AppTestBase.<ApiResult<UserInfo>>call(callback -> ServerApi.fetchUserInfo(host(), callback)).getData();
        assertEquals("山间跑者", stored.getName());
        assertEquals("每天五公里", stored.getMotto());
        assertEquals(2, stored.getSex());
        assertEquals("1990-03-15", stored.getBirth());
        assertEquals(175, stored.getStature());
        assertEquals(65, stored.getWeight());
        // The stored icon is an http URL, so the avatar was uploaded and not kept as a local path.
        assertTrue(stored.getIcon(), stored.getIcon().startsWith("http://"));

        // the avatar's image opens the gallery
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The image itself, unlike its surrounding layout, opens the gallery instead of the
        // selector.
        again.findViewById(R.id.head_image).performClick();
        assertEquals(ImageListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
