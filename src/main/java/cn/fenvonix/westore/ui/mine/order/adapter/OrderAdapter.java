/*
 * setData copies the given sub orders into mList and redraws the list. onBindViewHolder reads each
 * row's SubOrder by position and wires its pay button. The button reads mListener only at click
 * time, so setOnSubOrderClickListener works whether it is called before or after setData.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;

import java.util.ArrayList;

/**
 * Sub orders of one submitted order on the multi-order pay screen. Each row shows the sub order
 * number and amount; its button pays that sub order and turns into the "paid" mark once
 * is_payed is set.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.SubOrderHolder> {

    public interface OnSubOrderClickListener {
        void onSubOrderClick(OrderSubmitEntity.SubOrder order);
    }

    public Context mContext;
    public LayoutInflater mInflater;
    public ArrayList<OrderSubmitEntity.SubOrder> mList = new ArrayList<>();
    public OnSubOrderClickListener mListener;

    public OrderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * This replaces the rows rather than appending: the old rows are cleared first, and a null
     * list leaves the adapter empty. The elements are copied into mList, so later adds or removes
     * on the caller's list do not show here.
     */
    public void setData(ArrayList<OrderSubmitEntity.SubOrder> orders) {
        mList.clear();
        if (orders != null) {
            mList.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void setOnSubOrderClickListener(OnSubOrderClickListener listener) {
        mListener = listener;
    }

    @Override
    public SubOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row itself.
        return new SubOrderHolder(mInflater.inflate(R.layout.item_sub_order_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(SubOrderHolder holder, int position) {
        final OrderSubmitEntity.SubOrder order = mList.get(position);
        holder.orderNoText.setText(order.getSub_order_no());
        // The sub order's total pay amount is the format argument of the num_yuan string.
        holder.amountText.setText(mContext.getString(R.string.num_yuan, order.getTotal_pay_amount()));
        // A paid sub order keeps its row but can no longer be paid again.
        if (order.getIs_payed()) {
            holder.payButton.setText(R.string.payed);
            holder.payButton.setEnabled(false);
            // Holders are recycled, so this drops the listener an earlier unpaid binding left on
            // this button.
            holder.payButton.setOnClickListener(null);
        } else {
            // Each branch sets text, enabled state and listener, since a recycled holder may still
            // show another row's state.
            holder.payButton.setText(R.string.pay_now);
            holder.payButton.setEnabled(true);
            // order is captured per binding, so the click pays the sub order bound here, whatever
            // the position holds later.
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before any listener is set do nothing.
                    if (mListener != null) {
                        mListener.onSubOrderClick(order);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the three views looked up once per inflated row, so binding needs no findViewById.
     */
    public static class SubOrderHolder extends RecyclerView.ViewHolder {
        public TextView orderNoText;
        public TextView amountText;
        public Button payButton;

        public SubOrderHolder(View itemView) {
            super(itemView);
            orderNoText = (TextView) itemView.findViewById(R.id.tv_sub_order_no);
            amountText = (TextView) itemView.findViewById(R.id.tv_sub_order_amount);
            payButton = (Button) itemView.findViewById(R.id.bt_sub_order_pay);
        }
    }
}
