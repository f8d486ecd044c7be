/*
 * Drives three demo screens through Robolectric: the image grid with its single-pick-and-crop
 * button, the share screen, and the media loader with the picker activity. Pickers, croppers and
 * cameras never run; the test reads the intents each screen starts and feeds results back by hand.
 * Small PNGs of distinct widths are written wherever a screen expects files, so the width shows
 * which image ended up displayed.
 */
package com.zendanix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.norroza.lib.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zendanix.model.image.selector.ImageSelectorActivity;
import com.zendanix.model.image.selector.TestActivity;
import com.zendanix.model.image.selector.loader.MediaLoader;
import com.zendanix.model.image.view.SelectImageView;
import com.zendanix.model.share.ShareTetActivity;
import com.zendanix.share.AppTestBase;
import com.zendanix.share.MediaStoreRows;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class DemoScreensTest extends AppTestBase {

    private static File png(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        // Height is fixed at 5; only the width varies, and it acts as the marker.
        ImageIO.write(new BufferedImage(width, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Plays the picker: hands the paths back for the request just started. */
    private static IntentForResult pick(Activity demo, int count, String... paths) {
        // Takes the picker request the screen has just started and checks that it asked for count
        // images.
        IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(count, request.intent.getIntExtra(ImageSelectorActivity.EXTRA_IMAGE_COUNT, 0));
        shadowOf(demo).receiveResult(request.intent, ImageSelectorActivity.RESULT_IMAGES, new Intent()
                .putStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST, new ArrayList<>(Arrays.asList(paths))));
        // Returns whatever the screen started after receiving the paths, or null if it started
        // nothing.
        return shadowOf(demo).getNextStartedActivityForResult();
    }

    @Test
    public void theGridPicksUpToNineAndTheButtonCropsOneIntoTheResult() throws Exception {
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        SelectImageView grid = demo.findViewById(R.id.image_select);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Count 9 is the grid's limit, and a null follow-up means no crop was started.
        assertNull("a grid pick is not cropped", pick(demo, 9, "/a.png", "/b.png"));
        assertEquals(Arrays.asList("/a.png", "/b.png"), grid.getImageList());

        demo.findViewById(R.id.image_select_one).performClick();
        IntentForResult crop = pick(demo, 1, "/c.png");
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request asks for 500-pixel output and leaves the grid's earlier list unchanged.
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        assertEquals(Arrays.asList("/a.png", "/b.png"), grid.getImageList());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue("the crop app finds its folder", new File(out.getPath()).getParentFile().isDirectory());
        // Writes a 7-wide image at the crop output path, as a cropper would; the wait below passes
        // only once that file is shown.
        png(new File(out.getPath()), 7);
        shadowOf(demo).receiveResult(crop.intent, Activity.RESULT_OK, null);
        ImageView result = demo.findViewById(R.id.image_select_image);
        waitFor(() -> ((BitmapDrawable) result.getDrawable()).getBitmap().getWidth() == 7);
    }

    @Test
    public void eachShareButtonSendsTheTestImageToItsTarget() throws Exception {
        String path = png(new File(Environment.getExternalStorageDirectory(), "share_test.png"), 8).getPath();
        // The static send records are cleared so that entries from earlier tests do not inflate
        // the counts.
        WXAPIFactory.sent.clear();
        Tencent.sharedToQQ.clear();
        ShareTetActivity demo = Robolectric.buildActivity(ShareTetActivity.class).setup().get();
        // The buttons are clicked in this order, so the two WXAPIFactory sends are scene 0 and
        // then scene 1, and the sys button is checked last by assertChoosesToSend.
        for (int id : new int[] {R.id.wxpy, R.id.wxpyq, R.id.qq, R.id.qqzone, R.id.sys}) {
            demo.findViewById(id).performClick();
        }

        assertEquals(2, WXAPIFactory.sent.size());
        assertEquals(0, WXAPIFactory.sent.get(0).scene);
        assertEquals(1, WXAPIFactory.sent.get(1).scene);
        assertEquals(2, Tencent.sharedToQQ.size());
        for (Bundle qq : Tencent.sharedToQQ) {
            // Both Tencent.sharedToQQ bundles must point at the local file written above.
            assertEquals(path, qq.getString("imageLocalUrl"));
        }
        assertChoosesToSend(demo, path);
    }

    @Test
    public void thePickerListsEachFolderOnceAndKeepsACameraPhotoAcrossARecreate() throws Exception {
        File picture = png(new File(Environment.getExternalStorageDirectory(), "DCIM/a.png"), 4);
        ContentValues row = new ContentValues();
        // One image row, served by MediaStoreRows under the media authority registered below.
        row.put(MediaStore.Images.Media._ID, 1);
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "a.png");
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, 1L);
        MediaStoreRows.rows.clear();
        MediaStoreRows.rows.add(row);
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");

        // the media store changes after the first load, and the loader delivers again
        Activity host = host();
        List<Integer> delivered = new ArrayList<>();
        // The callback records only how many folders each delivery carried.
        new MediaLoader(host, folders -> delivered.add(folders.size()));
        waitFor(() -> delivered.size() == 1);
        // Reports a content change on loader 0, which must cause a second delivery.
        host.getLoaderManager().getLoader(0).onContentChanged();
        waitFor(() -> delivered.size() == 2);
        // Both deliveries carry two folders, the all-pictures entry and DCIM, so the reload does
        // not add the folder a second time.
        assertEquals("所有图片 and DCIM", Arrays.asList(2, 2), delivered);

        // the system rebuilds the picker while the camera is in front
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<ImageSelectorActivity> controller = Robolectric.buildActivity(ImageSelectorActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Position 0 starts a camera request whose EXTRA_OUTPUT names the photo file.
        grid.performItemClick(null, 0, 0);
        IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(photo.getPath()), 6);
        // recreate builds a new activity instance and the result is delivered to that instance, so
        // the photo path must survive the rebuild to appear in the result list.
        ImageSelectorActivity picker = controller.recreate().get();
        picker.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST));
    }
}
