/*
 * Adapter that shows at most four rows of an order's goods, with name, quantity and price. With
 * more than four goods, the fourth row becomes a summary row holding the total count, and tapping
 * it opens the order detail for orderId. Goods rows reuse views through a holder stored under a
 * keyed tag, and each row also carries its position as the plain tag with the adapter as its click
 * listener. setData swaps the list and refreshes; setOrderId and setOrderType must be set before
 * rows are bound, so clicks and prices use them.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.ui.home.casher.order.ACasherOrderDetail;

import java.util.List;

/**
 * 订单中的商品列表的适配器
 */
public class SelfHelpOrderGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_IMAGE = 1;

    private static final int LAYOUT_ITEM = R.layout.listview_order_goods_item_selfhelp;
    private Activity mContext;
    private List<OrderGoodsItemEntity> goods;

    /**
     * Only stored by setSelectedPosition; getView does not read it.
     */
    private int selectedPosition = -1;

    private long orderId = -1;
    /**
     * 订单类型
     */
    private int orderType = -1;

    /**
     * Only stored here; nothing in getView reads it.
     */
    private int over_delivery_time;

    public SelfHelpOrderGoodsAdapter(Activity context) {
        mContext = context;

    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int type) {
        this.orderType = type;
    }

    public void setOver_delivery_time(int over_delivery_time) {
        this.over_delivery_time = over_delivery_time;
    }

    /**
     * Row limit; with more goods, the last shown row (position 3) becomes the summary row.
     */
    private static final int MAX_ITEMS = 4;

    @Override
    public int getCount() {

        int size = goods == null ? 0 : goods.size();
        // For example, 2 goods give 2 rows, and 6 goods give 4 rows, the fourth being the summary.
        return size <= MAX_ITEMS ? size : MAX_ITEMS;
    }

    public List<OrderGoodsItemEntity> getData() {
        return goods;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions past the list, which getView handles by leaving the row's
        // texts as they were.
        return goods == null || position >= goods.size() ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 始终就只要两种类型 0：商品 ； 1：单个图片
    @Override
    public int getItemViewType(int position) {
        // Needs goods to be non-null; position 3 is the summary row only when there are more than
        // four goods, and with exactly four it is a normal row.
        return goods.size() > MAX_ITEMS && position == 3 ? TYPE_IMAGE : TYPE_GOODS;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The summary row shows the full goods count, for example 6, not only the hidden ones, and
        // opens the order detail on tap.
        if (getItemViewType(position) == TYPE_IMAGE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_order_goods_multi_item_selfhelp, null);
            }
            int total = goods.size();

            TextView tv_order_goods_num = (TextView) convertView.findViewById(R.id.order_goods_num);
            tv_order_goods_num.setVisibility(View.GONE);
            tv_order_goods_num.setText(mContext.getString(R.string.order_image_all_num, "" + total));
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ACasherOrderDetail.start(mContext, orderId);

                }
            });
        } else {
            // 商品
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(LAYOUT_ITEM, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.order_goods_title);
                viewHolder.accountView = (TextView) convertView.findViewById(R.id.order_goods_account);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.price_money_text);
                // Keyed by the layout resource id, so the holder does not clash with the plain
                // position tag set below.
                convertView.setTag(LAYOUT_ITEM, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(LAYOUT_ITEM);
            }

            OrderGoodsItemEntity bean = (OrderGoodsItemEntity) getItem(position);
            if (bean != null) {
                // 计重商品的数量展示为 20 斤
                if (bean.getIs_fresh() != null && bean.getIs_fresh() == 1) {
                    viewHolder.accountView.setText(bean.getProduct_num());
                } else {
                    String account = mContext.getResources().getString(R.string.order_goods_account) + bean.getQuantity();
                    viewHolder.accountView.setText(account);
                }

                RichText builder = RichText.of(viewHolder.titleView).text(bean.getProduct_name());
                if (!TextUtils.isEmpty(bean.getCountryImage())) {
                    builder.url(bean.getCountryImage());
                }

                // Order type 3 shows the item's integral value; every other type shows a ¥ price.
                if(orderType == 3){
                    viewHolder.priceView.setText(MoneyUtils.formatIntegral(bean.getSale_integral()));
                }else{
                    viewHolder.priceView.setText("￥" + MoneyUtils.formatPrice(bean.getSale_price()));
                }

            }
            // Stored on every bind, so a recycled view carries its current position.
            convertView.setTag(Integer.valueOf(position));
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    private static class ViewHolder {
        public TextView titleView;
        private TextView accountView;
        private TextView priceView;
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is order_goods_lin opens the order detail; clicks on other views do
        // nothing.
        switch (v.getId()) {
            case R.id.order_goods_lin:
                ACasherOrderDetail.start(mContext, orderId);

                break;
        }
    }

    /**
     * Replaces the list reference without copying it; outside changes to the list appear on the
     * next refresh.
     */
    public void setData(List<OrderGoodsItemEntity> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

}
