/*
 * Displays online coupons in a RecyclerView: each incoming coupon bean is wrapped in a
 * CouponListModel, kept in mList, and drawn in a row inflated from item_online_coupon_list. Data
 * flows from setData or appendData into mList, then through onBindViewHolder and bindItem to
 * OnlineViewHolder.bind, which fills the unit, value, claim progress, button label and status
 * image. The adapter's listener is handed to each holder when it is created, and every click on a
 * row is reported to it.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.coupon.CouponListModel;
import cn.fenvonix.westore.ui.views.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class OnlineCouponAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    public Context mContext;
    public CouponAdapter.CouponListener listener;
    /**
     * Holds one wrapper per row; getItemCount reads its size and only setData and appendData
     * change it.
     */
    public List<CouponListModel> mList = new ArrayList<>();

    public OnlineCouponAdapter(Context context, CouponAdapter.CouponListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public OnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself; the holder
     * keeps the listener reference held at creation time.
     */
    public OnlineViewHolder newViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_online_coupon_list, parent, false);
        return new OnlineViewHolder(view,this.listener);
    }

    public void bindItem(OnlineViewHolder viewHolder, int position) {
        viewHolder.bind(mList.get(position));
    }

    /**
     * Replaces the rows only when the list has at least one element; a null or empty list keeps
     * the current rows and triggers no refresh.
     */
    public void setData(List<CouponListEntity.CouponListBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            for (CouponListEntity.CouponListBean bean : list) {
                CouponListModel model = new CouponListModel();
                model.selectCoupon(bean);
                mList.add(model);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds rows after the existing ones; null is ignored, but an empty list still triggers a
     * whole-set refresh.
     */
    public void appendData(List<CouponListEntity.CouponListBean> list) {
        if (list != null) {
            for (CouponListEntity.CouponListBean bean : list) {
                CouponListModel model = new CouponListModel();
                model.selectCoupon(bean);
                mList.add(model);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int pos) {
        // The cast holds because every holder comes from onCreateViewHolder, which only builds
        // OnlineViewHolder instances.
        bindItem((OnlineViewHolder) u, pos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the row's child views once, in the constructor, so each bind only sets values on
     * them.
     */
    public static class OnlineViewHolder extends BaseViewHolder {
        public RelativeLayout leftLayout, rightLayout;
        public TextView unitText, unit2Text, valueText, descText, tvTitle, preText, getCountText;
        public CircleProgress progressView;
        public TextView button;
        public ImageView statusImage;
        public CouponAdapter.CouponListener listener;
        public ImageView onlineStatusImage;
        public View progressLayout;

        public OnlineViewHolder(View itemView, CouponAdapter.CouponListener listener) {
            super(itemView);
            this.listener = listener;
            leftLayout = (RelativeLayout) findViewById(R.id.rltLeft);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            unitText = (TextView) findViewById(R.id.tvUnit);
            valueText = (TextView) findViewById(R.id.tvValue);
            unit2Text = (TextView) findViewById(R.id.tvUnit2);
            descText = (TextView) findViewById(R.id.tvDesc);
            rightLayout = (RelativeLayout) findViewById(R.id.linearRight);
            preText = (TextView) findViewById(R.id.tvPre);
            getCountText = (TextView) findViewById(R.id.tvGetCount);
            progressView = (CircleProgress) findViewById(R.id.cp);
            button = (TextView) findViewById(R.id.btn);
            statusImage = (ImageView) findViewById(R.id.ivSatatus);
            onlineStatusImage = (ImageView) findViewById(R.id.online_get_status);
            progressLayout = findViewById(R.id.progress_layout);
        }

        // Shows the unit symbol matching the coupon type and the optional description
        public void bindUnit(OnlineViewHolder holder, CouponListEntity.CouponListBean coupon) {
            // Hides all three views first because rows are recycled; otherwise a row that last
            // showed a discount suffix could keep it. A type other than the four below leaves both
            // unit views hidden.
            holder.unitText.setVisibility(View.GONE);
            holder.unit2Text.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            // "cash" and "fullred" show the currency symbol in unitText, while "change" and
            // "discount" use unit2Text for their suffix.
            if (coupon.getCp_type().equals("cash")) {
                holder.unitText.setVisibility(View.VISIBLE);
                holder.unitText.setText("￥");
            } else if (coupon.getCp_type().equals("change")) {
                holder.unitText.setVisibility(View.GONE);
                holder.unit2Text.setVisibility(View.VISIBLE);
                holder.unit2Text.setText("倍");
            } else if (coupon.getCp_type().equals("fullred")) {
                holder.unitText.setVisibility(View.VISIBLE);
                holder.unitText.setText("￥");
            } else if (coupon.getCp_type().equals("discount")) {
                holder.unitText.setVisibility(View.GONE);
                holder.unit2Text.setVisibility(View.VISIBLE);
                holder.unit2Text.setText("折");
            }
            if (!TextUtils.isEmpty(coupon.getDescribe())) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(coupon.getDescribe());
            }
        }

        public void bind(CouponListModel model) {
            final CouponListEntity.CouponListBean coupon = model.getSelectedCoupon();
            bindUnit(this, coupon);
            tvTitle.setText(coupon.getCp_title());
            // When is_need_buy is "1" the row shows the sell price with the buy label; otherwise
            // it shows cp_value with the get label.
            if (coupon.getIs_need_buy().equals("1")) {
                valueText.setText(coupon.getSell_price());
                button.setText(R.string.coupon_card_buy);
            } else {
                // Appending "" passes a String, so the text overload of setText is used rather
                // than the resource-id overload.
                valueText.setText(coupon.getCp_value() + "");
                button.setText(R.string.coupon_card_get);
            }

            // Same string conversion as above, so the count is shown as text.
            getCountText.setText(coupon.getCp_geted() + "");
            // Show at least 1% once any coupon has been taken
            if (coupon.getCp_geted() != 0 && (int) coupon.getCp_geted_rate() == 0) {
                progressView.setPercentage(1);
            } else {
                // The cast truncates the rate, so 37.8 becomes 37. With 3 coupons taken and a rate
                // of 0.4 the branch above shows 1 instead of 0.
                progressView.setPercentage((int) coupon.getCp_geted_rate());
            }
            // The button reports onCouponClick and a tap elsewhere on the row reports onCouponBuy.
            // Both listeners are set again on every bind, so a recycled row reports the coupon it
            // currently shows.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCouponClick(coupon);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCouponBuy(coupon);
                    }
                }
            });
            // Status "1" shows the progress ring and keeps the label chosen above. "2" and "3"
            // hide the ring and relabel the button, and "2" picks its image by is_need_buy. Any
            // other value leaves the visibility from the row's previous bind.
            switch (coupon.getCp_get_status()) {
                case "1":
                    onlineStatusImage.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    button.setText(R.string.trolley_go_bu);
                    if (coupon.getIs_need_buy().equals("1")) {
                        onlineStatusImage.setImageResource(R.drawable.icon_coupon_online_buy);
                    } else {
                        onlineStatusImage.setImageResource(R.drawable.icon_coupon_online_receive);
                    }
                    onlineStatusImage.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    break;
                case "3":
                    button.setText(R.string.trolley_go_bu);
                    onlineStatusImage.setImageResource(R.drawable.icon_coupon_online_grabthe);
                    onlineStatusImage.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void initData(Object itemData) {
            bind((CouponListModel) itemData);
        }
    }

}
