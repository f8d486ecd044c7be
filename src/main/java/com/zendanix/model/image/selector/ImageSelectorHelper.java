/*
 * Starts ImageSelectorActivity for a result and can crop the first picked image to a square. The
 * host activity must pass its onActivityResult calls here. A picker result replaces imageList,
 * then either goes to the callback or starts a crop of the first path into cropUri. A successful
 * crop puts the crop path in place of the first entry and then calls the callback. enableCrop and
 * setCallback must be called before startSelector for cropping and delivery to happen.
 */
package com.zendanix.model.image.selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorHelper
{
    /**
     * A request code separate from the picker's, so crop results can be told apart in
     * onActivityResult.
     */
    public static final int REQUEST_CROP = 607;
    private ArrayList<String> imageList;
    private int maxCount = 9;

    private Activity mActivity;
    private boolean cropEnabled = false;

    private Uri cropUri;
    private int mSize = 100;
    private int requestCode = ImageSelectorActivity.REQUEST_IMAGE;

    private ImageSelectorCallback callback;


    public ImageSelectorHelper(Activity activity)
    {
        imageList = new ArrayList<>();
        mActivity = activity;
    }


    /**
     * Forces single-image mode even when isCut is false. The crop output path is stored as a file
     * Uri.
     */
    public void enableCrop(boolean isCut, String path, int size)
    {
        this.maxCount = 1;
        this.cropEnabled = isCut;
        mSize = size;
        File file = new File(path);
        cropUri = Uri.fromFile(file);
    }


    public void startSelector()
    {
        // In single mode any earlier pick is dropped, so the picker opens with nothing
        // preselected.
        if (maxCount == 1) imageList.clear();
        Intent intent = new Intent(mActivity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_IMAGE_COUNT, maxCount);
        intent.putExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST, imageList);
        mActivity.startActivityForResult(intent, requestCode);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A picker result with null data is ignored. The crop branch does not look at data,
        // because the crop writes its output to cropUri instead.
        if (requestCode == this.requestCode && data != null)
        {
            if (resultCode == ImageSelectorActivity.RESULT_IMAGES)
            {
                ArrayList<String> paths = data
                        .getStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST);
                imageList.clear();
                imageList.addAll(paths);
                Logger.verbose("isCut " + cropEnabled);
                if (cropEnabled)
                    cropFirst();
                else
                    notifyCallback();
            }
        } else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK)
        {
            // Only a finished crop has written its output, which then replaces the first entry.
            if (cropUri != null && !StringUtil.isEmpty(cropUri.getPath()))
            {
                Logger.verbose("coreUri " + cropUri.getPath());
                imageList.set(0, cropUri.getPath());
                notifyCallback();
            }
        }

    }


    private void notifyCallback()
    {
        // The callback gets the helper's own list object, and only when that list is non-empty.
        if (imageList != null && imageList.size() > 0 && callback != null)
            callback.onImagesSelected(imageList);
    }


    private void cropFirst()
    {
        if (imageList != null && imageList.size() > 0)
            startCrop(imageList.get(0));
    }


    private void startCrop(String path)
    {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        // Asks for a 1:1 crop scaled to mSize by mSize (for example 500 gives 500x500), saved as
        // JPEG to cropUri. return-data is false, so no bitmap comes back in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mSize);
        intent.putExtra("outputY", mSize);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }


    public ArrayList<String> getImageList()
    {
        return imageList;
    }


    public void setImageList(ArrayList<String> imageList)
    {
        // Keeps the caller's list object, so the clear and addAll calls in onActivityResult change
        // that same list.
        this.imageList = imageList;
    }


    public void setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
    }


    public void setCallback(ImageSelectorCallback callback)
    {
        this.callback = callback;
    }


    public interface ImageSelectorCallback
    {
        public void onImagesSelected(ArrayList<String> paths);

    }

}
