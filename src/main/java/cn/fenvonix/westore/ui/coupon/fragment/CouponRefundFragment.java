/*
 * Shows a coupon's refund status and opens OrderCouponFeedbackDetailActivity when the refund row
 * is tapped. setData passes the coupon to bindCoupon, which stores it and shows the refund info
 * layout only when is_refund is 1 and a refund status is present. The click handler takes the
 * order id, code and coupon id from the stored coupon. When no coupon is stored, it takes them
 * from the hosting activity's intent extras instead. Either way it launches only when the order id
 * is non-empty.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.mine.order.OrderCouponFeedbackDetailActivity;

public class CouponRefundFragment extends AbstractFragment {

    public TextView refundStatusText;
    public ViewGroup refundContainer;
    public ViewGroup refundInfoLayout;

    /**
     * The coupon last passed to setData. It is null before then or after a null is passed, and the
     * click handler reads it to choose its data source.
     */
    public CouponEntity coupon;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_refund;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);

        // Null is passed through as well, and bindCoupon then hides the refund info layout.
        bindCoupon((CouponEntity) data);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        refundStatusText = (TextView) getView().findViewById(R.id.tv_refund_statu);
        refundContainer = (ViewGroup) getView().findViewById(R.id.ll_refund);
        refundInfoLayout = (ViewGroup) getView().findViewById(R.id.ll_vg);

        refundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getActivity().getIntent();
                if (coupon != null) {
                    if (!TextUtils.isEmpty(coupon.getOrder_id())) {
                        Intent refundIntent = new Intent();
                        refundIntent.setClass(getActivity(), OrderCouponFeedbackDetailActivity.class);
                        refundIntent.putExtra("orderId", coupon.getOrder_id());
                        // Both launch paths send refundType 1 and forward is_store from the host
                        // intent, which defaults to true when the extra is absent.
                        refundIntent.putExtra("refundType", 1);
                        refundIntent.putExtra("is_store", getActivity().getIntent().getBooleanExtra("is_store", true));
                        refundIntent.putExtra("couponCode", coupon.getCp_code());
                        refundIntent.putExtra("couponId", coupon.getCp_id());
                        startActivity(refundIntent);
                    }
                } else if (intent != null) {
                    // No coupon bound yet: fall back to the extras the activity was started with
                    String orderId = intent.getStringExtra("order_id");
                    String couponCode = intent.getStringExtra("cp_code");
                    // A missing "id" extra is sent on as -1.
                    long couponId = intent.getLongExtra("id", -1L);

                    if (!TextUtils.isEmpty(orderId)) {
                        Intent refundIntent = new Intent();
                        refundIntent.setClass(getActivity(), OrderCouponFeedbackDetailActivity.class);
                        refundIntent.putExtra("orderId", orderId);
                        refundIntent.putExtra("refundType", 1);
                        refundIntent.putExtra("is_store", getActivity().getIntent().getBooleanExtra("is_store", true));
                        refundIntent.putExtra("couponCode", couponCode);
                        refundIntent.putExtra("couponId", couponId);
                        startActivity(refundIntent);
                    }
                }
            }
        });
    }

    private void bindCoupon(CouponEntity item) {
        this.coupon = item;
        if (item != null) {
            // The layout shows only when both conditions hold. Statuses other than "1011" and
            // "1014" leave the status text as it was while the layout is visible.
            if (!TextUtils.isEmpty(item.getRefund_status()) && item.getIs_refund().intValue() == 1) {
                refundInfoLayout.setVisibility(View.VISIBLE);
                // compareTo returning 0 is an exact, case-sensitive match.
                if (item.getRefund_status().compareTo("1011") == 0) {
                    refundStatusText.setText(R.string.coupon_refund_statu_doing);
                } else if (item.getRefund_status().compareTo("1014") == 0) {
                    refundStatusText.setText(R.string.coupon_refund_statu_done);
                }
            } else {
                refundInfoLayout.setVisibility(View.GONE);
            }
        } else {
            refundInfoLayout.setVisibility(View.GONE);
        }
    }
}
