/*
 * Shows the sub-orders of a submitted order in a RecyclerView, one row each, with a title, goods
 * count, total price and a pay button, and hands a tapped row's sub-order to an
 * OnPayClickListener. The caller supplies the list through setOrder_items and the listener through
 * setItemClickListener. Each PayWayViewHolder looks up its views and attaches the button handler
 * once, in its constructor. bindSubOrder then stores the row's sub-order, which the button handler
 * reads when tapped. The setter only stores the list reference, so the caller must refresh the
 * adapter after replacing or changing the list.
 */
package cn.fenvonix.westore.ui.mine.order.casher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontLayoutInflater;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.utils.NoDoubleClickListener;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.ui.base.TypedViewInitializer;

import java.util.ArrayList;

public class PayWayAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public LayoutInflater mInflater;
    public OnPayClickListener itemClickListener;


    /**
     * Stays null until setOrder_items is called; getItemCount reports 0 rows while it is null, so
     * no bind happens on a null list.
     */
    public ArrayList<OrderSubmitEntity.SubOrder> order_items;
    public PayWayAdapter(Context context) {
        this.mContext = context;
        mInflater =  FontLayoutInflater.from(context);
    }

    public void setOrder_items(ArrayList<OrderSubmitEntity.SubOrder> order_items) {
        this.order_items = order_items;
    }

    public void setItemClickListener(OnPayClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public PayWayViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // attaching here would add it twice.
        return new PayWayViewHolder(mInflater.inflate(R.layout.item_pay_more_way, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns PayWayViewHolder instances.
        bindItem((PayWayViewHolder) holder, position);
    }

    public void bindItem(final PayWayViewHolder holder, final int position) {
        // position is always below order_items.size(), because getItemCount bounds the positions
        // RecyclerView binds.
        holder.bindSubOrder(order_items.get(position));
    }


    @Override
    public int getItemCount() {
        return order_items == null ? 0 : order_items.size();
    }

    /**
     * Each holder is reused for many rows, so every bind must reset all state that an earlier bind
     * may have set.
     */
    public class PayWayViewHolder extends RecyclerView.ViewHolder implements TypedViewInitializer {

        public PayWayViewHolder(View itemView) {
            super(itemView);

            // initView must run before setListener, since setListener attaches the handler to
            // btn_pay, which is null until initView assigns it.
            initView();
            setListener();
        }

        public TextView tvTitle;
        public TextView tvTitleHint;
        public TextView tvCount;
        public TextView tvTotalPrice;
        public Button btn_pay;
        /**
         * The sub-order last bound to this holder; the click handler reads it at tap time, so a
         * recycled holder reports the row it currently shows.
         */
        public OrderSubmitEntity.SubOrder subOrder;

        @Override
        public void initData(final Object data) {
            // Generic entry point from TypedViewInitializer; passing anything other than a
            // SubOrder throws ClassCastException.
            bindSubOrder((OrderSubmitEntity.SubOrder) data);
        }

        public void bindSubOrder(OrderSubmitEntity.SubOrder subOrder) {
            this.subOrder = subOrder;
            // The merchant type chooses the title, and the hint line is visible only for that
            // source; both branches set visibility so a recycled row does not keep the other
            // state.
            if(CartUtils.isHwhtSource(subOrder.getMerchant_type())){
                tvTitle.setText(R.string.hwht_more_pay_top);
                tvTitleHint.setVisibility(View.VISIBLE);
            }else{
                tvTitleHint.setVisibility(View.GONE);
                tvTitle.setText(R.string.other_goods);
            }
            // The quantity is turned into a string before formatting; for example a quantity of 3
            // is passed as "3" into the trolley_sum_goods format.
            tvCount.setText(mContext.getString(R.string.trolley_sum_goods,""+subOrder.getGoods_quantity()));
            tvTotalPrice.setText("￥"+MoneyUtils.formatMoney(subOrder.getTotal_pay_amount()));
            // Three button states: paid is grey, labelled as paid and not clickable; unpaid with
            // canPay 1 is red and clickable; unpaid otherwise is grey and not clickable. Every
            // branch sets text, text colour, background and clickability, so no state leaks
            // between recycled rows.
            if(subOrder.getIs_payed()) {//支付了按钮设置灰色
                btn_pay.setBackgroundResource(R.drawable.grayradius);
                btn_pay.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
                btn_pay.setText(R.string.payed);
                btn_pay.setClickable(false);
            }else{//未支付
                btn_pay.setText(R.string.pay_now);
                btn_pay.setTextColor(mContext.getResources().getColor(R.color.white));
                // Any canPay value other than 1 blocks payment, not only 0.
                if(subOrder.getCanPay()==1){
                    btn_pay.setClickable(true);
                    btn_pay.setBackgroundResource(R.drawable.redradius);
                }else {
                    btn_pay.setClickable(false);
                    btn_pay.setBackgroundResource(R.drawable.grayradius);
                }
            }
        }

        @Override
        public void initView() {
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTitleHint = (TextView) itemView.findViewById(R.id.tvTitleHint);
            tvCount = (TextView) itemView.findViewById(R.id.tvNumber);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            btn_pay  = (Button) itemView.findViewById(R.id.btn_pay);
        }

        @Override
        public void setListener() {
            // The listener is attached in the constructor, before any bind. So the
            // setClickable(false) calls in bindSubOrder are not undone later by
            // setOnClickListener, which makes a view clickable.
            btn_pay.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Guards against an unset listener and against reporting a sub-order already
                    // marked paid, even if the button was left clickable.
                    if (itemClickListener != null&&!subOrder.getIs_payed()) {
                        itemClickListener.onPayClick(subOrder);
                    }
                }
            });
        }
    }




    /**
     * 去支付触发监听器
     */
    public interface OnPayClickListener {
        void onPayClick(OrderSubmitEntity.SubOrder order);
    }


}
