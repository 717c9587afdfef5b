/*
 * Binds a list of electronic receipt entries to rows of a ListView-style widget and turns taps on
 * row buttons into named actions. getView inflates or reuses a row, fills the store and order
 * fields, and shows at most two goods entries in full. It marks any further goods with an
 * indicator, then picks which action buttons appear from the sub order type and status text. Every
 * clickable view in a row shares one click listener, which reads the row position from that view's
 * tag and passes it with an action name to the registered OnActionClickListener.
 */
package cn.fenvonix.westore.ui.mine.receipts.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.mine.ereceipts.EReceiptsListEntity;

import java.util.List;

/**
 * Holds the data list only by reference, so callers who change the list must refresh the widget
 * themselves.
 */
public class ElectronicReceiptsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stays null when the single-argument constructor is used, and getCount then reports zero
     * rows.
     */
    private List<EReceiptsListEntity.DataItem> items;

    /**
     * May be null or set at any time; the click listener reads it at click time, so setting it
     * after rows exist still works.
     */
    private OnActionClickListener actionListener;

    /**
     * One instance is shared by every row, so the row is identified only through the Integer
     * position tag that getView puts on each clickable view.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener registered, taps are silently ignored.
            if (null != actionListener){
                String action;
                switch (v.getId()){
                    case R.id.pay_btn:
                        action = "pay";
                        break;
                    case R.id.cancel_ticket_btn:
                        action = "cancel";
                        break;
                    case R.id.rebuy_btn:
                        action = "rebuy";
                        break;
                    case R.id.service_btn:
                        action = "service";
                        break;
                    case R.id.delete_btn:
                        action = "delete";
                        break;
                    case R.id.content_layout:
                    case R.id.content_layout_b:
                        action = "item";
                        break;
                    // Views outside this set map to an empty action and are not reported.
                    default:
                        action = "";
                }
                // The unboxing cast requires the tag to be an Integer, which getView guarantees
                // for all seven views that carry this listener.
                if (!TextUtils.isEmpty(action))
                    actionListener.onItemAction(v, (int)v.getTag(), action);
            }
        }
    };

    /**
     * Applies to existing rows as well as new ones, because viewClickListener reads the field at
     * click time.
     */
    public void setActionListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public ElectronicReceiptsAdapter(Context context, List<EReceiptsListEntity.DataItem> infos) {
        mContext = context;
        this.items = infos;
    }

    /**
     * Leaves items null, so the adapter reports an empty list.
     */
    public ElectronicReceiptsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Zero rows when items is null, which also keeps getView from being called with a null
        // list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled row already carries its ViewHolder as its tag, so the child lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electronic_receipts, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every field below is overwritten or cleared on each call, because a reused row still
        // shows the previous entry's values.
        EReceiptsListEntity.DataItem itemEntity = items.get(position);

        vh.storeName.setText(itemEntity.getStore_name());
        vh.orderNumber.setText(itemEntity.getOrder_serial_id());
        vh.orderState.setText(itemEntity.getStatus_name());
        // Only the first two goods get their own block; a third or later one only makes the
        // leave-out image visible.
        if (itemEntity.getGoods() != null){
            // Assumes a non-null goods list has at least one element.
            EReceiptsListEntity.GoodsItem goodsItem = itemEntity.getGoods().get(0);
            vh.goodsName.setText(goodsItem.getGoods_name());
            String price = FormatUtils.formatDecimal(Double.parseDouble(goodsItem.getSale_price()));
            vh.goodsPrice.setText(mContext.getString(R.string.num_yuan, price));
            // Type "0" shows a quantity and any other type shows a weight, which must parse as a
            // double.
            if (goodsItem.getGoods_type().equals("0")) {
                vh.goodsQuality.setText(mContext.getString(R.string.goods_quality, goodsItem.getQuantity()));
            } else {
                String goodsWeight = FormatUtils.formatDecimal(Double.parseDouble(goodsItem.getGoods_weight()));
                vh.goodsQuality.setText(mContext.getString(R.string.goods_weight, goodsWeight));
            }

            vh.goodsTotalPrice.setText(FormatUtils.formatDecimal(Double.valueOf(goodsItem.getSmall_total()).doubleValue()));

            // An empty or null discount leaves the discount text blank rather than showing a zero
            // amount.
            if (!TextUtils.isEmpty(goodsItem.getTotal_discount())){
                String totalDiscounts = goodsItem.getTotal_discount();
                totalDiscounts = FormatUtils.formatDecimal(Double.valueOf(totalDiscounts).doubleValue());
                // The formatted text is compared as a string, so only output exactly equal to "0"
                // is treated as no discount. For example, if formatDecimal turns "0" into "0", the
                // field is cleared.
                if (totalDiscounts.compareTo("0") != 0) {

                    vh.goodsDiscountsPrice.setText(mContext.getString(R.string.total_discounts, totalDiscounts));
                }else {
                    vh.goodsDiscountsPrice.setText("");
                }
            }else {
                vh.goodsDiscountsPrice.setText("");
            }

            // The second block repeats the first block's formatting rules. It is hidden when there
            // is only one goods entry, so a reused row does not keep an old second product.
            if (itemEntity.getGoods().size() > 1){
                EReceiptsListEntity.GoodsItem goodsItem2 = itemEntity.getGoods().get(1);
                vh.secondGoodsLayout.setVisibility(View.VISIBLE);
                vh.secondGoodsName.setText(goodsItem2.getGoods_name());
                String price2 = FormatUtils.formatDecimal(Double.valueOf(goodsItem2.getSale_price()));
                vh.secondGoodsPrice.setText(mContext.getString(R.string.num_yuan, price2));
                if (goodsItem2.getGoods_type().equals("0")) {
                    vh.secondGoodsQuality.setText(mContext.getString(R.string.goods_quality, goodsItem2.getQuantity()));
                } else {
                    String goodsWeight2 = FormatUtils.formatDecimal(Double.parseDouble(goodsItem2.getGoods_weight()));
                    vh.secondGoodsQuality.setText(mContext.getString(R.string.goods_weight, goodsWeight2));
                }

                vh.secondGoodsTotalPrice.setText(FormatUtils.formatDecimal(Double.valueOf(goodsItem2.getSmall_total()).doubleValue()));

                if (!TextUtils.isEmpty(goodsItem2.getTotal_discount())){
                    String totalDiscounts = goodsItem2.getTotal_discount();
                    totalDiscounts = FormatUtils.formatDecimal(Double.valueOf(totalDiscounts));
                    if (totalDiscounts.compareTo("0") != 0) {

                        vh.secondGoodsDiscountsPrice.setText(mContext.getString(R.string.total_discounts, totalDiscounts));
                    }else {
                        vh.secondGoodsDiscountsPrice.setText("");
                    }
                }else {
                    vh.secondGoodsDiscountsPrice.setText("");
                }
            }else {
                vh.secondGoodsLayout.setVisibility(View.GONE);
            }

            // For example, three goods show both blocks plus the leave-out image, and two goods
            // show both blocks without it.
            if (itemEntity.getGoods().size() > 2){
                vh.leaveOutImage.setVisibility(View.VISIBLE);
            }else {
                vh.leaveOutImage.setVisibility(View.GONE);
            }

            vh.goodsTotalCount.setText(mContext.getString(R.string.total_goods, itemEntity.getTotal_goods()));

            // A non-empty amount is parsed and formatted; otherwise the raw value is shown
            // unchanged.
            if (!TextUtils.isEmpty(itemEntity.getTotal_pay_amount())) {
                String totalPrice = itemEntity.getTotal_pay_amount();
                totalPrice = FormatUtils.formatDecimal(Double.valueOf(totalPrice).doubleValue());
                vh.goodsTotalPriceAll.setText(totalPrice);
            }else {
                vh.goodsTotalPriceAll.setText(itemEntity.getTotal_pay_amount());
            }
        }else {
            // Without goods, every goods field is blanked and the optional blocks are hidden. The
            // second block's text views are not cleared because their container is already gone.
            vh.goodsName.setText("");
            vh.goodsPrice.setText("");
            vh.goodsQuality.setText("");
            vh.goodsTotalPrice.setText("");
            vh.goodsDiscountsPrice.setText("");
            vh.secondGoodsLayout.setVisibility(View.GONE);
            vh.leaveOutImage.setVisibility(View.GONE);
            vh.goodsTotalCount.setText("");
            vh.goodsTotalPriceAll.setText("");
        }

        // Positions are re-tagged on every bind, because a recycled row's buttons still hold the
        // position they had before.
        vh.deleteButton.setTag(position);
        vh.serviceButton.setTag(position);
        vh.rebuyButton.setTag(position);
        vh.payButton.setTag(position);
        vh.cancelTicketButton.setTag(position);
        vh.contentLayout.setTag(position);
        vh.contentLayoutB.setTag(position);

        // Sub order type 10 offers pay/cancel while pending, otherwise rebuy
        if (itemEntity.getSub_order_type() == 10 && itemEntity.getStatus_name().contains("待支付")){
            vh.payButton.setVisibility(View.VISIBLE);
            vh.cancelTicketButton.setVisibility(View.VISIBLE);
            vh.cancelTicketButton.setText("取消支付");
            vh.rebuyButton.setVisibility(View.GONE);
            vh.deleteButton.setVisibility(View.GONE);
        }else if (itemEntity.getSub_order_type() == 10 && itemEntity.getStatus_name().contains("待核验")){
            vh.payButton.setVisibility(View.GONE);
            vh.cancelTicketButton.setVisibility(View.VISIBLE);
            vh.cancelTicketButton.setText("取消购买");
            vh.rebuyButton.setVisibility(View.GONE);
            vh.deleteButton.setVisibility(View.GONE);
        }else {
            vh.payButton.setVisibility(View.GONE);
            vh.cancelTicketButton.setVisibility(View.GONE);
            // Rebuy appears only for type 10. For example, type 10 in another status shows rebuy
            // and delete, while any other type shows delete alone.
            if (itemEntity.getSub_order_type() == 10) {
                vh.rebuyButton.setVisibility(View.VISIBLE);
            } else {
                vh.rebuyButton.setVisibility(View.GONE);
            }
            vh.deleteButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * An inner class so it can attach the adapter's shared viewClickListener; one instance is
     * created per inflated row and stored as that row's tag.
     */
    public class ViewHolder {
        TextView storeName, orderNumber, orderState,
                goodsName, goodsPrice, goodsQuality, goodsTotalPrice, goodsDiscountsPrice,
                secondGoodsName, secondGoodsPrice, secondGoodsQuality, secondGoodsTotalPrice, secondGoodsDiscountsPrice,
                goodsTotalCount, goodsTotalPriceAll;
        ImageView leaveOutImage;
        ConstraintLayout secondGoodsLayout;

        Button cancelTicketButton, payButton, serviceButton, rebuyButton, deleteButton;
        View contentLayout, contentLayoutB;

        public ViewHolder(View itemView) {
            // Failing here with a clear message is better than a later NullPointerException on the
            // first findViewById call.
            if (itemView == null)
                throw new RuntimeException("itemView should not be null.");

            contentLayout = itemView.findViewById(R.id.content_layout);
            contentLayoutB = itemView.findViewById(R.id.content_layout_b);
            storeName = (TextView)itemView.findViewById(R.id.tv_store_name);
            orderNumber = (TextView)itemView.findViewById(R.id.order_num_tv);
            orderState = (TextView)itemView.findViewById(R.id.order_state);
            goodsName = (TextView)itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView)itemView.findViewById(R.id.goods_price);
            goodsQuality = (TextView) itemView.findViewById(R.id.goods_quality);
            goodsTotalPrice = (TextView)itemView.findViewById(R.id.goods_total_price);
            goodsDiscountsPrice = (TextView)itemView.findViewById(R.id.goods_discounts_price);
            secondGoodsLayout = (ConstraintLayout)itemView.findViewById(R.id.second_goods_layout);
            secondGoodsName = (TextView)itemView.findViewById(R.id.goods_name2);
            secondGoodsPrice = (TextView)itemView.findViewById(R.id.goods_price2);
            secondGoodsQuality = (TextView) itemView.findViewById(R.id.goods_quality2);
            secondGoodsTotalPrice = (TextView)itemView.findViewById(R.id.goods_total_price2);
            secondGoodsDiscountsPrice = (TextView)itemView.findViewById(R.id.goods_discounts_price2);
            goodsTotalCount = (TextView)itemView.findViewById(R.id.goods_total_count);
            goodsTotalPriceAll = (TextView)itemView.findViewById(R.id.goods_total_price_all);
            leaveOutImage = (ImageView)itemView.findViewById(R.id.image_leave_out);

            deleteButton = (Button)itemView.findViewById(R.id.delete_btn);
            serviceButton = (Button)itemView.findViewById(R.id.service_btn);
            rebuyButton = (Button)itemView.findViewById(R.id.rebuy_btn);
            cancelTicketButton = (Button)itemView.findViewById(R.id.cancel_ticket_btn);
            payButton = (Button)itemView.findViewById(R.id.pay_btn);
            // Listeners are attached once per inflated row, not on each bind, because the shared
            // listener reads the position from the tag at click time.
            deleteButton.setOnClickListener(viewClickListener);
            serviceButton.setOnClickListener(viewClickListener);
            rebuyButton.setOnClickListener(viewClickListener);
            cancelTicketButton.setOnClickListener(viewClickListener);
            payButton.setOnClickListener(viewClickListener);

            // Taps on either content area are reported as the "item" action.
            contentLayout.setOnClickListener(viewClickListener);
            contentLayoutB.setOnClickListener(viewClickListener);

        }
    }

    /**
     * Receives the tapped view, its row position and one of "pay", "cancel", "rebuy", "service",
     * "delete" or "item"; the position indexes the list passed to the adapter.
     */
    public interface OnActionClickListener {
        void onItemAction(View v, int position, String action);
    }
}
