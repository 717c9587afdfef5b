/*
 * Shows a module's goods as a horizontally scrolling list inside one row of the home list. The
 * constructor sets up a horizontal layout manager and an inner adapter once; each initData takes
 * the module's goods theme group and passes its goods list to that adapter. The adapter picks a
 * cell type per item from realType: a goods card that opens the goods detail screen on tap, or a
 * "more" cell that opens the item's more_link through the holder's openLink.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsThemeModule;
import cn.fenvonix.westore.ui.home.casher.order.BaseViewHolder;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GroupViewHolder1 extends BaseRecycleViewHolder {
    private GoodsThemeModule group;
    private RecyclerView recyclerView;
    private GoodsAdapter adapter;
    private LayoutInflater mInflater;

    public GroupViewHolder1(View itemView, Context mContext, LayoutInflater mInflater) {
        super(itemView);
        this.mInflater = mInflater;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置 recyclerview 布局方式为横向布局
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Lets the nested list prepare its first five cells ahead of time when the outer list
        // prefetches this row.
        manager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(manager);
        adapter = new GoodsAdapter();
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initData() {
        // The inner list is replaced wholesale on every bind, so a recycled row shows only the new
        // module's goods.
        group = modulesEntity.group;
        List<GoodsThemeModule.GoodsBean> goods = group.getGoods();
        adapter.setData(goods);
    }


    /**
     * Adapter for the inner list; mList starts empty so counts are valid before the first setData.
     */
    private class GoodsAdapter extends RecyclerView.Adapter {
        List<GoodsThemeModule.GoodsBean> mList = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy and redraws every cell; a null list shows
         * zero items.
         */
        void setData(List<GoodsThemeModule.GoodsBean> data) {
            this.mList = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGoodsViewHolder(parent, viewType);
        }

        /**
         * Only the CUSTOM and MORE view types get a layout and a holder.
         */
        private BaseViewHolder<GoodsThemeModule.GoodsBean> createGoodsViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case GoodsTheme.CUSTOM:
                    view = mInflater.inflate(R.layout.item_group_custom, parent, false);
                    return new OwnViewHolder(view);
                case GoodsTheme.MORE:
                    view = mInflater.inflate(R.layout.item_group_more, parent, false);
                    return new MoreLinkViewHolder(view);
            }
            return null;
        }

        /**
         * RecyclerView calls this untyped overload; the cast routes binding through the typed
         * holder's initData with the item at that position.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((BaseViewHolder<GoodsThemeModule.GoodsBean>) holder, position);
        }

        public void onBindViewHolder(BaseViewHolder<GoodsThemeModule.GoodsBean> holder, int position) {
            holder.initData(mList.get(position));
        }


        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        /**
         * realType on each goods bean decides the cell layout, so a bean whose realType equals
         * GoodsTheme.MORE gets the "more" cell.
         */
        @Override
        public int getItemViewType(int position) {
            return mList.get(position).realType;
        }


    }

    /**
     * Goods card showing image, name, sale price and market price; it keeps the bound bean so the
     * click listener, set once in the constructor, opens whichever item is bound now.
     */
    private class OwnViewHolder extends BaseViewHolder {
        View view;
        SimpleDraweeView photoView;
        TextView priceBeforeView;
        TextView tv_name;
        TextView tv_price;  // 售价
        ImageView lineView;
        TextView statusView;

        GoodsThemeModule.GoodsBean goods;

        OwnViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            priceBeforeView = (TextView) itemView.findViewById(R.id.tv_price_before);
            lineView = (ImageView) itemView.findViewById(R.id.iv_line);
            statusView = (TextView) itemView.findViewById(R.id.tv_goods_status);

            // The listener reads the goods field at click time, so it follows rebinds; the id
            // string must parse as a long or parseLong throws NumberFormatException.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        GoodsDetailsActivity.start(GroupViewHolder1.this.mContext, Long.parseLong(goods.getGoods_id()));
                    }
                }
            });
        }

        @Override
        public void initData(Object data) {
            // A null item leaves the card and its stored goods unchanged.
            if (data == null)
                return;
            GoodsThemeModule.GoodsBean goods = (GoodsThemeModule.GoodsBean) data;
            setGoods(goods);
            // The image URL string is parsed to a Uri for the drawee view; both prices are shown
            // as plain String.valueOf output with no formatting.
            photoView.setImageURI(Uri.parse(goods.getGoods_img_url()));
            tv_name.setText(goods.getName());
            tv_price.setText(String.valueOf(goods.getGoods_sale_price()));
            priceBeforeView.setText(String.valueOf(goods.getGoods_market_price()));
        }

        public void setGoods(GoodsThemeModule.GoodsBean goods) {
            this.goods = goods;
        }
    }

    /**
     * "More" cell that shows its layout as inflated and only remembers the bound bean, so a tap
     * opens that bean's more_link.
     */
    private class MoreLinkViewHolder extends BaseViewHolder {
        GoodsThemeModule.GoodsBean moreLinkGoods;

        public void setGoods(GoodsThemeModule.GoodsBean goods) {
            this.moreLinkGoods = goods;
        }

        MoreLinkViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreLinkGoods != null) {
                        GroupViewHolder1.this.openLink(moreLinkGoods.more_link);
                    }
                }
            });
        }

        @Override
        public void initData(Object data) {
            if (data == null)
                return;
            setGoods((GoodsThemeModule.GoodsBean) data);
        }
    }
}
