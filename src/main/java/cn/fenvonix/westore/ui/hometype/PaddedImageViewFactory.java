/*
 * Builds full-width square image views: each call returns a new SimpleDraweeView with the id sdv.
 * It gets the normal padding on the top, right and bottom but none on the left, the page_bg_wirte
 * color as background, a 1:1 aspect ratio and center-crop scaling. Resources and padding are read
 * once in the constructor.
 */
package cn.fenvonix.westore.ui.hometype;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.westore.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class PaddedImageViewFactory {
    public Context mContext;
    public DisplayMetrics displayMetrics;
    public int padding = 0;
    public Resources resources;

    public PaddedImageViewFactory(Context context) {
        this.mContext = context;
        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
        // A pixel offset, so a fractional dimension is truncated to whole pixels.
        padding = resources.getDimensionPixelOffset(R.dimen.padding_normal);
    }

    public SimpleDraweeView createImageView() {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.setId(R.id.sdv);
        imageView.setPadding(0, padding, padding, padding);
        imageView.setBackgroundColor(resources.getColor(R.color.page_bg_wirte));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The aspect ratio sets the height from the width, so under MATCH_PARENT width the drawee
        // is as tall as it is wide.
        imageView.setAspectRatio(1.0f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
