// Stand-in for a WeChat share message (com.tencent.mm.sdk.modelmsg.WXMediaMessage): title, description,
// thumbnail and the shared object. As nothing is sent, the thumbnail and the object are not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;

    public WXMediaMessage(IMediaObject mediaObject) {
    }

    public void setThumbImage(Bitmap bitmap) {
    }
}
