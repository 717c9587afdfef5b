/*
 * Shows a goods theme's banner image across the full screen width, sized to the picture's
 * proportions, and opens the theme's link when tapped. The image view's tag remembers the last
 * loaded URL, so rebinding the same picture skips resizing and reloading.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsThemeModule;

import com.facebook.drawee.view.SimpleDraweeView;

public class GroupViewTitleHolder1 extends BaseRecycleViewHolder {
    private SimpleDraweeView imageView;
    private GoodsThemeModule group;

    public GroupViewTitleHolder1(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        // Reads the group field at tap time, so the link follows the latest bind.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (group != null) {
                    openLink(group.getHref_value());
                }
            }
        });
    }

    @Override
    public void initData() {
        group = modulesEntity.group;
        String tag = (String) imageView.getTag();
        String pic_url = group.getPic_url();
        // A null or empty tag means nothing has been loaded into this view yet.
        if (TextUtils.isEmpty(tag) || !tag.equals(pic_url)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = actionHandler.mDisplayMetrics.widthPixels;
            // Height keeps the picture's proportions: a screen 1080 pixels wide with a 540 by 200
            // picture gives 1080 / 540 * 200 = 400.
            layoutParams.height = (int) (layoutParams.width /
                    group.getPic_width() * group.getPic_height());
            imageView.setLayoutParams(layoutParams);

            loadImage(imageView, pic_url, layoutParams.width, layoutParams.height);
        }
        // Stored after the check so the next bind with the same URL skips the work above.
        imageView.setTag(pic_url);

    }
}
