package cn.fenvonix.westore.ui.home.casher.order;

import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.models.casher.ValidCouponListRequest;
import cn.fenvonix.westore.models.entity.casher.CasherCouponList;

import com.android.volley.VolleyError;

/**
 * 请求优惠券
 */
public class ACasherSubmitOrder$4 implements ResponseCallback {
    public final ACasherSubmitOrder order;

    public ACasherSubmitOrder$4(ACasherSubmitOrder order) {
        this.order = order;
    }


    /**
     * Only code 200 replaces couponList and updates the adapter. Other codes keep the previous
     * list and toast the server message when it is not empty.
     */
    public void handleCouponList(ValidCouponListRequest request, CasherCouponList result) {
        if (result.getCode() == 200) {
            order.couponList = result;
            order.goodsAdapter.setCouponList2(order.couponList.getCouponlist());
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            ThToast.makeText(order.mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Errors are ignored. If couponList is still null, the coupon click submits straight away.
     */
    public void handleCouponError(ValidCouponListRequest request, VolleyError error) {
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        handleCouponError((ValidCouponListRequest) request, error);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        // The casts assume this callback only serves ValidCouponListRequest with CasherCouponList
        // results. Anything else throws ClassCastException.
        handleCouponList((ValidCouponListRequest) request, (CasherCouponList) result);
    }
}
