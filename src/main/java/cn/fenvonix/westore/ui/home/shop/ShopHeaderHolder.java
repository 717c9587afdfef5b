/*
 * A list header that shows a shop's background image, its logo, its name and a tag line. Text
 * setters hide their view when the value is empty, so a missing name or tag takes up no space.
 */
package cn.fenvonix.westore.ui.home.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShopHeaderHolder extends ItemViewHolder {

    private SimpleDraweeView background;
    private SimpleDraweeView logo;
    private TextView mTvShopName;
    private TextView tagView;

    public ShopHeaderHolder(View itemView) {
        super(itemView, R.id.shop_item_header);
        background = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg);
        logo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_logo);
        mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        tagView = (TextView) itemView.findViewById(R.id.tv_shop_tag);
    }

    /**
     * A null or empty string sets GONE, which removes the view from the layout. Otherwise VISIBLE
     * is set again, because a recycled holder may have been hidden before.
     */
    private void bindText(TextView view,String content) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    /**
     * The image goes to the background view; setLogo does the same for the logo view.
     */
    public void setBackground(String url) {
        ImageLoader.load(url)
                .into(background);
    }

    public void setLogo(String url) {
        ImageLoader.load(url)
                .into(logo);
    }

    public void setShopName(String shopName) {
        bindText(mTvShopName,shopName);
    }

    public void setShopTag(String shopTag) {
        bindText(tagView,shopTag);
    }
}
