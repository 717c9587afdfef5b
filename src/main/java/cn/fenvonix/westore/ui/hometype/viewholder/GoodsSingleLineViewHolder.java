/*
 * Shows one home-page module as a horizontally scrolling row of goods cards, each with name, sale
 * price, an optional struck-through market price, image, stock status and a divider. The outer
 * holder builds the nested RecyclerView once. initData casts the base class's contentEntity to
 * GoodsModuleEntity and hands its goodsList to GoodsItemAdapter, which copies the list and rebinds
 * the cards. Each card holder keeps the goods it was last bound to, and tapping the card opens
 * GoodsDetailsActivity for that goods id with the outer holder's mContext.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSingleLineViewHolder extends BaseRecycleViewHolder {
    public RecyclerView recyclerView;
    public GoodsItemAdapter adapter;

    public GoodsSingleLineViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager prefetches up to four cards when the row is about to come into the
        // outer list's view, so they are ready before it is shown.
        manager.setInitialPrefetchItemCount(4);
        // Nested scrolling is off, so this inner list does not dispatch its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        adapter = new GoodsItemAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The cast needs contentEntity to already hold a GoodsModuleEntity; any other type throws
        // ClassCastException. A null goodsList is ignored by setData, so the previous cards stay
        // on screen.
        GoodsModuleEntity entity = (GoodsModuleEntity) contentEntity;
        List<GoodsModuleEntity.Goods> goodsList = entity.goodsList;
        adapter.setData(goodsList);
    }

    public class GoodsItemAdapter extends RecyclerView.Adapter {
        public Context mContext;
        public LayoutInflater mInflater;
        public List<GoodsModuleEntity.Goods> mList = new ArrayList<>();

        public GoodsItemAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * A null list leaves the current cards untouched, while an empty one clears them all.
         * Otherwise the copy is replaced in one step and notifyDataSetChanged rebinds every
         * visible card.
         */
        public void setData(List<GoodsModuleEntity.Goods> goodsList) {
            if (goodsList != null) {
                mList.clear();
                mList.addAll(goodsList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public GoodsItemViewHolder createItemHolder(ViewGroup parent, int position) {
            View itemView = mInflater.inflate(R.layout.goods_single_item, parent, false);
            return new GoodsItemViewHolder(itemView);
        }

        public void bindGoods(GoodsItemViewHolder holder, int position) {
            GoodsModuleEntity.Goods good = mList.get(position);
            RichText.of(GoodsItemViewHolder.getNameView(holder)).text(good.getGoodsName());
            // The market price is shown only when it is present and numerically above the sale
            // price. Market "59.9" with sale "39.9" gives 59.9 > 39.9, so it is visible, while
            // "39.9" with "39.9" hides it. INVISIBLE keeps its space, so cards keep the same
            // height. Both strings go through Float.valueOf, which throws on a non-numeric value.
            if (TextUtils.isEmpty(good.getMarketPrice())) {
                GoodsItemViewHolder.getPriceBeforeView(holder).setVisibility(View.INVISIBLE);
            } else {
                float marketPrice = Float.valueOf(good.getMarketPrice());
                float salePrice = Float.valueOf(good.getSalePrice());
                if (marketPrice > salePrice) {
                    GoodsItemViewHolder.getPriceBeforeView(holder).setVisibility(View.VISIBLE);
                } else {
                    GoodsItemViewHolder.getPriceBeforeView(holder).setVisibility(View.INVISIBLE);
                }
            }
            GoodsItemViewHolder.getPriceView(holder).setText("￥" + good.getSalePrice());
            GoodsItemViewHolder.getPriceBeforeView(holder).setText("￥" + good.getMarketPrice());
            ImageEngine.getInstance().displayImageWithPlaceholders(good.getGoodsImg(), GoodsItemViewHolder.getImageView(holder), R.drawable.image_default_120x120, R.drawable.image_default_120x120);
            // The holder stores the bound goods so that its click listener opens the goods now
            // shown, not the goods the recycled view first held.
            holder.setGoods(good);
            // the divider line is hidden only after the last item
            if (position == mList.size() - 1) {
                // With five goods, position 4 hides the divider and positions 0 to 3 show it. Both
                // branches set visibility because cards are recycled.
                GoodsItemViewHolder.getLineImageView(holder).setVisibility(View.INVISIBLE);
            } else {
                GoodsItemViewHolder.getLineImageView(holder).setVisibility(View.VISIBLE);
            }
            // Stock counts as available only when the string is non-empty and parses above zero.
            // For example, "3" hides the status label, while "0" or "" shows it with the
            // trolley_none text.
            if (!TextUtils.isEmpty(good.getGoodsStock()) && Float.parseFloat(good.getGoodsStock()) > 0) {
                GoodsItemViewHolder.getStatusView(holder).setVisibility(View.INVISIBLE);
            } else {
                GoodsItemViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);
                GoodsItemViewHolder.getStatusView(holder).setText(R.string.trolley_none);
            }
            // strike through the original price
            GoodsItemViewHolder.getPriceBeforeView(holder).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGoods((GoodsItemViewHolder) holder, position);
        }
    }

    public class GoodsItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_price;
        public TextView priceBefore;
        public SimpleDraweeView image;
        public TextView tv_name;
        public TextView statusText;
        public ImageView lineImage;
        public View view;
        public GoodsModuleEntity.Goods goods;

        public GoodsItemViewHolder(View view) {
            super(view);
            this.view = view;
            image = (SimpleDraweeView) view.findViewById(R.id.sdv);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            priceBefore = (TextView) view.findViewById(R.id.tv_price_before);
            statusText = (TextView) view.findViewById(R.id.tv_goods_status);
            lineImage = (ImageView) view.findViewById(R.id.iv_line);

            // The listener is set once per holder and reads goods at tap time. A holder tapped
            // before any bind has null goods and does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getGoods(GoodsItemViewHolder.this) != null) {
                        GoodsDetailsActivity.start(mContext, getGoods(GoodsItemViewHolder.this).getGoodsId());
                    }
                }
            });
        }

        public static TextView getNameView(GoodsItemViewHolder holder) {
            return holder.tv_name;
        }

        public static TextView getPriceBeforeView(GoodsItemViewHolder holder) {
            return holder.priceBefore;
        }

        public static TextView getPriceView(GoodsItemViewHolder holder) {
            return holder.tv_price;
        }

        public static SimpleDraweeView getImageView(GoodsItemViewHolder holder) {
            return holder.image;
        }

        public static ImageView getLineImageView(GoodsItemViewHolder holder) {
            return holder.lineImage;
        }

        public static TextView getStatusView(GoodsItemViewHolder holder) {
            return holder.statusText;
        }

        public static GoodsModuleEntity.Goods getGoods(GoodsItemViewHolder holder) {
            return holder.goods;
        }

        public void setGoods(GoodsModuleEntity.Goods goods) {
            this.goods = goods;
        }
    }
}
