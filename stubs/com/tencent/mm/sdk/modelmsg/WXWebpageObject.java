// Stand-in for a shared web page in a WeChat message (com.tencent.mm.sdk.modelmsg.WXWebpageObject).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public WXWebpageObject(String webpageUrl) {
    }
}
