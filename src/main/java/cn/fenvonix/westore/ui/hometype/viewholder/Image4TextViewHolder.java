/*
 * Shows one to four pictures from a picture module, each with an optional caption, and hides the
 * slots that have no picture. initData branches on the list size, stores the pictures in the slot
 * fields and binds each used slot through bindItem. It then calls onClick itself, so taps are
 * bound after every data bind. Unused images are made INVISIBLE and keep their space in the
 * layout, while unused captions are made GONE. A list with no pictures or more than four leaves
 * every view and field as the last bind left them.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

public class Image4TextViewHolder extends BaseRecycleViewHolder {

    /**
     * 根据数量活动展示View
     **/
    public SimpleDraweeView imageView1, imageView2, imageView3, imageView4;
    //文字View
    public TextView titleView1, titleView2, titleView3, titleView4;

    /**
     * One field per slot, set in initData and read by onClick to bind taps.
     */
    public PicModuleEntity.Picture firstPicture, secondPicture, thirdPicture, fourthPicture;

    public Image4TextViewHolder(View itemView) {
        super(itemView);

        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);
        imageView4 = (SimpleDraweeView) itemView.findViewById(R.id.iv_04);
        titleView1 = (TextView) itemView.findViewById(R.id.tv_01);
        titleView2 = (TextView) itemView.findViewById(R.id.tv_02);
        titleView3 = (TextView) itemView.findViewById(R.id.tv_03);
        titleView4 = (TextView) itemView.findViewById(R.id.tv_04);

    }

    @Override
    public void initData() {
        PicModuleEntity picModuleEntity = (PicModuleEntity) contentEntity;
        // For example, a list of three pictures fills slots one to three and hides slot four's
        // image and caption.
        switch (picModuleEntity.pictures.size()) {
            case 1: {
                firstPicture = picModuleEntity.pictures.get(0);
                bindItem(picModuleEntity, 0, imageView1, titleView1);
                // INVISIBLE keeps the empty slot's space, so the slots that are shown stay in
                // place.
                imageView2.setVisibility(View.INVISIBLE);
                titleView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.INVISIBLE);
                titleView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.INVISIBLE);
                titleView4.setVisibility(View.GONE);
                break;
            }
            case 2: {
                firstPicture = picModuleEntity.pictures.get(0);
                secondPicture = picModuleEntity.pictures.get(1);
                // An earlier bind with fewer pictures may have hidden this image, so it is made
                // visible again before it is bound.
                imageView2.setVisibility(View.VISIBLE);
                bindItem(picModuleEntity, 0, imageView1, titleView1);
                bindItem(picModuleEntity, 1, imageView2, titleView2);
                imageView3.setVisibility(View.INVISIBLE);
                titleView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.INVISIBLE);
                titleView4.setVisibility(View.GONE);
                break;
            }
            case 3: {
                firstPicture = picModuleEntity.pictures.get(0);
                secondPicture = picModuleEntity.pictures.get(1);
                thirdPicture = picModuleEntity.pictures.get(2);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                bindItem(picModuleEntity, 0, imageView1, titleView1);
                bindItem(picModuleEntity, 1, imageView2, titleView2);
                bindItem(picModuleEntity, 2, imageView3, titleView3);
                imageView4.setVisibility(View.INVISIBLE);
                titleView4.setVisibility(View.GONE);
                break;
            }
            case 4: {
                firstPicture = picModuleEntity.pictures.get(0);
                secondPicture = picModuleEntity.pictures.get(1);
                thirdPicture = picModuleEntity.pictures.get(2);
                fourthPicture = picModuleEntity.pictures.get(3);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);
                bindItem(picModuleEntity, 0, imageView1, titleView1);
                bindItem(picModuleEntity, 1, imageView2, titleView2);
                bindItem(picModuleEntity, 2, imageView3, titleView3);
                bindItem(picModuleEntity, 3, imageView4, titleView4);
                break;
            }

            // Zero pictures or more than four land here and change nothing.
            default: {
                break;
            }
        }
        // Binding taps right after the slot fields are set means bindPictureClick sees this bind's
        // pictures.
        onClick();
    }

    @Override
    public void onClick() {
        // The base handling runs first, then each of the four slots is bound with its picture,
        // which is null for a slot no bind has filled yet.
        super.onClick();
        bindPictureClick(firstPicture, imageView1);
        bindPictureClick(secondPicture, imageView2);
        bindPictureClick(thirdPicture, imageView3);
        bindPictureClick(fourthPicture, imageView4);
    }


    /**
     * 绑定图片 以及 文字
     */
    public void bindItem(PicModuleEntity picModuleEntity, int index, SimpleDraweeView imageView, TextView titleText) {

        // The switch in initData passes only indexes below the list size, so this get stays in
        // range.
        PicModuleEntity.Picture picture = picModuleEntity.pictures.get(index);
        // A null entry leaves the slot's image and caption unchanged.
        if (picture != null) {
            imageView.setImageURI(picture.pic_url);
            // The aspect ratio is width over height, so a 400x200 picture gives 2 and the view's
            // height becomes half its width.
            imageView.setAspectRatio(picture.width / picture.height);
            // A caption is shown only for a non-empty name; a null or empty name hides the caption
            // view.
            if (!TextUtils.isEmpty(picture.pic_name)) {
                titleText.setText(picture.pic_name);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }
}
