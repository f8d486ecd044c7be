/*
 * WechatShare bound to the WXSceneSession scene for every request this object sends.
 */
package com.zendanix.model.share;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WechatSessionShare extends WechatShare {

	public WechatSessionShare(Activity activity) {
		super(activity, SendMessageToWX.Req.WXSceneSession);
	}
	
}
