/*
 * Shows a list of distribution earnings rows in a RecyclerView, all with one row layout. setData
 * replaces the rows and addData appends more. onBindViewHolder passes each row through
 * BaseViewHolder.initData to bindData, which fills the avatar, title, date, status and amount.
 * Tapping a row that has been bound opens EarningsDetailsActivity with that row's id.
 */
package cn.fenvonix.westore.ui.mine.distribution.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionMyEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.mine.distribution.EarningsDetailsActivity;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RevenueManageAdapter extends RecyclerView.Adapter{
    static {if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
    }fixHelper.fixfunc(new int[]{1223, 1224, 1225, 1226, 1227, 1228, 1229});}

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Starts empty, so the list shows no rows until setData or addData is called; each entry is
     * one row, in display order.
     */
    public List<DistributionMyEntity.ListBean.DataBean> mData = new ArrayList<>();

    public RevenueManageAdapter(Context mContext, LayoutInflater mInflater) {
        this.mContext = mContext;
        this.mInflater = mInflater;
    }

    /** A first page replaces the rows; null leaves none. */
    public void setData(List<DistributionMyEntity.ListBean.DataBean> uDatas) {
        mData.clear();
        if (uDatas != null) {
            mData.addAll(uDatas);
        }
        // notifyDataSetChanged redraws every row rather than animating the change.
        notifyDataSetChanged();
    }

    /** A next page is appended. */
    public void addData(List<DistributionMyEntity.ListBean.DataBean> uDatas) {
        if (uDatas != null) {
            mData.addAll(uDatas);
        }
        // Notifies even when uDatas is null, which only rebinds the unchanged rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders, and it returns a
        // RevenueManageViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.initData(mData.get(position));
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RevenueManageViewHolder(mInflater.inflate(R.layout.item_revenue_manage, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class RevenueManageViewHolder extends BaseViewHolder {
        public SimpleDraweeView avatar;//头
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvStatus;
        public TextView tvMoney;

        /**
         * The row last bound to this holder, read by the click listener. After recycling, a tap
         * opens the row now shown; before any bind it is null and taps do nothing.
         */
        public DistributionMyEntity.ListBean.DataBean data;

        public RevenueManageViewHolder(final View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvData);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {
                        EarningsDetailsActivity.start(mContext, data.getId());
                    }
                }
            });
        }

        public void bindData(DistributionMyEntity.ListBean.DataBean data) {
            // A null row leaves the views and the stored data from the previous bind untouched.
            if (data != null) {
                this.data = data;
                avatar.setImageURI(data.getOrder_member_headimgurl());
                tvTitle.setText(data.getOrder_member_nickname());
                tvDate.setText(data.getCreated_at());
                tvStatus.setText(data.getStatus_remark());
                tvMoney.setText(data.getAmount());
                if (data.getStatus().equals("4")) {//状态为 4 时灰色显示
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.color999999));
                } else {
                    // Every other status uses vip_color_e5b256. The colour is set on both branches
                    // because a recycled view keeps the colour set for an earlier row.
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.vip_color_e5b256));
                }

            }

        }

        @Override
        public void initData(Object t) {
            bindData((DistributionMyEntity.ListBean.DataBean) t);
        }

    }
}
