/*
 * Shows two pictures from a picture module, each at its own aspect ratio and each opening its own
 * link when tapped. initData first sets the row's top padding from the module's position. It then
 * takes the first two pictures and reloads both only when their joined URL key differs from the
 * one stored in the first image's tag. Loading goes through ImageEngine with an aspect ratio and a
 * default drawable instead of pixel sizes.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image2X2ViewHolder extends BaseRecycleViewHolder {

    public SimpleDraweeView imageView1, imageView2;

    public PicModuleEntity.Picture firstPicture, secondPicture;

    public Image2X2ViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstPicture != null) {
                    openAction(firstPicture.href_value,modulesEntity.getType());
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondPicture != null) {
                    openAction(secondPicture.href_value, modulesEntity.getType());
                }
            }
        });
    }

    @Override
    public void initData() {

        // The first module gets a top padding equal to its bottom padding, and later modules get
        // none, so only the first row of this kind has space above it.
        if (modulesEntity.isFirst) {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingBottom(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
        }

        PicModuleEntity picModuleEntity = (PicModuleEntity) contentEntity;
        // With fewer than two pictures nothing is assigned or loaded.
        if (picModuleEntity.pictures.size() >= 2) {
            firstPicture = picModuleEntity.pictures.get(0);
            secondPicture = picModuleEntity.pictures.get(1);
            String url = (String) imageView1.getTag();
            // The key joins both URLs, so a change in either one reloads both images.
            String key = firstPicture.pic_url + secondPicture.pic_url;
            if (TextUtils.isEmpty(url) || !url.equals(key)) {
                loadImage(firstPicture, imageView1);
                loadImage(secondPicture, imageView2);
            }
            // The key is stored only on imageView1; imageView2 carries no tag.
            imageView1.setTag(key);
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        bindPictureClick(firstPicture, imageView1);
        bindPictureClick(secondPicture, imageView2);
    }

    /**
     * A null picture is skipped. The ratio passed is width divided by height, so a 656x328 picture
     * gives 2. The same default drawable is passed for both drawable arguments.
     */
    public void loadImage(PicModuleEntity.Picture picture, SimpleDraweeView imageView) {
        if (picture != null) {
            ImageEngine.getInstance().displayImageWithRatio(picture.pic_url, imageView, R.drawable.image_default_328x328, R.drawable.image_default_328x328, picture.width / picture.height);
        }
    }
}
