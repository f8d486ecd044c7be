// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: only what the app calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
