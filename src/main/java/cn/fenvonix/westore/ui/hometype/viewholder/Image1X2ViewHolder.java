/*
 * Lays out three pictures from a picture module, the first at full screen width and the second and
 * third at half width each, and each image opens its own link when tapped. The constructor gives
 * each image a click listener that reads the matching picture field, and initData fills those
 * fields from the first three list entries. A key joined from the three URLs is kept in the row's
 * tag, so binding the same pictures again skips resizing and reloading.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image1X2ViewHolder extends BaseRecycleViewHolder {

    public SimpleDraweeView imageView1, imageView2, imageView3;
    public PicModuleEntity.Picture firstPicture, secondPicture, thirdPicture;

    public Image1X2ViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);


        // Each listener reads its picture field at tap time, so it follows whatever initData bound
        // last. A null field means the slot was never bound, and the tap is ignored.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstPicture != null) {
                    openAction(firstPicture.href_value, modulesEntity.getType());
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
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdPicture != null) {
                    openAction(thirdPicture.href_value, modulesEntity.getType());
                }
            }
        });
    }

    @Override
    public void initData() {
        PicModuleEntity picModuleEntity = (PicModuleEntity) contentEntity;
        // With fewer than three pictures nothing is assigned, loaded or tagged on this bind.
        if (picModuleEntity.pictures.size() >= 3) {
            firstPicture = picModuleEntity.pictures.get(0);
            secondPicture = picModuleEntity.pictures.get(1);
            thirdPicture = picModuleEntity.pictures.get(2);
            // The key joins all three URLs, so a change in any one picture makes the key differ
            // and all three images are resized and reloaded.
            String key = firstPicture.pic_url + secondPicture.pic_url + thirdPicture.pic_url;
            String url = (String) itemView.getTag();
            if (TextUtils.isEmpty(url) || !url.equals(key)) {
                ViewGroup.LayoutParams lp1 = imageView1.getLayoutParams();
                lp1.width = actionHandler.mDisplayMetrics.widthPixels;
                // The first image fills the screen width, and its height follows the picture's
                // aspect ratio.
                lp1.height = (int)((lp1.width / firstPicture.width) * firstPicture.height);
                imageView1.setLayoutParams(lp1);
                loadImage(imageView1, firstPicture.pic_url, lp1.width, lp1.height);

                ViewGroup.LayoutParams lp2 = imageView2.getLayoutParams();
                // Half the screen width: on a 1080-pixel screen a 540x540 picture gets width 540
                // and height (540 / 540) * 540 = 540.
                lp2.width = actionHandler.mDisplayMetrics.widthPixels / 2;
                lp2.height = (int)((lp2.width / secondPicture.width) * secondPicture.height);
                imageView2.setLayoutParams(lp2);
                loadImage(imageView2, secondPicture.pic_url, lp2.width, lp2.height);

                ViewGroup.LayoutParams lp3 = imageView3.getLayoutParams();
                lp3.width = actionHandler.mDisplayMetrics.widthPixels / 2;
                lp3.height = (int) ((lp3.width / thirdPicture.width) * thirdPicture.height);
                imageView3.setLayoutParams(lp3);
                loadImage(imageView3, thirdPicture.pic_url, lp3.width, lp3.height);

            }
            // The key is stored after loading, so the next bind with the same three URLs takes the
            // skip path.
            itemView.setTag(key);
        }
    }

    @Override
    public void onClick() {
        // The base handling runs first, then each image is bound with its own picture.
        super.onClick();
        bindPictureClick(firstPicture, imageView1);
        bindPictureClick(secondPicture, imageView2);
        bindPictureClick(thirdPicture, imageView3);
    }

}
