/*
 * Shows the share images, one row per AD_PIC entry, each sized to the screen width. For each row
 * it starts a display of the picture URL and also builds a loader on the same URL. That loader's
 * onImageSet callback passes the decoded width and height through the static applyImageSize to
 * resizeImage, so a row's height follows its image only after loading succeeds.
 */
package cn.fenvonix.westore.ui.mine.invite.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class ShareImageAdapter extends ListDataAdapter<InviteShareEntity.Data.AD_PIC> implements ListDataAdapter.ViewCreator {
    public ShareImageAdapter(Context context, List<InviteShareEntity.Data.AD_PIC> data) {
        super(context, data);
        setViewCreator(this);
    }

    @Override
    public void updateViewAndData(int position, Object data, Object viewHolder) {
        loadImage(position, (InviteShareEntity.Data.AD_PIC) data, viewHolder);
    }

    public void loadImage(int position, InviteShareEntity.Data.AD_PIC data, Object viewHolder) {
        ImageHolder holder = (ImageHolder)viewHolder;
        // A missing entry or holder leaves the row untouched.
        if (null != data && null != holder) {
            ImageEngine.getInstance().displayImage(data.getPic_url(), holder.imageView);
            // resizes the view to the loaded image's aspect ratio
            new AbstractDraweeLoader(data.getPic_url(), holder.imageView, R.drawable.banner_default, R.drawable.banner_default, -1.0F) {
                // On failure nothing is resized, so the row keeps its current layout size.
                @Override
                public void onImageFailed(String uri, SimpleDraweeView imageView, Throwable failureCause) {
                }

                @Override
                public void onImageSet(String requestUrl, SimpleDraweeView imageView, ImageInfo info) {
                    if (null != info) {
                        ShareImageAdapter.applyImageSize(ShareImageAdapter.this, info.getWidth(), info.getHeight(), imageView);
                    }
                }
            };
        }
    }

    private void resizeImage(int width, int height, View view) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenW = metrics.widthPixels;
        // The 16dp taken off the screen width is converted to pixels at the current density, as is
        // the 14dp top margin below.
        int wMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        int nw = screenW - wMargin;//px
        // The height is scaled by the same factor as the width. For example, on a 1080px screen at
        // density 3, nw is 1032, so a 516x258 image gets a ratio of 2.0 and a height of 516.
        float ratio = 1.0f * nw / width;
        int nh = (int)(ratio * height);
        // These new LinearLayout parameters replace the view's existing ones, so the item layout's
        // own width, height and margins no longer apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nw, nh);
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    @Override
    public int getContentView(int itemType) {
        return R.layout.item_image;
    }

    @Override
    public Object getViewHolder(View convertView, int itemType) {
        return new ImageHolder(convertView);
    }

    public class ImageHolder {
        public SimpleDraweeView imageView;
        public ImageHolder(View view) {
            imageView = (SimpleDraweeView)view.findViewById(R.id.sdv_image);
        }
    }

    /**
     * Forwards to resizeImage on the adapter it is given; the loader passes
     * ShareImageAdapter.this.
     */
    public static void applyImageSize(ShareImageAdapter shareImageAdapter, int width, int height, View view) {
        shareImageAdapter.resizeImage(width, height, view);
    }
}
