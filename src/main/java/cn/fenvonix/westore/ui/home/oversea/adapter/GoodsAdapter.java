/*
 * Builds and fills the rows of a goods list from OverSeaGoodsEntity items, reusing recycled row
 * views. getView hands each item to buildItemView. That method inflates item_oversea and creates a
 * GoodsHolder only when no recycled view is given; otherwise it takes the holder stored in the
 * view's tag. bindHolder then copies the item's text, image and flag into the holder's views.
 * GoodsHolder looks up the child views once and sizes the product image from the screen width
 * through the adapter's mContext.
 */
package cn.fenvonix.westore.ui.home.oversea.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.ui.home.brand.adapter2.SimpleListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @ClassName:GoodsAdapter Goods的Adpater
 */
public class GoodsAdapter extends SimpleListAdapter<OverSeaGoodsEntity> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(OverSeaGoodsEntity item, int position, View convertView, ViewGroup parent) {
        return buildItemView(item, position, convertView, parent);
    }

    public View buildItemView(final OverSeaGoodsEntity item, final int position, View convertView, ViewGroup parent) {
        GoodsHolder holder = null;
        // A recycled convertView already carries its GoodsHolder in its tag, set when it was first
        // inflated, so the view lookups and image sizing run once per row view rather than once
        // per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_oversea, null);
            holder = new GoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }

        bindHolder(item, position, holder);

        return convertView;
    }

    /**
     * Each field sets its visibility in both branches because a recycled row still shows the
     * previous item's state. Null or empty text makes the view INVISIBLE, which keeps its space so
     * rows stay aligned.
     */
    private void bindHolder(final OverSeaGoodsEntity item, final int position, GoodsHolder holder) {

        if (!TextUtils.isEmpty(item.getGoodsName())) {
            holder.goodsName.setVisibility(View.VISIBLE);
            holder.goodsName.setText(item.getGoodsName());
        } else {
            holder.goodsName.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getSalePrice())) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(item.getSalePrice());
        } else {
            holder.tv_price.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getMarketPrice())) {
            holder.marketPriceText.setVisibility(View.VISIBLE);
            holder.marketPriceText.setText(item.getMarketPrice());
        } else {
            holder.marketPriceText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getTag())) {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText(item.getTag());
        } else {
            holder.tipText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getDiscount())) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(item.getDiscount());
        } else {
            holder.discountText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            ImageEngine.getInstance().displayImageWithPlaceholders(item.getGoodsImg(),
                    holder.goodsImage, R.drawable.shop_image_default,
                    R.drawable.shop_image_default);
        } else {
            // With no image URL the view is reset to the default drawable directly, so a recycled
            // row does not keep the last item's picture.
            holder.goodsImage.setImageResource(R.drawable.shop_image_default);
        }

        // The flag is split across two badges: the first two characters, then characters 2 to 4.
        // "ABCDEF" gives "AB" and "CD" and the rest is not shown, "ABC" gives "AB" and "C", and a
        // flag of one or two characters goes whole into the first badge with the second hidden.
        if (!TextUtils.isEmpty(item.getFlg())) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            try {
                if (item.getFlg().length() > 2) {
                    holder.hotOneText.setVisibility(View.VISIBLE);
                    holder.hotTwoText.setVisibility(View.VISIBLE);
                    holder.hotOneText.setText(item.getFlg().substring(0, 2));
                    if (item.getFlg().length() >= 4) {
                        holder.hotTwoText.setText(item.getFlg().substring(2, 4));
                    } else {
                        holder.hotTwoText.setText(item.getFlg().substring(2, 3));
                    }
                } else {
                    holder.hotOneText.setVisibility(View.VISIBLE);
                    holder.hotTwoText.setVisibility(View.GONE);
                    holder.hotOneText.setText(item.getFlg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a flag both badges are hidden and the container goes INVISIBLE, so its space
            // in the layout is kept.
            holder.hotOneText.setVisibility(View.GONE);
            holder.hotTwoText.setVisibility(View.GONE);
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Holds one row's child views; it is an inner class so its sizing code can read the adapter's
     * mContext.
     */
    public class GoodsHolder {
        public ViewGroup tagContainer;
        public ViewGroup detailContainer;
        public SimpleDraweeView goodsImage;

        public TextView goodsName;
        public TextView hotOneText;
        public TextView hotTwoText;

        public TextView tipText;
        public TextView tv_price;
        public TextView marketPriceText;
        public TextView discountText;

        public GoodsHolder(View view) {
            tagContainer = (ViewGroup) view.findViewById(R.id.ll_tag);
            detailContainer = (ViewGroup) view.findViewById(R.id.ll_detail);
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.iv_goods);
            goodsName = (TextView) view.findViewById(R.id.tv_goods);
            tipText = (TextView) view.findViewById(R.id.tv_tip);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            marketPriceText = (TextView) view.findViewById(R.id.tv_price_orign);
            discountText = (TextView) view.findViewById(R.id.tv_off);
            hotOneText = (TextView) view.findViewById(R.id.tv_hot_one);
            hotTwoText = (TextView) view.findViewById(R.id.tv_hot_two);
            // The market price is drawn with a line through it.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // A 100:100 ratio makes the image square, sized once when the holder is created.
            applyAspectSize(100, 100, goodsImage);
        }//去掉_线

        // 计算缩放比例
        private void applyAspectSize(int ratioWidth, int ratioHeight, View view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();

            // Width is 40% of the screen less twice the left margin, minus the item's right
            // margin: on a 1080 px screen with a 30 px margin and a 20 px right margin, (1080 −
            // 60) × 0.4 − 20 = 388 px.
            int width = (int) (((mContext.getResources().getDisplayMetrics().widthPixels) - mContext
                    .getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_left) * 2) * 0.4f - mContext
                    .getResources().getDimensionPixelSize(R.dimen.oversea_item_margin_right));

            // Height follows the ratio through float math and is truncated by the int cast; for
            // 100:100 it matches the width up to that rounding.
            int height = (int) (1.0f * width / ratioWidth * ratioHeight);
            // With no existing params a LinearLayout one is created; otherwise the existing params
            // are resized in place so their other settings stay.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(width, height);
            } else {
                lp.height = height;
                lp.width = width;
            }
            view.setLayoutParams(lp);
            view.measure(width, height);
        }
    }



}
