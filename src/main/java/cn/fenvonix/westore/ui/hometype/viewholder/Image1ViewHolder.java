/*
 * Shows a single picture from a picture module at full screen width and opens that picture's link
 * when the row is tapped. initData takes the module's first picture, then resizes and loads the
 * image only when its URL differs from the one kept in the image view's tag. The constructor's
 * click listener and onClick both read the picture field that initData sets.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image1ViewHolder extends BaseRecycleViewHolder {

    public SimpleDraweeView imageView;
    public PicModuleEntity.Picture picture;

    public Image1ViewHolder(View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a bind has found at least one picture, picture is null and a tap does
                // nothing.
                if (picture != null) {
                    openAction(picture.href_value, modulesEntity.getType());
                }
            }
        });
    }

    @Override
    public void initData() {
        PicModuleEntity picModuleEntity = (PicModuleEntity) contentEntity;
        // With an empty list no picture is assigned here.
        if (picModuleEntity.pictures.size() != 0) {
            picture = picModuleEntity.pictures.get(0);
        }
        if (picture != null) {
            String url = (String) imageView.getTag();
            if (TextUtils.isEmpty(url) || !url.equals(picture.pic_url)) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = actionHandler.mDisplayMetrics.widthPixels;
                // The height keeps the picture's aspect ratio: on a 1080-pixel screen a 540x270
                // picture gives (1080 / 540) * 270 = 540.
                lp.height = (int)((lp.width / picture.width) * picture.height);
                imageView.setLayoutParams(lp);
                loadImage(imageView, picture.pic_url, lp.width, lp.height);
            }
            // The tag is written on every bind, so binding the same URL again finds a match and
            // skips the layout change and reload.
            imageView.setTag(picture.pic_url);
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        bindPictureClick(picture, imageView);
    }

}
