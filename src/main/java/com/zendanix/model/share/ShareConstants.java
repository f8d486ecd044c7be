/*
 * App IDs that the share classes pass to the WeChat and Tencent SDK factories.
 */
package com.zendanix.model.share;

public class ShareConstants {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
