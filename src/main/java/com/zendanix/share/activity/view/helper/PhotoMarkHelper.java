/*
 * Inflates the mark_photo layout with no parent and shows the given bitmap in its image view.
 */
package com.zendanix.share.activity.view.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendanix.share.R;

public class PhotoMarkHelper extends ViewHelper {
    public ImageView photoView;

    public PhotoMarkHelper(Context context, Bitmap image) {
        super(context, R.layout.mark_photo);
        this.photoView = findView(R.id.image);
        photoView.setImageBitmap(image);
    }
}
