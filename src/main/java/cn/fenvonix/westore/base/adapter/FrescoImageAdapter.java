/*
 * Binds a list of image URL strings to recycler rows, inflating the fresco_image layout into an
 * ImageViewHolder per row; the two protected hooks let subclasses change holder creation or
 * binding.
 */
package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ImageViewHolder;

import java.util.List;

public class FrescoImageAdapter extends SimpleRecyclerAdapter<String, ImageViewHolder> {

    public FrescoImageAdapter(Context context, List<String> data) {
        super(context, R.layout.fresco_image, data);
    }

    @Override
    public ImageViewHolder createViewHolder(View convertView) {
        return createImageHolder(convertView);
    }

    protected ImageViewHolder createImageHolder(View convertView) {
        return new ImageViewHolder(convertView);
    }

    @Override
    public void bindView(ImageViewHolder holder, int row, String url) {
        bindImageUrl(holder, row, url);
    }

    protected void bindImageUrl(ImageViewHolder holder, int row, String url) {
        // Tags the item view with its row index so code holding only the view can recover its
        // position.
        holder.itemView.setTag(row);
        // A null or empty URL skips setImageUrl, leaving the holder's current image as it was.
        if (!TextUtils.isEmpty(url)) {
            holder.setImageUrl(url);
        }
    }
}
