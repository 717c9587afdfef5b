package cn.fenvonix.westore.ui.credit;

import cn.fenvonix.thbase.model.THBaseRequest.MaxRetryCountPolicy;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.response.Response;

import com.android.volley.Request;

/**
 * Credit mall coupons. The list form pages through one coupon group of a mall and is read as
 * CreditCouponResponse; the details form asks for one coupon and is read as CreditDetailsResponse.
 */
public class CouponListRequest extends EntityPresenter<Response> {

    private final int method;
    private final boolean details;

    /**
     * One page of the coupons of a group in a mall.
     */
    public CouponListRequest(String mallId, int groupId, long userId, int page, RequestCallback callback) {
        super(callback);
        this.method = Request.Method.GET;
        this.details = false;
        addParam("mall_id", mallId);
        addParam("group_id", String.valueOf(groupId));
        addParam("user_id", String.valueOf(userId));
        addParam("page", String.valueOf(page));
    }

    /**
     * The details of one coupon, as seen by the user (score and exchange state).
     */
    public CouponListRequest(int method, String couponId, String source, long userId, RequestCallback callback) {
        super(callback);
        this.method = method;
        this.details = true;
        // the request was made in super() before method and details were set: made again with them
        this.httpRequest = createRequest("");
        this.httpRequest.setRetryPolicy(new MaxRetryCountPolicy());
        addParam("cp_id", couponId);
        addParam("source", source);
        addParam("user_id", String.valueOf(userId));
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return details ? "/integral/coupon/detail" : "/integral/coupon/list";
    }

    @Override
    public Class getEntityClass() {
        return details ? CreditDetailsResponse.class : CreditCouponResponse.class;
    }
}
