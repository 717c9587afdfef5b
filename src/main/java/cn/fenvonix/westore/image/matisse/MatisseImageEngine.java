/*
 * Lets the Matisse picker load images through DraweeRequestBuilder. Full images and thumbnails
 * build the same request, with a target size, preview-frame decoding, a center crop and a 300 ms
 * fade, into the given ImageView; thumbnails add a placeholder and use one size for both sides.
 * The GIF methods have empty bodies and supportAnimatedGif() reports false.
 */
package cn.fenvonix.westore.image.matisse;

import app.drawee.DraweeRequestBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

public class MatisseImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, final ImageView imageView, Uri uri) {
        DraweeRequestBuilder.newInstance(context)
                .setResizeDimensions(resizeX, resizeY)
                .setDecodePreviewFrame(true)
                .setSource(uri)
                .setFadeDurationMs(300)
                .setActualImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto(imageView);
    }

    /**
     * Differs from loadImage() only by the placeholder and by passing resize as both width and
     * height.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, final ImageView imageView, Uri uri) {
        DraweeRequestBuilder.newInstance(context)
                .setPlaceholder(placeholder)
                .setResizeDimensions(resize, resize)
                .setDecodePreviewFrame(true)
                .setSource(uri)
                .setFadeDurationMs(300)
                .setActualImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    }

    @Override
    public boolean supportAnimatedGif() {
        return false;
    }
}
