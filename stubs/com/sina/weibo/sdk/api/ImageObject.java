// Stand-in for the image part of a Weibo share (com.sina.weibo.sdk.api.ImageObject); as nothing is sent,
// the image is not kept.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
