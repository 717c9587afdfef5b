/*
 * Holder whose root view is itself a SimpleDraweeView. It loads an image from a URL string over a
 * default placeholder and forwards row clicks to an optional listener.
 */
package cn.fenvonix.westore.base.view.holder;

import android.view.View;

import cn.fenvonix.westore.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageViewHolder extends ToggleViewHolder implements View.OnClickListener {
    public SimpleDraweeView imageView;
    public View.OnClickListener clickListener;

    public ImageViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // The cast requires the inflated root to be a SimpleDraweeView; any other view throws
        // ClassCastException.
        this.imageView = (SimpleDraweeView) itemView;
        imageView.getHierarchy().setPlaceholderImage(R.drawable.image_default_328x328);

    }

    public void setImageUrl(String url) {
        imageView.setImageURI(url);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
