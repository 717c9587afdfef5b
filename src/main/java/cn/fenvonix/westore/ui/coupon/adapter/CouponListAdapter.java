/*
 * Shows a flat coupon list in a RecyclerView, one row per coupon: setData and appendData wrap each
 * incoming bean in a new CouponListModel through selectCoupon and keep the wrappers in mList.
 * onCreateViewHolder builds a CouponListViewHolder that gets the listener and the three colours
 * resolved once in the constructor, and onBindViewHolder hands that holder the model at its
 * position through bindCoupon.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.coupon.CouponListModel;
import cn.fenvonix.westore.ui.coupon.adapter.holder.CouponListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {

    public List<CouponListModel> mList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater mInflater;
    public CouponAdapter.CouponListener listener;
    public int color323232, redColor, grayColor;

    public CouponListAdapter(Context context, CouponAdapter.CouponListener listener) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        Resources res = mContext.getResources();
        color323232 = res.getColor(R.color.color323232);
        redColor = res.getColor(R.color.thp_red);
        grayColor = res.getColor(R.color.color999999);
    }

    public void setData(List<CouponListEntity.CouponListBean> data) {
        // A null or empty list is ignored, so the rows already shown stay on screen instead of
        // being cleared.
        if (data != null && data.size() > 0) {
            mList.clear();
            for (CouponListEntity.CouponListBean item : data) {
                CouponListModel parent = new CouponListModel();
                parent.selectCoupon(item);
                mList.add(parent);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds after the existing rows; only null is ignored, so an empty list still triggers a full
     * notifyDataSetChanged.
     */
    public void appendData(List<CouponListEntity.CouponListBean> data) {
        if (data != null) {
            for (CouponListEntity.CouponListBean item : data) {
                CouponListModel parent = new CouponListModel();
                parent.selectCoupon(item);
                mList.add(parent);
            }
            // The whole list is redrawn, not only the rows just added.
            notifyDataSetChanged();
        }
    }

    /**
     * viewType is not read, because every row uses item_coupon_list.
     */
    public CouponListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_list, parent, false);
        return new CouponListViewHolder(view, listener, color323232, redColor, grayColor);
    }

    public void bindItem(CouponListViewHolder holder, int position) {
        holder.bindCoupon(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createListViewHolder.
        bindItem((CouponListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
