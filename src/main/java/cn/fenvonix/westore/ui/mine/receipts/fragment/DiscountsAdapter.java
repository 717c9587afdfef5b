/*
 * Renders each DiscountsBean of the fragment's DiscountsDetailEntity as one RecyclerView row. It
 * reads the entity fresh through the fragment's static getters on every count and bind, so
 * replacing the entity and calling notifyDataSetChanged is enough to change the list.
 */
package cn.fenvonix.westore.ui.mine.receipts.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.ereceipts.DiscountsDetailEntity;

/**
 * Discount adapter
 */
public class DiscountsAdapter extends RecyclerView.Adapter {

    private final DetailDiscountsDialogFragment fragment;

    public DiscountsAdapter(DetailDiscountsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DetailDiscountsDialogFragment.DiscountViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the fragment's saved inflater, which is non-null only after inflateDialogView has
        // run.
        return fragment.new DiscountViewHolder(DetailDiscountsDialogFragment.getInflater(fragment).inflate(R.layout.item_discounts_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDiscount((DetailDiscountsDialogFragment.DiscountViewHolder) holder, position);
    }

    public void bindDiscount(DetailDiscountsDialogFragment.DiscountViewHolder holder, int position) {
        // Only reached when getItemCount was positive, which means both the entity and its list
        // were non-null at that time.
        DiscountsDetailEntity.DiscountsBean discountsBean = DetailDiscountsDialogFragment.getDiscountsDetail(fragment).getDiscounts().get(position);
        holder.discountTitle.setText(discountsBean.getDiscount_name());
        // The amount is formatted through the coupon_count string resource.
        holder.discountValue.setText(fragment.getString(R.string.coupon_count, discountsBean.getDiscount_amount()));

        // A null or empty value hides the line with GONE so it takes no space; VISIBLE is set
        // again in the else branch because recycled holders may still be hidden.
        if (TextUtils.isEmpty(discountsBean.getDiscount_refer())) {
            holder.discountDesc1.setVisibility(View.GONE);
        } else {
            holder.discountDesc1.setVisibility(View.VISIBLE);
            holder.discountDesc1.setText(discountsBean.getDiscount_refer());
        }

        if (TextUtils.isEmpty(discountsBean.getDiscount_refer_info())) {
            holder.discountDesc2.setVisibility(View.GONE);
        } else {
            holder.discountDesc2.setVisibility(View.VISIBLE);
            holder.discountDesc2.setText(discountsBean.getDiscount_refer_info());
        }
    }

    @Override
    public int getItemCount() {
        // Zero when the entity or its discounts list is null; otherwise the list size.
        return (DetailDiscountsDialogFragment.getDiscountsDetail(fragment) == null || DetailDiscountsDialogFragment.getDiscountsDetail(fragment).getDiscounts() == null) ? 0 : DetailDiscountsDialogFragment.getDiscountsDetail(fragment).getDiscounts().size();
    }

}
