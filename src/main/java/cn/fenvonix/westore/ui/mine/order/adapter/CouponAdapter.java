/*
 * Shows the online coupons available for an order as a list of rows and lets the user tick coupons
 * on and off. The adapter owns couponList, and each CouponViewHolder draws one coupon's text,
 * colours and check state. A tap on a row goes through toggleCheck, which greys out or restores
 * other coupons whose comma-separated merchantId lists overlap the tapped one. Selection state
 * lives on the coupon entities themselves, as isCheck (1 means checked) and memberGray (greyed and
 * not tappable). getSelectedCoupons and checkedCouponSharesMerchant read the same fields that the
 * rows write.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.home.casher.order.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 使用优惠券 Adapter
 */
public class CouponAdapter extends RecyclerView.Adapter {

	/**
	 * Backing list for every row. It stays the same instance, because setCoupons refills it in
	 * place rather than replacing it.
	 */
	public ArrayList<SplitOrderEntity.OnLineCouponsEntity> couponList = new ArrayList<SplitOrderEntity.OnLineCouponsEntity>();

	public Context mContext;
	public LayoutInflater mInflater;

    public CouponAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Colours are resolved once here and reused by every bind. color999999 is loaded from the
        // colordadada resource and is what greyed rows use.
        color323232 = context.getResources().getColor(R.color.color323232);
        color999999 = context.getResources().getColor(R.color.colordadada);
        redColor = context.getResources().getColor(R.color.text_th_red);
    }

    /**
     * Collects coupons whose isCheck is exactly 1, in list order. When nothing is checked it
     * returns an empty list, not null.
     */
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> getSelectedCoupons() {
        ArrayList<SplitOrderEntity.OnLineCouponsEntity> SelectedList = new ArrayList<SplitOrderEntity.OnLineCouponsEntity>();
        for (SplitOrderEntity.OnLineCouponsEntity item : couponList) {
            if (item.isCheck == 1) {
                SelectedList.add(item);
            }
        }
        return SelectedList;
    }

    /**
     * ArrayList.clone is shallow: the copy holds the same coupon objects, so changing isCheck
     * through the copy also changes the rows here.
     */
    public ArrayList<SplitOrderEntity.OnLineCouponsEntity> copyCoupons() {
        return (ArrayList<SplitOrderEntity.OnLineCouponsEntity>) couponList.clone();
    }


    /**
     * Only references are added, so the adapter and the caller share the coupon objects, and later
     * toggles change the caller's entities too.
     */
    public void setCoupons(ArrayList<SplitOrderEntity.OnLineCouponsEntity> couponList) {
        this.couponList.clear();
		this.couponList.addAll(couponList);
		notifyDataSetChanged();
	}

    /**
     * Returns true when any checked coupon's merchantId, split on commas, contains at least one of
     * merchantIds. Example: a checked coupon "1,2" with merchantIds ["2","3"] gives true, and with
     * no checked coupon it gives false. A null or empty merchantIds always gives false. The break
     * leaves only the inner id loop, and once isRepeat is true nothing sets it back.
     */
    public boolean checkedCouponSharesMerchant(List<String> merchantIds) {

        boolean isRepeat = false;// true:有重复 false:没有重复
        for (SplitOrderEntity.OnLineCouponsEntity couponItem : couponList) {
            if (couponItem.isCheck == 1 && merchantIds != null && merchantIds.size() > 0) {
                List<String> splitedIds = Arrays.asList(couponItem.merchantId.split(","));
                for (String id : merchantIds) {
                    if (splitedIds.contains(id)) {
                        isRepeat = true;
                        break;
                    }
                }
            }
        }
        return isRepeat;
    }

	@Override
	public int getItemCount() {
		return couponList == null ? 0 : couponList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createHolder as a CouponViewHolder, so this cast to the typed
        // BaseViewHolder holds.
        onBindViewHolder((BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity>)viewHolder, position);
	}

    public void onBindViewHolder(BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity> holder, int position) {

        // initData on the holder forwards the coupon at this position to bind.
        holder.initData(couponList.get(position));
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return createHolder(parent, viewType);
	}

    public BaseViewHolder<SplitOrderEntity.OnLineCouponsEntity> createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so the layout params are resolved.
        View view = mInflater.inflate(R.layout.item_split_order_coupon, parent,
				false);
        return new CouponViewHolder(view);
	}

    public int color323232;
    public int color999999;
    public int redColor;

    /**
     * One formatter serves every row, both to parse the validity dates and to write them back, so
     * a parsed range is shown in the same yyyy.MM.dd shape.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public class CouponViewHolder extends BaseViewHolder {
		public TextView typeView;
        public TextView brandView;
		public TextView tv_time;
        public TextView limitView;
        public TextView unitPreView;
        public TextView keyNoView;
        public CheckBox checkBox;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            brandView = (TextView) itemView.findViewById(R.id.tv_brand);
            keyNoView = (TextView) itemView.findViewById(R.id.tv_key_no);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            limitView = (TextView) itemView.findViewById(R.id.tv_m_j);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            unitPreView = (TextView) itemView.findViewById(R.id.tv_unit_pre);
        }

        public void bind(final SplitOrderEntity.OnLineCouponsEntity coupon) {
            // Recycled row views keep the listener of the coupon they showed before, so it is
            // cleared first and a new one bound to this coupon is set below.
            itemView.setOnClickListener(null);//移除监听
            // The check box takes no taps of its own. The whole row handles the tap, and the box
            // only mirrors isCheck.
            checkBox.setClickable(false);
            // Greyed coupons get the light colour on every text and a disabled row. Active ones
            // use the dark colour, with the unit prefix and key number in red.
            if (coupon.memberGray) {
                typeView.setTextColor(CouponAdapter.this.color999999);
                brandView.setTextColor(CouponAdapter.this.color999999);
                unitPreView.setTextColor(CouponAdapter.this.color999999);
                keyNoView.setTextColor(CouponAdapter.this.color999999);
                limitView.setTextColor(CouponAdapter.this.color999999);
                tv_time.setTextColor(CouponAdapter.this.color999999);
                itemView.setEnabled(false);
            } else {
                typeView.setTextColor(CouponAdapter.this.color323232);
                brandView.setTextColor(CouponAdapter.this.color323232);
                unitPreView.setTextColor(CouponAdapter.this.redColor);
                keyNoView.setTextColor(CouponAdapter.this.redColor);
                limitView.setTextColor(CouponAdapter.this.color323232);
                tv_time.setTextColor(CouponAdapter.this.color323232);
                itemView.setEnabled(true);
            }
            if (coupon.isCheck == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // memberGray is read when the tap happens, so a coupon greyed after this bind
                    // also ignores taps.
                    if (!coupon.memberGray) {
                        toggleCheck(coupon);
                    }
                }
            });
            if (coupon.type.compareToIgnoreCase("cash") == 0) {// 现金券
                typeView.setText(R.string.coupon_detail_card_cash);
            } else if (coupon.type.compareToIgnoreCase("change") == 0) {// 兑换券
                typeView.setText(R.string.coupon_detail_card_exchange);
            } else if (coupon.type.compareToIgnoreCase("discount") == 0) {// 折扣券
                typeView.setText(R.string.coupon_detail_card_discount);
            } else if (coupon.type.compareToIgnoreCase("fullred") == 0) {
                typeView.setText(R.string.coupon_detail_card_fullred);
            }

            brandView.setText(coupon.name);
            // Both dates must parse as yyyy.MM.dd. On failure, the unparsed date texts are joined
            // instead.
            keyNoView.setText(coupon.key_no);
            // TextUtils.isEmpty treats null and "" alike. coupon_content wins, and describe is
            // shown only when the content is null or empty.
            if(TextUtils.isEmpty(coupon.coupon_content)){
                limitView.setText(coupon.describe);
            }else {
                limitView.setText(coupon.coupon_content);
            }
            try {
                Date startTime = dateFormat.parse(coupon.cp_use_start_time);
                Date endTime = dateFormat.parse(coupon.cp_use_end_time);
                tv_time.setText(dateFormat.format(startTime) + "-" + dateFormat.format(endTime));
            } catch (ParseException e) {
                tv_time.setText(coupon.cp_use_start_time + "-" + coupon.cp_use_end_time);
                e.printStackTrace();
            }
        }

        /**
         * Flips this coupon, then updates every coupon that shares a merchant id with it. A is
         * "1,2" and B is "2,3". Checking A greys and unchecks B. Unchecking A un-greys B, because
         * checkedCouponSharesMerchant(["2","3"]) finds no checked coupon left.
         */
        public void toggleCheck(SplitOrderEntity.OnLineCouponsEntity toggled) {

            // The box is set here for immediate feedback. notifyDataSetChanged below redraws every
            // row from isCheck anyway.
            if (toggled.isCheck == 1) {

                toggled.isCheck = 0;
                checkBox.setChecked(false);

            } else {

                checkBox.setChecked(true);
                toggled.isCheck = 1;
            }

            // Ids are compared as raw split strings, so "1, 2" yields " 2", which does not match
            // "2".
            String[] ids = toggled.merchantId.split(",");
            // The loop also visits the toggled coupon, which always overlaps its own ids and lands
            // in the branch that clears its grey state.
            for (SplitOrderEntity.OnLineCouponsEntity coupon : couponList) {
                List<String> merchantIds = Arrays.asList(coupon.merchantId.split(","));
                boolean isRepeat = false;
                for (String id : ids) {
                    if (merchantIds.contains(id)) {
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat) {
                    // Coupons are told apart by coupon_code, so any other entry with the same code
                    // is treated as the toggled one and un-greyed.
                    if(!coupon.coupon_code.equals(toggled.coupon_code)){
                        // Checking greys and unchecks every other overlapping coupon, so no other
                        // checked coupon is left sharing a merchant with the toggled one.
                        if(toggled.isCheck==1){
                            coupon.memberGray = true;
                            coupon.isCheck = 0;
                        } else {
                            // The toggled coupon is already 0 here, so this coupon stays grey only
                            // if another checked coupon still overlaps its own ids.
                            coupon.memberGray = checkedCouponSharesMerchant(merchantIds);
                        }
                    }else {
                        coupon.memberGray = false;
                    }

                }
            }
            // Every row is redrawn because the grey or check state of any overlapping coupon may
            // have changed, not just this row's.
            notifyDataSetChanged();
        }

        @Override
        public void initData(Object itemData) {
            // Bind entry point from onBindViewHolder. The cast relies on this adapter binding only
            // OnLineCouponsEntity items.
            this.bind((SplitOrderEntity.OnLineCouponsEntity)itemData);
        }
    }
}
