/*
 * Holds the data for one share as public fields with getters and setters, and ShareButtonListener
 * hands it to the WeChat share calls. Several setters are aliases that write the same field, so
 * whichever is called last wins. For example, setShareText and setContent both fill desc,
 * setBitmap and setThumbBitmap both fill thumbnail, and setShareUrl fills targetUrl.
 */
package cn.fenvonix.westore.common.share;

import android.graphics.Bitmap;

/**
 * Shared entities
 */
public class ShareItem {
    public String mTitle;               // Share title
    public String desc;                 // Share description
    public String imageUrl;             // Share image
    public Bitmap thumbnail;            // Shared thumbnails
    public String targetUrl;            // Share target url
    /**
     * This is kept apart from mTitle: getTitle returns mTitle and getShareTitle returns this
     * field, and neither falls back to the other.
     */
    public String shareTitle;           // Share headlines
    public ShareItem() {
    }
    public String getShareTitle() {
        return shareTitle;
    }
    public void setShareTitle(String mShareTitle) {
        this.shareTitle = mShareTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Text for sharing to the WeChat moments (pyq). */
    public String pyqContent;

    /**
     * There is no getter for this field, so callers read the public field directly.
     */
    public void setPyqContent(String pyqContent) {
        this.pyqContent = pyqContent;
    }

    public void setShareUrl(String shareUrl) {
        setTargetUrl(shareUrl);
    }

    public void setShareText(String text) {
        setDesc(text);
    }

    public void setContent(String content) {
        setDesc(content);
    }

    public void setBitmap(Bitmap bitmap) {
        setThumbnail(bitmap);
    }

    public void setThumbBitmap(Bitmap bitmap) {
        setThumbnail(bitmap);
    }
}
