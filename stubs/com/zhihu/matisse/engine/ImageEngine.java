// Stand-in for Matisse's image loading hook (com.zhihu.matisse.engine.ImageEngine): a thumbnail is loaded
// square with a placeholder, a full image at a fixed size, each also in a GIF variant. The stand-in picker
// shows no grid, so it calls none of them.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
