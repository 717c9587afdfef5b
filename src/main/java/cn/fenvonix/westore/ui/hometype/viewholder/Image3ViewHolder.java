/*
 * Binds a module of exactly three pictures to three image views. The constructor looks up the
 * views. initData casts the inherited content entity, stores the three pictures in fields and
 * starts an image load for each. It then calls onClick, which hands each stored picture and its
 * view to the inherited bindPictureClick. The fields are shared between initData and onClick, so
 * the click binding has to run after they are set.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity.Picture;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image3ViewHolder extends BaseRecycleViewHolder {
    public SimpleDraweeView imageView1;
    public SimpleDraweeView imageView2;
    public SimpleDraweeView imageView3;

    public Picture firstPicture;
    public Picture secondPicture;
    public Picture thirdPicture;

    public Image3ViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);
    }

    /**
     * A null picture is skipped. Otherwise the loader gets pic_url, the 328x328 default drawable
     * in both drawable slots, and width over height as the ratio: a 656 by 328 picture gives 2.
     */
    public void loadPicture(Picture picture,SimpleDraweeView imageView){
        if (picture!=null){
            // the loader starts loading on construction; the callbacks do nothing here
            new AbstractDraweeLoader(picture.pic_url, imageView, R.drawable.image_default_328x328, R.drawable.image_default_328x328,picture.width/picture.height){
                @Override
                public void onImageSet(String url, SimpleDraweeView view, com.facebook.imagepipeline.image.ImageInfo info) {
                }

                @Override
                public void onImageFailed(String url, SimpleDraweeView view, Throwable throwable) {
                }
            };
        }
    }

    @Override
    public void initData() {
        PicModuleEntity contentEntity = (PicModuleEntity) this.contentEntity;
        // Any count other than three returns before a field or view is touched, so the holder
        // keeps whatever an earlier bind left in it.
        if(contentEntity.pictures.size()!=3)return;
        firstPicture = contentEntity.pictures.get(0);
        secondPicture = contentEntity.pictures.get(1);
        thirdPicture = contentEntity.pictures.get(2);
        loadPicture(firstPicture,imageView1);
        loadPicture(secondPicture,imageView2);
        loadPicture(thirdPicture,imageView3);

        // Called only after the three fields are assigned, so the click bindings see this bind's
        // pictures.
        onClick();
    }

    @Override
    public void onClick() {
        // The base click setup runs first, before the per-picture bindings.
        super.onClick();
        bindPictureClick(firstPicture,imageView1);
        bindPictureClick(secondPicture,imageView2);
        bindPictureClick(thirdPicture,imageView3);
    }
}
