// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: only what the app calls.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    /** The picture's bytes, taken at once: the caller recycles the bitmap right after. */
    public final byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.toBytes(bitmap);
    }
}
