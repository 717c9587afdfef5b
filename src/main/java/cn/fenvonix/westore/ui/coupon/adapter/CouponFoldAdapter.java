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

/**
 * Every row is one list of coupons bound to a single ViewHolderFoldParent, so the adapter uses
 * only one view type.
 */
public class CouponFoldAdapter extends RecyclerView.Adapter {
    public LayoutInflater mInflater;
    /**
     * setData keeps the caller's list object rather than a copy, so later changes to it appear
     * after the next notify.
     */
    public List<List<CouponListEntity.CouponListBean>> mList = new ArrayList();
    public CouponAdapter.CouponListener listener;
    /**
     * These colors are resolved once in the constructor rather than on every bind.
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
     * A null list is ignored and the current rows stay. An empty list clears the view.
     */
    public void setData(List<List<CouponListEntity.CouponListBean>> data) {
        if (data != null) {
            mList = data;
            notifyDataSetChanged();
        }
    }

    public BaseViewHolder<List<CouponListEntity.CouponListBean>> createFoldViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_fold_parent, parent, false);
        return new ViewHolderFoldParent(view);
    }

    /**
     * RecyclerView passes only positions below getItemCount. Any other position throws
     * IndexOutOfBoundsException.
     */
    public void bindItem(BaseViewHolder<List<CouponListEntity.CouponListBean>> holder, int position) {
        holder.initData(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFoldViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds as long as createFoldViewHolder returns a holder of this type.
        bindItem((BaseViewHolder<List<CouponListEntity.CouponListBean>>) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The holder has two coupon slots. Fields ending in 1 belong to the first slot and fields
     * ending in 2 to the second. rightContainer exists only once.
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

        /**
         * Every id looked up here must exist in item_coupon_fold_parent, the layout that
         * createFoldViewHolder inflates.
         */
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
            return CouponFoldAdapter.this;
        }

        /**
         * data is the row's List of CouponListBean, passed in by bindItem.
         */
        @Override
        public native void initData(Object data);

        public native void a(TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button);

        public native void X(List<CouponListEntity.CouponListBean> data);

        public native void a(CouponListEntity.CouponListBean bean, RelativeLayout leftContainer, TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button, ImageView midImage, RelativeLayout couponLayout, ImageView statusImage);

        public native void b(TextView unit, TextView money, TextView unitDiscount, TextView desc, TextView button);

        public native void a(CouponListEntity.CouponListBean bean, TextView unit, TextView money, TextView unitDiscount);
    }

}
