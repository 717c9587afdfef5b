/*
 * Binds goods items to horizontally scrolling cards that show an image, an ellipsized name, the
 * sale price and a struck-through original price, and opens the goods detail screen on tap. The
 * base adapter is given the item layout and the list. Creating a holder records the layout width
 * in itemWidth, which the inner holder's text helpers read when they ellipsize the name. Binding
 * first hides the original price and shows it again only when the market price is a real value
 * that differs from the sale price, so recycled cards never keep an earlier item's price.
 */
package cn.fenvonix.westore.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * <pre>
 *   水平滑动的商品列表
 */
public class HorizontalScrollGoodsAdapter extends SimpleRecyclerAdapter {

    public Context mContext;
    /**
     * Pixel width used to ellipsize goods names; set in newGoodsHolder and shared by every holder
     * of this adapter.
     */
    public float itemWidth;

    public HorizontalScrollGoodsAdapter(Context context,List<PriceUtils.GoodsItem> items) {
        super(context, R.layout.horizontal_scroll_goods_item,items);
        mContext = context;
    }

    @Override
    public ToggleViewHolder createViewHolder(View itemView) {
        return newGoodsHolder(itemView);
    }

    public GoodsViewHolder newGoodsHolder(View itemView) {
        // Layout params are read before the view is measured, so this is the width the item layout
        // declares; each new holder overwrites the shared value.
        itemWidth = itemView.getLayoutParams().width;
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void bindView(ToggleViewHolder holder, final int position, Object obj) {
        // Casts to the concrete holder and item types, so the list passed to the constructor must
        // hold PriceUtils.GoodsItem objects.
        bindGoods((GoodsViewHolder) holder, position, (PriceUtils.GoodsItem) obj);
    }

    public void bindGoods(GoodsViewHolder holder, int position, final PriceUtils.GoodsItem item) {
        // A null item returns before any view is touched, so a recycled card keeps whatever the
        // previous item bound.
        if (item == null) {
            return;
        }
        String imageUrl = item.getGoodsImg();
        ImageLoader.load(imageUrl).into(holder.goodsImage);
        holder.setTextEllipsize(holder.goodsName, item.getGoodsName(), true);
        holder.setTextIfPresent(holder.goodsPrice, item.getSalePrice());
        // Hidden first on every bind; the branch below is the only way it becomes visible again.
        holder.hidePrice(holder.originPrice);
        // The literal text "null", in any case, counts as missing. Example: market 99.00 and sale
        // 79.00 shows a struck 99.00, while a market price of 79.00 equal to the sale price stays
        // hidden.
        if (!TextUtils.isEmpty(item.getMarketPrice()) && !item.getMarketPrice().equalsIgnoreCase("null")) {
            if (!item.getMarketPrice().equalsIgnoreCase(item.getSalePrice())) {
                holder.setPlainText(holder.originPrice, item.getMarketPrice());
            }
        }
        holder.goodsPrice.requestLayout();
        // A new listener is set on each bind, so a tap opens the item currently bound rather than
        // the one the recycled view first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.start(mContext, item.getGoodsId());
            }
        });
    }

    public class GoodsViewHolder extends ToggleViewHolder {
        public SimpleDraweeView goodsImage;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView originPrice;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_image);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            originPrice = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // Strike-through is set once per holder, so every original price this holder draws is
            // crossed out.
            originPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        public void setTextIfPresent(TextView textView, String text) {
            setTextEllipsize(textView, text, false);
        }
        /**
         * Empty or null text only clears the view and leaves its visibility unchanged; non-empty
         * text goes through applyText, which also makes the view visible.
         */
        public void setTextEllipsize(TextView textView, String text, boolean isEllipsize) {
            if (TextUtils.isEmpty(text)) {
                clearText(textView);
            } else {
                applyText(textView, text, isEllipsize);
            }
        }
        public void setPlainText(TextView textView, String text) {
            applyText(textView, text, false);
        }
        public void applyText(TextView textView, String text, boolean isEllipsize) {
            if (isEllipsize) {
                // TextUtils.ellipsize cuts the text with a trailing ellipsis so it fits itemWidth
                // when measured with this view's paint.
                textView.setText(TextUtils.ellipsize(text, textView.getPaint(), itemWidth, TextUtils.TruncateAt.END));
            } else {
                textView.setText(text);
            }
            textView.setVisibility(View.VISIBLE);
        }

        public void hidePrice(TextView view) {
            clearText(view);
            view.setVisibility(View.GONE);
        }

        public void clearText(TextView view) {
            view.setText("");
        }

    }
}
