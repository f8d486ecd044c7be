/*
 * Sends shares through the WeChat SDK to the scene fixed at construction. A link loads its icon
 * asynchronously and is sent from the load callback as a webpage message with that thumbnail. A
 * local image is decoded from disk, wrapped as an image message with a 100x100 thumbnail and sent
 * right away. The constructor creates the API object and registers the app ID, so each new
 * instance registers again.
 */
package com.zendanix.model.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.zendanix.common.http.image.ImageCallback;
import com.zendanix.common.http.image.ImageLoader;
import com.zendanix.common.util.ImageUtil;
import com.zendanix.common.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * scene is the WeChat scene that every request from this object is sent to.
 */
public class WechatShare extends BaseShare {
	public IWXAPI api;
	final int scene;
	public WechatShare(Activity activity,int scene) {
		super(activity);
		this.scene = scene;
		api = WXAPIFactory.createWXAPI(activity, ShareConstants.WECHAT_APP_ID, true);
		api.registerApp(ShareConstants.WECHAT_APP_ID);
	}
	
	@Override
	void shareLink(final String title, final String intro, final String url,String iconUrl) {
		// Without the WeChat app installed, only a toast is shown and the icon is never loaded.
		if (!api.isWXAppInstalled()) {// check weixin apk
			Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			
			// Icon loaded at 200x200 asynchronously, and the share is sent from the callback. If
			// loading fails, nothing is sent and the user is told.
			ImageLoader.getInstance().loadImage(iconUrl, 200, 200, new ImageCallback() {
				
				@Override
				public void onLoadFailed(String uri) {
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onLoadComplete(String uri, final Bitmap bitmap) {
					shareLinkWithThumb(title, intro, url, bitmap);
				}
			});
			
		}
	}
	
	@Override
	public void shareLinkWithThumb(final String title, final String intro,
			final String url, Bitmap bitmap) {
		Bitmap realBitmap = ImageUtil.compressBitmap(-1, bitmap);
		Logger.verbose("share Wechat bitmap "+realBitmap);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = intro;
		msg.setThumbImage(realBitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the current time in milliseconds; shareBitmap adds an img prefix
		// to its own tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
		
	}
	
	public void shareBitmap(String title,Bitmap bitmap){
		WXImageObject wxImageObject = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage(wxImageObject);
		msg.title = title;
		
		// The thumbnail must be scaled before recycle, because a recycled Bitmap can no longer be
		// read. Callers must not use the passed bitmap after this call.
		Bitmap thumBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		bitmap.recycle();
		msg.setThumbImage(thumBitmap);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}
	
	@Override
	void shareLocalImage(String title, String localUrl) {
		// The image is decoded with 500 by 500 size arguments; a null result skips sending and is
		// only logged.
		Bitmap bitmap = ImageUtil.decodeBitmap(localUrl, 500, 500);
		if (bitmap!=null) {
			shareBitmap(title, bitmap);
		} else {
			Logger.verbose("获取图片失败");
		}
		// The base call does nothing, and it runs whether or not the image was sent.
		super.shareLocalImage(title, localUrl);
	}
}
