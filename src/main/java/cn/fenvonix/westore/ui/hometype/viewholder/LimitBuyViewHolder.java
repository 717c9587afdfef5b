/*
 * Shows a limited-time-offer module as a horizontal row of goods. initData casts the bound entity,
 * then gives the RecyclerView a horizontal FullyLinearLayoutManager and a new GoodsAdapter over
 * the entity's goods list. The adapter inflates one cell per goods and fills it with the name, the
 * limit price, a struck-through market price, a sold-out label and an image. Each cell gets a
 * GoodsClickListener that opens GoodsDetailsActivity with the goods id. Binding and click code
 * reach the cell views and the context through the static accessors of the holder and the adapter.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.LimitBuyEntity;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import android.content.Intent;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

public class LimitBuyViewHolder extends BaseRecycleViewHolder {

    /**
     * Found once in the constructor; every initData replaces its layout manager and its adapter.
     */
    public RecyclerView goodsList;

    public LimitBuyViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(4095, 31013);
        goodsList = (RecyclerView) view.findViewById(R.id.rcv);
    }

    @Override
    public void initData() {
        // When InstantFixClassMap returns a change object for this method, the call is forwarded
        // to it and the body is skipped.
        IncrementalChange change = InstantFixClassMap.get(4095, 31014);
        if (change != null) {
            change._access$dispatch(31014, this);
            return;
        }
        // There is no null check here, so initData must run only after a LimitBuyEntity has been
        // bound.
        LimitBuyEntity content = (LimitBuyEntity) contentEntity;
        List<LimitBuyEntity.Goods> list = content.goods;
        // A new manager and a new adapter are built on every bind, so no state from the previous
        // goods list carries over to the row.
        FullyLinearLayoutManager mng = new FullyLinearLayoutManager(mContext);
        mng.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(mng);
        goodsList.setAdapter(new GoodsAdapter(mContext, list));//绑定adatper

    }

    /**
     * Adapter for the goods row: one cell per goods of the entity.
     */
    public static class GoodsAdapter extends RecyclerView.Adapter {
        /**
         * The context handed in by the row holder. Click listeners later use it to start the
         * detail screen.
         */
        public Context mContext;
        public LayoutInflater mInflater;
        /**
         * Held by reference, not copied. A null list gives zero items through getItemCount.
         */
        public List<LimitBuyEntity.Goods> mList;

        static {
            fixHelper.fixfunc(new int[]{1256, 1257, 1258, 1259, 1260});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public GoodsAdapter(Context context, List<LimitBuyEntity.Goods> goods) {
            super();
            InstantFixClassMap.get(4093, 31000);
            mContext = context;
            mList = goods;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Static accessor that GoodsClickListener uses to reach the adapter's context when a tap
         * happens.
         */
        public static Context getContext(GoodsAdapter adapter) {
            IncrementalChange change = InstantFixClassMap.get(4093, 31006);
            if (change != null) {
                return (Context) change._access$dispatch(31006, adapter);
            }
            return adapter.mContext;
        }

        /** One goods: name, limit price, struck market price, "sold out" when over; a tap opens it. */
        public void bindGoods(GoodsItemHolder viewHolder, int position) {
            LimitBuyEntity.Goods goods = mList.get(position);
            GoodsItemHolder.getNameView(viewHolder).setText(goods.goods_name);
            GoodsItemHolder.getPriceView(viewHolder).setText("￥" + goods.limit_price);
            TextView before = GoodsItemHolder.getPriceBeforeView(viewHolder);
            // An empty or null market price clears the text instead of showing a bare currency
            // sign, so a recycled cell does not keep the previous goods' price.
            before.setText(TextUtils.isEmpty(goods.goods_market_price) ? "" : "￥" + goods.goods_market_price);
            // setFlags replaces all paint flags: the result keeps anti-aliasing and adds the
            // strike-through line.
            before.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // Only is_over == 1 shows the sold-out label. Any other value hides it, so a recycled
            // cell never keeps the label.
            if (goods.is_over == 1) {
                GoodsItemHolder.getStatusView(viewHolder).setVisibility(View.VISIBLE);
                GoodsItemHolder.getStatusView(viewHolder).setText(R.string.coupon_store_salegetover);
            } else {
                GoodsItemHolder.getStatusView(viewHolder).setVisibility(View.GONE);
            }
            // The image is set only when a URL is present; otherwise the image view is left as it
            // was.
            if (!TextUtils.isEmpty(goods.goods_img_url)) {
                GoodsItemHolder.getImage(viewHolder).setImageURI(Uri.parse(goods.goods_img_url));
            }
            // A new listener is made on each bind and captures this goods, so a tap opens the
            // goods at the bound position.
            viewHolder.view.setOnClickListener(new GoodsClickListener(this, goods));
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds every holder of this adapter
            // through createHolder.
            bindGoods((GoodsItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        public GoodsItemHolder createHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView adds the cell to its parent itself.
            return new GoodsItemHolder(mInflater.inflate(R.layout.h_module_limit_buy_item, viewGroup, false));
        }
    }

    /**
     * Finds the five child views of one goods cell once, at creation, so binding needs no lookups.
     */
    public static class GoodsItemHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView tv_name; //商品名称
        public TextView tv_price; //商品价格
        public TextView priceBefore;    //原来的价格
        public TextView status;   //商品状态
        public SimpleDraweeView image; //商品图片

        public GoodsItemHolder(View itemView) {
            super(itemView);
            InstantFixClassMap.get(4094, 31007);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            priceBefore = (TextView) itemView.findViewById(R.id.tv_price_before);
            status = (TextView) itemView.findViewById(R.id.tv_goods_status);
            // The whole cell is kept so bindGoods can attach the click listener to it.
            view = itemView;
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Each static accessor returns one child view of the holder, unless a change object
         * returns it instead.
         */
        public static TextView getNameView(GoodsItemHolder holder) {
            IncrementalChange change = InstantFixClassMap.get(4094, 31008);
            if (change != null) {
                return (TextView) change._access$dispatch(31008, holder);
            }
            return holder.tv_name;
        }

        public static TextView getPriceBeforeView(GoodsItemHolder holder) {
            IncrementalChange change = InstantFixClassMap.get(4094, 31009);
            if (change != null) {
                return (TextView) change._access$dispatch(31009, holder);
            }
            return holder.priceBefore;
        }

        public static TextView getPriceView(GoodsItemHolder holder) {
            IncrementalChange change = InstantFixClassMap.get(4094, 31010);
            if (change != null) {
                return (TextView) change._access$dispatch(31010, holder);
            }
            return holder.tv_price;
        }

        public static TextView getStatusView(GoodsItemHolder holder) {
            IncrementalChange change = InstantFixClassMap.get(4094, 31011);
            if (change != null) {
                return (TextView) change._access$dispatch(31011, holder);
            }
            return holder.status;
        }

        public static SimpleDraweeView getImage(GoodsItemHolder holder) {
            IncrementalChange change = InstantFixClassMap.get(4094, 31012);
            if (change != null) {
                return (SimpleDraweeView) change._access$dispatch(31012, holder);
            }
            return holder.image;
        }
    }



    /**
     * 点击限时特惠商品后打开商品详情页，传递参数：goodsId
     */
    public static class GoodsClickListener implements View.OnClickListener {
        /**
         * Kept so the click can reach the adapter's context when the tap happens, not when the
         * cell is bound.
         */
        public final LimitBuyViewHolder.GoodsAdapter adapter;
        public final LimitBuyEntity.Goods goods;

        public GoodsClickListener(LimitBuyViewHolder.GoodsAdapter adapter, LimitBuyEntity.Goods goods) {
            InstantFixClassMap.get(4092, 30996);
            this.adapter = adapter;
            this.goods = goods;
        }

        @Override
        public void onClick(View view) {
            IncrementalChange change = InstantFixClassMap.get(4092, 30997);
            if (change != null) {
                change._access$dispatch(30997, this, view);
                return;
            }
            // The same adapter context both builds the intent and starts the activity.
            Intent intent = new Intent(LimitBuyViewHolder.GoodsAdapter.getContext(adapter), GoodsDetailsActivity.class);
            // The detail screen receives the goods id under the extra key "goodsId".
            intent.putExtra("goodsId", goods.goods_id);
            LimitBuyViewHolder.GoodsAdapter.getContext(adapter).startActivity(intent);
        }

    }
}
