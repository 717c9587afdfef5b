/*
 * Adapter for activity messages: each row shows a remote image above the title, content and
 * formatted creation time of a MsgListEntity. Image loading goes through an anonymous
 * AbstractDraweeLoader subclass. Its onImageSet callback passes the image's width and height to
 * resizeToAspectRatio, which gives the image's container a fixed width and a height matching the
 * image's ratio. Deletion is not wired for these rows.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgListEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * <p>文件描述:[活动消息适配器]</p>
 */

public class MsgListAdapter extends MsgBaseAdapter<MsgListEntity> {

    public MsgListAdapter(Context context, List data) {
        super(context, data);
    }

    public class MsgListViewHolder {
        public ViewGroup imageContainer;
        public SimpleDraweeView image;
        public TextView title;
        public TextView tv_time;
        public TextView subtitle;

        public MsgListViewHolder(View view) {
            imageContainer = (ViewGroup) view.findViewById(R.id.ll_img);
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_img);
            title = (TextView) view.findViewById(R.id.tv_main);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            subtitle = (TextView) view.findViewById(R.id.tv_sub);
        }
    }

    public void bindItemData(int position, MsgListEntity itemData,
    		Object itemViewHolder) {
        MsgListViewHolder holder = (MsgListViewHolder) itemViewHolder;

        if (holder == null || itemData == null) {
            return;
        }
        // Copied to a final local so the anonymous loader callback can resize this row's container
        // later.
        final ViewGroup imageContainer = holder.imageContainer;
        // The same default drawable is passed for both drawable arguments; the loader object is
        // not kept, and its callbacks do the follow-up work.
        new AbstractDraweeLoader(itemData.getImg_url(), holder.image, R.drawable.image_banner_amplification_default,
                R.drawable.image_banner_amplification_default, -1.0F) {
            @Override
            public void onImageSet(String url, SimpleDraweeView draweeView, com.facebook.imagepipeline.image.ImageInfo info) {
                // Without image info the container keeps its current size.
                if (info != null) {
                    MsgListAdapter.this.resizeToAspectRatio(info.getWidth(), info.getHeight(), imageContainer);
                }
            }

            // A failed load leaves the container's size unchanged.
            @Override
            public void onImageFailed(String url, SimpleDraweeView draweeView, Throwable throwable) {
            }
        };

        holder.title.setText(itemData.getTitle());
        holder.subtitle.setText(itemData.getContent());
        holder.tv_time.setText(formatTime(itemData.getCreated_at()));
    }

    @Override
    public int getContentView(int position) {
        return R.layout.item_msg_activity;
    }

    @Override
    public Object getViewHolder(View view, int position) {
        return new MsgListViewHolder(view);
    }

    @Override
    public void updateViewAndData(int position, MsgListEntity itemData, Object itemViewHolder) {
        bindItemData(position, itemData, itemViewHolder);
    }

    /**
     * Sizes the view to the screen width minus padding, keeping the image's aspect ratio.
     */
    private void resizeToAspectRatio(int imageWidth, int imageHeight, View targetView) {
        // The cast expects margin-capable layout params; if none are set yet, new ones are created
        // below.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        int dispWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int pad_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources()
                .getDisplayMetrics());
        // Width is the screen width minus four 8dp paddings, and height scales by the image's
        // ratio. Example: a 1080px screen at density 3 gives 24px padding and a width of 984, so a
        // 600x300 image gets a height of 492.
        dispWidth = dispWidth - pad_px * 4;
        int dispHeight = (int) ((dispWidth * 1.0f / imageWidth) * imageHeight);
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(dispWidth, dispHeight);
        } else {
            lp.width = dispWidth;
            lp.height = dispHeight;
        }
        targetView.setLayoutParams(lp);
    }

}
