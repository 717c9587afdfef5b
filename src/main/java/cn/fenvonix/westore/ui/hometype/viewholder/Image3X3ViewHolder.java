/*
 * Lays out one to three pictures side by side, each with an optional title and subtitle under it.
 * Click listeners are installed once in the constructor and read the picture fields only when
 * tapped, so a rebind just has to update those fields. initData first resets slots 2 and 3 to
 * visible and hides every caption. It then fills slot 1, sets the bottom padding from the first
 * picture's isEnd flag, and fills the other slots according to the list size. Unused image slots
 * are made INVISIBLE rather than GONE, so they still take their space in the row.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Image3X3ViewHolder extends BaseRecycleViewHolder {
    public SimpleDraweeView imageView1;
    public TextView         titleView1;
    public TextView         subtitleView1;
    public SimpleDraweeView imageView2;
    public TextView         titleView2;
    public TextView         subtitleView2;
    public SimpleDraweeView imageView3;
    public TextView         titleView3;
    public TextView         subtitleView3;

    public PicModuleEntity.Picture firstPicture;
    public PicModuleEntity.Picture secondPicture;
    public PicModuleEntity.Picture thirdPicture;

    /**
     * Bottom padding the item view had when first bound. It is null until the first initData and
     * then kept, so a non-end item can restore it after an end item changed it.
     */
    private Integer defaultBottomPadding;

    public Image3X3ViewHolder(View itemView) {
        super(itemView);
        imageView1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_01);
        imageView2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_02);
        imageView3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_03);
        titleView1 = (TextView) itemView.findViewById(R.id.tv_01_title);
        titleView2 = (TextView) itemView.findViewById(R.id.tv_02_title);
        titleView3 = (TextView) itemView.findViewById(R.id.tv_03_title);
        subtitleView1 = (TextView) itemView.findViewById(R.id.tv_01_sub);
        subtitleView2 = (TextView) itemView.findViewById(R.id.tv_02_sub);
        subtitleView3 = (TextView) itemView.findViewById(R.id.tv_03_sub);

        // The field is checked at tap time, and a null picture makes the tap do nothing.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstPicture != null) {
                    // Passes the picture's href_value and the inherited module's type to the
                    // inherited openAction.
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
        // The reset is needed because a recycled holder may still carry visibility from an earlier
        // item with fewer pictures or different captions.
        titleView1.setVisibility(View.GONE);
        subtitleView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        titleView2.setVisibility(View.GONE);
        subtitleView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.VISIBLE);
        titleView3.setVisibility(View.GONE);
        subtitleView3.setVisibility(View.GONE);


        PicModuleEntity contentEntity = ((PicModuleEntity) this.contentEntity);
        List<PicModuleEntity.Picture> pictures = contentEntity.pictures;
        // Index 0 is read without a size check, so the list must hold at least one picture or get
        // throws.
        firstPicture=pictures.get(0);
        // Captured once, before any setPadding below, so it records the layout's own value and not
        // one this method applied.
        if (defaultBottomPadding == null) {
            defaultBottomPadding = view.getPaddingBottom();
        }
        // the last module gets its right padding as bottom padding too
        if(firstPicture.isEnd){
            view.setPadding(view.getPaddingLeft(),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingRight());
        } else {
            // Restoring the saved value undoes an end item's padding when this holder is reused
            // for a non-end item.
            view.setPadding(view.getPaddingLeft(),view.getPaddingTop(),view.getPaddingRight(),defaultBottomPadding);
        }

        imageView1.setImageURI(firstPicture.pic_url);
        // The ratio is width over height: a 656 by 328 picture gives 2.
        imageView1.setAspectRatio(firstPicture.width / firstPicture.height);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(firstPicture.pic_name)) {
            titleView1.setVisibility(View.GONE);
        } else {
            titleView1.setVisibility(View.VISIBLE);
            titleView1.setText(firstPicture.pic_name);
        }
        if (TextUtils.isEmpty(firstPicture.pic_desc)) {
            subtitleView1.setVisibility(View.GONE);
        } else {
            subtitleView1.setVisibility(View.VISIBLE);
            subtitleView1.setText(firstPicture.pic_desc);
        }


        // A size above three matches no case. Only slot 1 is then filled, and slots 2 and 3 stay
        // visible as reset above.
        switch (contentEntity.pictures.size()) {
            case 1:
                // INVISIBLE keeps the empty slots' space, so the single picture stays in its own
                // column.
                imageView2.setVisibility(View.INVISIBLE);
                titleView2.setVisibility(View.GONE);
                subtitleView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.INVISIBLE);
                titleView3.setVisibility(View.GONE);
                subtitleView3.setVisibility(View.GONE);
                break;
            case 2:
                // With two pictures, slot 2 gets the same image and caption handling as slot 1,
                // and slot 3 is blanked.
                secondPicture= pictures.get(1);
                imageView2.setImageURI(secondPicture.pic_url);
                imageView2.setAspectRatio(secondPicture.width / secondPicture.height);
                if(TextUtils.isEmpty(secondPicture.pic_name)){
                    titleView2.setVisibility(View.GONE);
                }else{
                    titleView2.setText(secondPicture.pic_name);
                    titleView2.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(secondPicture.pic_desc)){
                    subtitleView2.setVisibility(View.GONE);
                }else{
                    subtitleView2.setVisibility(View.VISIBLE);
                    subtitleView2.setText(secondPicture.pic_desc);
                }
                imageView3.setVisibility(View.INVISIBLE);
                titleView3.setVisibility(View.GONE);
                subtitleView3.setVisibility(View.GONE);
                break;
            // With three pictures every slot is filled, and each caption follows the same
            // empty-hides rule.
            case 3:
                secondPicture= pictures.get(1);
                thirdPicture = pictures.get(2);
                imageView2.setImageURI(secondPicture.pic_url);
                imageView2.setAspectRatio(secondPicture.width / secondPicture.height);
                if(TextUtils.isEmpty(secondPicture.pic_name)){
                    titleView2.setVisibility(View.GONE);
                }else{
                    titleView2.setText(secondPicture.pic_name);
                    titleView2.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(secondPicture.pic_desc)){
                    subtitleView2.setVisibility(View.GONE);
                }else{
                    subtitleView2.setVisibility(View.VISIBLE);
                    subtitleView2.setText(secondPicture.pic_desc);
                }
                imageView3.setImageURI(thirdPicture.pic_url);
                imageView3.setAspectRatio(thirdPicture.width / thirdPicture.height);
                if(TextUtils.isEmpty(thirdPicture.pic_name)){
                    titleView3.setVisibility(View.GONE);
                }else{
                    titleView3.setText(thirdPicture.pic_name);
                    titleView3.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(thirdPicture.pic_desc)){
                    subtitleView3.setVisibility(View.GONE);
                }else{
                    subtitleView3.setVisibility(View.VISIBLE);
                    subtitleView3.setText(thirdPicture.pic_desc);
                }
                subtitleView3.setText(thirdPicture.pic_desc);
                break;
        }
    }

    /**
     * Hands each stored picture and its image view to the inherited bindPictureClick. The fields
     * it reads are set by initData, so call it after a bind.
     */
    @Override
    public void onClick() {
        bindPictureClick(firstPicture, imageView1);
        bindPictureClick(secondPicture, imageView2);
        bindPictureClick(thirdPicture, imageView3);
    }

}
