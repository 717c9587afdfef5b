/*
 * Binds a five-picture module: four slots with an image and a title, and a fifth slot with an
 * image only. initData needs at least five pictures. It stores the first five in fields, loads
 * each one through ImageEngine via bindPicture, then calls onClick to attach click handling from
 * those same fields. Pictures after the fifth are ignored.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity.Picture;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image5ViewHolder extends BaseRecycleViewHolder {
    public SimpleDraweeView imageView1;
    public SimpleDraweeView imageView2;
    public SimpleDraweeView imageView3;
    public SimpleDraweeView imageView4;
    public SimpleDraweeView imageView5;
    public TextView         titleView1;
    public TextView         titleView2;
    public TextView         titleView3;
    public TextView         titleView4;

    public Picture firstPicture;
    public Picture secondPicture;
    public Picture thirdPicture;
    public Picture fourthPicture;
    public Picture fifthPicture;


    public Image5ViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);
        imageView4 = (SimpleDraweeView) itemView.findViewById(R.id.iv_04);
        imageView5 = (SimpleDraweeView) itemView.findViewById(R.id.iv_05);
        titleView1 = (TextView) itemView.findViewById(R.id.tv_01);
        titleView2 = (TextView) itemView.findViewById(R.id.tv_02);
        titleView3 = (TextView) itemView.findViewById(R.id.tv_03);
        titleView4 = (TextView) itemView.findViewById(R.id.tv_04);
    }


    /**
     * Reads the picture from the entity by index rather than from the fields. A null entry skips
     * both the image and the title, and a null titleView means the image is loaded alone.
     */
    public void bindPicture(PicModuleEntity entity, int idx, SimpleDraweeView imageView, TextView titleView) {
        Picture picture = entity.pictures.get(idx);
        if (picture != null) {
            // Uses the 120x120 default drawable in both drawable slots and width over height as
            // the ratio: a 240 by 120 picture gives 2.
            ImageEngine.getInstance().displayImageWithRatio(picture.pic_url, imageView, R.drawable.image_default_120x120, R.drawable.image_default_120x120,picture.width/picture.height);
            if (titleView != null) {
                titleView.setText(picture.pic_name);
            }
        }
    }

    @Override
    public void initData() {
        PicModuleEntity contentEntity = (PicModuleEntity) this.contentEntity;
        // With fewer than five pictures it returns before binding anything, since get(4) would
        // otherwise throw IndexOutOfBoundsException.
        if (contentEntity.pictures.size()<5)return;
        firstPicture = contentEntity.pictures.get(0);
        secondPicture = contentEntity.pictures.get(1);
        thirdPicture = contentEntity.pictures.get(2);
        fourthPicture = contentEntity.pictures.get(3);
        fifthPicture = contentEntity.pictures.get(4);

        bindPicture(contentEntity, 0, imageView1, titleView1);
        bindPicture(contentEntity, 1, imageView2, titleView2);
        bindPicture(contentEntity, 2, imageView3, titleView3);
        bindPicture(contentEntity, 3, imageView4, titleView4);
        // The fifth slot has no title view, so null is passed and only its image loads.
        bindPicture(contentEntity, 4, imageView5, null);

        // Called after the five fields are assigned, so the click bindings use this bind's
        // pictures.
        onClick();
    }

    @Override
    public void onClick() {
        // The base click setup runs before the five per-picture bindings.
        super.onClick();
        bindPictureClick(firstPicture, imageView1);
        bindPictureClick(secondPicture, imageView2);
        bindPictureClick(thirdPicture, imageView3);
        bindPictureClick(fourthPicture, imageView4);
        bindPictureClick(fifthPicture, imageView5);
    }
}
