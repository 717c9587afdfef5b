// Stand-in for Matisse's image loading hook (com.zhihu.matisse.engine.ImageEngine; the loaders keep the
// obfuscated names a/b of the app's copy): a = load a thumbnail, b = load a full image, each with a
// fixed size or a square size plus placeholder. The stand-in picker shows no grid, so it calls none of them.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    boolean supportAnimatedGif();
}
