// Stand-in for a shared image in a WeChat message (com.tencent.mm.sdk.modelmsg.WXImageObject).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
