/*
 * Binds the first three pictures of a module to three image views, loading each through an
 * AbstractDraweeLoader and then wiring the clicks. At least three pictures are needed and any
 * extras are ignored. With fewer, initData returns before it changes any field or view. initData
 * sets the picture fields that onClick then reads, so the click binding comes after the loads.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.view.View;

import cn.fenvonix.thbase.network.AbstractDraweeLoader;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity.Picture;

import com.facebook.drawee.view.SimpleDraweeView;

public class IndexedImageViewHolder extends BaseRecycleViewHolder {
    public SimpleDraweeView imageView1;
    public SimpleDraweeView imageView2;
    public SimpleDraweeView imageView3;

    public Picture firstPicture;
    public Picture secondPicture;
    public Picture thirdPicture;

    public IndexedImageViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);
    }

    /**
     * A null picture is skipped. Otherwise the loader gets pic_url, the 328x328 default drawable
     * in both drawable slots, and width over height as the ratio: 984 by 328 gives 3.
     */
    public void loadPictureAt(Picture picture,SimpleDraweeView imageView,int position){
        if(picture!=null){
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
        // With fewer than three pictures it returns early, which keeps get(2) from throwing and
        // leaves the earlier bind's fields and images in place.
        if (contentEntity.pictures.size()<3)return;
        firstPicture = contentEntity.pictures.get(0);
        secondPicture = contentEntity.pictures.get(1);
        thirdPicture = contentEntity.pictures.get(2);

        loadPictureAt(firstPicture,imageView1,0);
        loadPictureAt(secondPicture,imageView2,1);
        loadPictureAt(thirdPicture,imageView3,2);

        // Runs after the fields are set, so the click bindings see this bind's pictures.
        onClick();
    }

    @Override
    public void onClick() {
        // The base click setup runs before the three per-picture bindings.
        super.onClick();
        bindPictureClick(firstPicture,imageView1);
        bindPictureClick(secondPicture,imageView2);
        bindPictureClick(thirdPicture,imageView3);
    }
}
