/*
 * Shows coupons two to a row in a RecyclerView: setData takes a list of rows, each an inner list
 * of coupon beans, and ViewHolderFoldParent binds each row into a left and a right coupon place.
 * onCreateViewHolder and onBindViewHolder only forward to createFoldViewHolder and bindItem, which
 * hand the row to the holder's initData and from there to bindRow and bindCoupon. The text colours
 * are read from resources once in the constructor and shared by every holder through the outer
 * instance. Clicks reach the shared CouponListener through CouponFoldClickListener and
 * CouponFoldBuyListener, which find it via getAdapter.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class CouponFoldAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    /**
     * The outer list holds the rows and each inner list holds the coupons of one row; bindRow
     * reads at most the first two of each inner list.
     */
    public List<List<CouponListEntity.CouponListBean>> mList = new ArrayList();
    public CouponAdapter.CouponListener listener;
    /**
     * Resolved once in the constructor so binding does no resource lookups; the holders read them
     * from the outer adapter.
     */
    public int color323232, redColor, grayColor;

    public CouponFoldAdapter(Context context, LayoutInflater mInflater, CouponAdapter.CouponListener listener) {
        this.mInflater = mInflater;
        this.listener = listener;
        Resources res = context.getResources();
        color323232 = res.getColor(R.color.color323232);
        redColor = res.getColor(R.color.thp_red);
        grayColor = res.getColor(R.color.color999999);
    }

    /**
     * A null argument is ignored and the current rows stay; otherwise the caller's list itself
     * becomes mList rather than a copy of it.
     */
    public void setData(List<List<CouponListEntity.CouponListBean>> data) {
        if (data != null) {
            mList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Every row uses the same parent layout, so viewType is not read.
     */
    public BaseViewHolder<List<CouponListEntity.CouponListBean>> createFoldViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_fold_parent, parent, false);
        return new ViewHolderFoldParent(view);
    }

    public void bindItem(BaseViewHolder<List<CouponListEntity.CouponListBean>> holder, int position) {
        holder.initData(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFoldViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderFoldParent.
        bindItem((BaseViewHolder<List<CouponListEntity.CouponListBean>>) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the views of both coupon places of one row; the fields ending in 1 belong to the left
     * coupon and those ending in 2 to the right one.
     */
    public class ViewHolderFoldParent extends BaseViewHolder {

        public RelativeLayout leftContainer1, leftContainer2, couponLayout1, couponLayout2;
        public LinearLayout rightContainer;
        public TextView unit1, money1, unitDiscount1, desc1, button1, unit2, money2, unitDiscount2, desc2, button2;
        public ImageView midImage1, midImage2, statusImage1, statusImage2;

        // Registers the native implementations of this holder's methods.
        static {
            fixHelper.fixfunc(new int[]{932, 933, 934, 935, 936, 937});
            // Never true at runtime; only keeps a reference to Exists2.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public ViewHolderFoldParent(View itemView) {
            super(itemView);

            leftContainer1 = (RelativeLayout) findViewById(R.id.linearLeft1);
            unit1 = (TextView) findViewById(R.id.tvUnit1);
            money1 = (TextView) findViewById(R.id.tvMoney1);
            unitDiscount1 = (TextView) findViewById(R.id.tvUnitDis1);
            desc1 = (TextView) findViewById(R.id.tvDesc1);
            button1 = (TextView) findViewById(R.id.btn1);
            midImage1 = (ImageView) findViewById(R.id.ivMid1);
            couponLayout1 = (RelativeLayout) findViewById(R.id.rltGetCoupon1);
            statusImage1 = (ImageView) findViewById(R.id.ivSatatus1);

            leftContainer2 = (RelativeLayout) findViewById(R.id.linearLeft2);
            rightContainer = (LinearLayout) findViewById(R.id.linearRight);
            unit2 = (TextView) findViewById(R.id.tvUnit2);
            money2 = (TextView) findViewById(R.id.tvMoney2);
            unitDiscount2 = (TextView) findViewById(R.id.tvUnitDis2);
            desc2 = (TextView) findViewById(R.id.tvDesc2);
            button2 = (TextView) findViewById(R.id.btn2);
            midImage2 = (ImageView) findViewById(R.id.ivMid2);
            couponLayout2 = (RelativeLayout) findViewById(R.id.rltGetCoupon2);
            statusImage2 = (ImageView) findViewById(R.id.ivSatatus2);
        }

        // The adapter this holder belongs to.
        public CouponFoldAdapter getAdapter() {
            // Lets the click listeners reach the adapter's listener starting from the holder
            // alone.
            return CouponFoldAdapter.this;
        }

        @Override
        public void initData(Object data) {
            // Called from bindItem with one row of mList.
            bindRow((List<CouponListEntity.CouponListBean>) data);
        }

        /**
         * A coupon that can be taken: in the list's own colours.
         */
        public void showAvailable(TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button) {
            unit.setTextColor(redColor);
            money.setTextColor(redColor);
            unitDiscount.setTextColor(redColor);
            desc.setTextColor(color323232);
            // Makes the button visible again, since a reused holder may come from a taken or
            // sold-out coupon that hid it.
            button.setVisibility(View.VISIBLE);
        }

        /**
         * The row's two coupons; a row with one leaves the second place empty.
         */
        public void bindRow(List<CouponListEntity.CouponListBean> data) {
            // The row must hold at least one coupon, because get(0) is read without a size check.
            bindCoupon(data.get(0), leftContainer1, unit1, money1, unitDiscount1, desc1, button1, midImage1, couponLayout1, statusImage1);
            if (data.size() > 1) {
                rightContainer.setVisibility(View.VISIBLE);
                bindCoupon(data.get(1), leftContainer2, unit2, money2, unitDiscount2, desc2, button2, midImage2, couponLayout2, statusImage2);
            } else {
                // INVISIBLE rather than GONE keeps the right place's space in the layout, so a
                // lone coupon still sits in the left place.
                rightContainer.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * One coupon in its place: its value, title and state ("1" can be taken, "2" taken, "3" all
         * gone); the button takes it, the rest of it opens it.
         */
        public void bindCoupon(CouponListEntity.CouponListBean bean, RelativeLayout leftContainer, TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button, ImageView midImage, RelativeLayout couponLayout, ImageView statusImage) {
            showValue(bean, unit, money, unitDiscount);
            desc.setText(bean.getCp_title());
            // Coupons that must be bought (is_need_buy "1") get the buy text and the others the
            // get text; the same flag picks the status icon and the shown price below.
            button.setText("1".equals(bean.getIs_need_buy()) ? R.string.coupon_card_buy : R.string.coupon_card_get);
            // Reset first because holders are reused: only the taken and sold-out cases show the
            // status image again, so the default case relies on this line.
            statusImage.setVisibility(View.GONE);
            switch (bean.getCp_get_status()) {
                case "2":
                    // Taken coupons keep the available colours; showAvailable makes the button
                    // visible, so it has to run before the button is hidden on the next line, or
                    // the button would come back.
                    showAvailable(unit, money, unitDiscount, desc, button);
                    button.setVisibility(View.GONE);
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource("1".equals(bean.getIs_need_buy()) ? R.drawable.icon_coupon_buy : R.drawable.icon_coupon_receive);
                    break;
                case "3":
                    showSoldOut(unit, money, unitDiscount, desc, button);
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.icon_coupon_grabthe);
                    break;
                // Status "1" and any value other than "2" and "3" land here and are shown as
                // available.
                default:
                    showAvailable(unit, money, unitDiscount, desc, button);
                    break;
            }
            // New listeners are set on every bind so they point at the bean now shown, not at the
            // one a reused holder showed before.
            button.setOnClickListener(new CouponFoldClickListener(this, bean));
            couponLayout.setOnClickListener(new CouponFoldBuyListener(this, bean));
            leftContainer.setOnClickListener(new CouponFoldBuyListener(this, bean));
        }

        /**
         * A coupon that is all gone: greyed.
         */
        public void showSoldOut(TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button) {
            unit.setTextColor(grayColor);
            money.setTextColor(grayColor);
            unitDiscount.setTextColor(grayColor);
            desc.setTextColor(grayColor);
            // INVISIBLE keeps the button's space, unlike the taken case, which uses GONE.
            button.setVisibility(View.INVISIBLE);
        }

        /**
         * The value and its unit by the coupon's kind, as the list rows show it.
         */
        public void showValue(CouponListEntity.CouponListBean bean, TextView unit, TextView money, TextView unitDiscount) {
            // Both units are hidden first so a reused holder does not keep the unit of its
            // previous coupon; a type that matches none of the branches below shows the number
            // alone.
            unit.setVisibility(View.GONE);
            unitDiscount.setVisibility(View.GONE);
            if ("1".equals(bean.getIs_need_buy())) {
                // Coupons to be bought show their selling price instead of the coupon value.
                money.setText(bean.getSell_price());
            } else {
                money.setText(String.valueOf(bean.getCp_value()));
            }
            // For example, a cash coupon with value 5 that is not bought shows "5" with "￥" in the
            // unit view, while a discount coupon shows its number with "折" in the discount unit
            // view.
            if ("cash".equals(bean.getCp_type()) || "fullred".equals(bean.getCp_type())) {
                unit.setVisibility(View.VISIBLE);
                unit.setText("￥");
            } else if ("discount".equals(bean.getCp_type())) {
                unitDiscount.setVisibility(View.VISIBLE);
                unitDiscount.setText("折");
            } else if ("change".equals(bean.getCp_type())) {
                unitDiscount.setVisibility(View.VISIBLE);
                unitDiscount.setText("倍");
            }
        }
    }

}
