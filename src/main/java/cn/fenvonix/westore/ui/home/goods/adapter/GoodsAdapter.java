/*
 * Shows a list of goods in a RecyclerView: each row gets the name, the sale price, an optional
 * struck-through market price and an image, and tapping a row opens GoodsDetailsActivity with that
 * item's goodsId. onCreateViewHolder and onBindViewHolder just forward to createGoodsViewHolder
 * and bindGoods. The constructor keeps the list it is given, and getItemCount reads that list's
 * size.
 */
package cn.fenvonix.westore.ui.home.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 热销商品Adapter
 */
public class GoodsAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    public Context mContext;
    public List<GoodsModuleEntity.Goods> mList;

    public GoodsAdapter(Context context, List<GoodsModuleEntity.Goods> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The listener ignores the captured mHotsGoods and reads the item from the view's tag when
     * clicked, so the tag must already hold the bound item; bindGoods sets it just before calling
     * this.
     */
    public void setGoodsClickListener(View view, final GoodsModuleEntity.Goods mHotsGoods) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsModuleEntity.Goods hotsGoodsItem = (GoodsModuleEntity.Goods) v.getTag();
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", hotsGoodsItem.getGoodsId());
                mContext.startActivity(intent);
            }
        });

    }

    public void bindGoods(GoodsViewHolder viewHolder, int position) {
        GoodsModuleEntity.Goods itemGoods = mList.get(position);

        RichText.of(viewHolder.tv_name).text(itemGoods.getGoodsName());

        viewHolder.tv_price.setText(itemGoods.getSalePrice());

        String strOldPrice = itemGoods.getMarketPrice();
        // The market price is blanked when it is empty, the literal text "null", or equal to the
        // sale price ignoring case; for example sale "9.90" with market "9.90" shows no old price,
        // while market "12.00" is shown crossed out.
        if (TextUtils.isEmpty(strOldPrice) || strOldPrice.equals("null") || itemGoods.getSalePrice().compareToIgnoreCase(strOldPrice) == 0){
            viewHolder.oldPrice.setText("");
        } else {
            viewHolder.oldPrice.setText(strOldPrice);
        }

        ImageEngine.getInstance().displayImageWithPlaceholders(itemGoods.getGoods_img(), viewHolder.image, R.drawable.image_default_328x328, R.drawable.image_default_328x328);
        // The tag is set before the listener is attached because onClick reads the item from the
        // tag; rebinding a recycled row replaces it with the current item.
        viewHolder.itemView.setTag(itemGoods);
        setGoodsClickListener(viewHolder.itemView, itemGoods);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(mInflater.inflate(R.layout.hots_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }


    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView tv_name;
        public TextView tv_price;
        public TextView oldPrice;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            oldPrice = (TextView) itemView.findViewById(R.id.tv_price_before);
            // Strike-through and anti-aliasing are added once when the holder is created, so every
            // old price later bound into this view is drawn crossed out.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
