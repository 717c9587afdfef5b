/*
 * Shows a printed-coupon dialog for an ExChangeEntity and, on confirm, sends the user to where the
 * coupon is used. showCouponDialog creates and shows the dialog only for a non-null entity.
 * initView finds the views, initData fills them from the entity's coupon info, and setListener
 * wires the confirm and close buttons. On confirm, coupons whose source is offline or shanghu go
 * to a download page through UrlRouter, and online coupons open the coupon list.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

public class FragmentCouponDialog extends FragmentBaseDialog {

    public TextView tvUnit;
    public TextView tvMoney;
    public TextView tvLimit;
    public TextView tvType;
    public TextView tvDate;
    public Button btnOk;
    public ImageButton ibClose;

    public ExChangeEntity couponEntity;

    public FragmentCouponDialog() {
    }

    public static void showCouponDialog(FragmentManager fragmentManager, ExChangeEntity entity) {
        if (entity != null) {
            FragmentCouponDialog fragmentCouponDialog = new FragmentCouponDialog();
            fragmentCouponDialog.couponEntity = entity;
            // Unlike the other dialogs here, show is not wrapped in a try, so its exceptions reach
            // the caller.
            fragmentCouponDialog.show(fragmentManager,FragmentCouponDialog.class.getName());
        }
    }


    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.dialog_print_coupon);
    }

    @Override
    public void initData() {
        super.initData();
        getDialog().setCanceledOnTouchOutside(true);

        if (couponEntity != null) {
            ExChangeEntity.CouponInfoBean couponInfo = couponEntity.getCoupon_info();
            // An empty or missing limit hides the row instead of showing blank text.
            if (!TextUtils.isEmpty(couponInfo.getLimit())) {
                tvLimit.setText(couponInfo.getLimit());
            } else {
                tvLimit.setVisibility(View.GONE);
            }
            String type = couponInfo.getCp_type();
            // The unit label shows when the type is empty, fullred or cash, and is hidden for any
            // other type.
            if (TextUtils.isEmpty(type)) {
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                if (type.equals("fullred") || type.equals("cash")) {
                    tvUnit.setVisibility(View.VISIBLE);
                } else {
                    tvUnit.setVisibility(View.GONE);
                }
            }
            try {
                // a non-numeric amount is shown as it is
                Double.valueOf(couponInfo.getAmount());
                // Double.valueOf throws for both null and non-numeric input, and the catch takes
                // both cases.
                tvMoney.setText(MoneyUtils.formatAmount(couponInfo.getAmount()));
            } catch (Exception e) {
                tvMoney.setText(couponInfo.getAmount());
            }

            tvType.setText(couponInfo.getName());
            String date = couponInfo.getUse_end_date();
            // The date is appended to the fixed prefix unchanged, so a null date shows as the text
            // "null".
            tvDate.setText("有效期至:" + date);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvLimit = (TextView) findViewById(R.id.tvLimit);
        tvType = (TextView) findViewById(R.id.tvType);
        tvDate = (TextView) findViewById(R.id.tvDate);
        btnOk = (Button) findViewById(R.id.btnOk);
        ibClose = (ImageButton) findViewById(R.id.ibClose);
    }

    @Override
    public void setListener() {
        super.setListener();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and is then routed by coupon_source. A source other than
                // offline, shanghu or online only closes it.
                dismiss();
                // 自动跳转逻辑.
                ExChangeEntity.CouponInfoBean couponInfo = couponEntity.getCoupon_info();
                String couponSource =  couponInfo.getCoupon_source();
                if (couponSource.equals("offline") || couponSource.equals("shanghu")) {
                    // Each non-empty field adds an &key=value pair in this fixed order, and
                    // coupon_source is always added because this branch requires it. For cp_id 12,
                    // cp_type cash and source offline, with the rest empty, the route becomes
                    // downloadPage/view/download.html?type=coupon&cp_id=12&cp_type=cash&coupon_source=offline.
                    StringBuilder uriSb = new StringBuilder();
                    if (!TextUtils.isEmpty(couponInfo.getCp_id())) {
                        uriSb.append("&cp_id=").append(couponInfo.getCp_id());
                    }
                    if (!TextUtils.isEmpty(couponInfo.getCp_type())) {
                        uriSb.append("&cp_type=").append(couponInfo.getCp_type());
                    }
                    if (!TextUtils.isEmpty(couponInfo.getCp_code())) {
                        uriSb.append("&cp_code=").append(couponInfo.getCp_code());
                    }
                    if (!TextUtils.isEmpty(couponInfo.getFrom())) {
                        uriSb.append("&from=").append(couponInfo.getFrom());
                    }
                    if (!TextUtils.isEmpty(couponInfo.getCoupon_source())) {
                        uriSb.append("&coupon_source=").append(couponInfo.getCoupon_source());
                    }
                    if (!TextUtils.isEmpty(couponInfo.getOrder_id())) {
                        uriSb.append("&order_id=").append(couponInfo.getOrder_id());
                    }
                    String download = "downloadPage/view/download.html?type=coupon" + uriSb.toString();

                    UrlRouter router = UrlRouter.getInstance(getActivity());
                    router.parse(download);
                } else if (couponSource.equals("online")) {
                    // Online coupons open the user's coupon list, passing "valid" as the list
                    // argument.
                    CouponMyListActivity.startOnline(getActivity(), "valid");
                }
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the entity handed to the dialog, or null on an instance that showCouponDialog did
     * not create.
     */
    public static ExChangeEntity getCouponEntity(FragmentCouponDialog dialog) {
        return dialog.couponEntity;
    }
}
