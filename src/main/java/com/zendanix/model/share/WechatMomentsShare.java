/*
 * WechatShare bound to the WXSceneTimeline scene for every request this object sends.
 */
package com.zendanix.model.share;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WechatMomentsShare extends WechatShare {

	public WechatMomentsShare(Activity activity) {
		super(activity, SendMessageToWX.Req.WXSceneTimeline);
	}
	
	
	
}
