/*
 * Runs a demo screen for the picker. A click on image_select_one opens ImageSelectorHelper in crop
 * mode, and the first returned path is shown in resultView through ThumbnailLoader. Every activity
 * result goes to both the SelectImageView and the helper.
 */
package com.zendanix.model.image.selector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norroza.ResourceIds;
import com.zendanix.common.app.activity.BaseAppActivity;
import com.zendanix.common.util.FileUtils;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.model.image.selector.bean.Image;
import com.zendanix.model.image.selector.loader.ThumbnailLoader;
import com.zendanix.model.image.view.SelectImageView;

import java.util.ArrayList;

public class TestActivity extends BaseAppActivity implements ImageSelectorHelper.ImageSelectorCallback
{
    private SelectImageView selectView;
    private ImageView resultView;

    private ImageSelectorHelper imageSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.image_selector_test);
        initViews();
        initSelector();

    }


    private void initViews()
    {
        selectView = getChildView(ResourceIds.IdRes.image_select);
        resultView = getChildView(ResourceIds.IdRes.image_select_image);

    }


    private void initSelector()
    {
        // The crop output goes to sdkapp under the external storage root, made if missing, with a
        // timestamped name so earlier crops are not overwritten.
        String path = FileUtils.getExternalPath("sdkapp") + "crop_" + System.currentTimeMillis() + ".jpg";
        imageSelector = new ImageSelectorHelper(this);
        imageSelector.enableCrop(true, path, 500);
        // Uses request code 402, so the helper acts only on results for 402 and for REQUEST_CROP.
        imageSelector.setRequestCode(ImageSelectorActivity.REQUEST_IMAGE + 1);
        imageSelector.setCallback(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers get every result. The helper ignores request codes other than its own and
        // the crop code.
        if (selectView != null) selectView.onActivityResult(requestCode, resultCode, data);
        if (imageSelector != null) imageSelector.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == ResourceIds.IdRes.image_select_one)
        {
            imageSelector.startSelector();
        }
    }


    @Override
    public void onImagesSelected(ArrayList<String> paths)
    {
        // Reads entry 0 from the helper's list, which is the same list passed as paths. After a
        // crop it holds the crop output path.
        Image image = new Image(imageSelector.getImageList().get(0), "", 0L);
        Bitmap placeholder = ImageUtil.readBitmap(this, ResourceIds.DrawableRes.image_selector_photo);
        ThumbnailLoader.getInstance().display(image, resultView, placeholder);
    }
}
