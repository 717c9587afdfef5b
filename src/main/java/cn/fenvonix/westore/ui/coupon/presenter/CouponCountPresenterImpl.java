/*
 * Loads the current user's coupon count and reports it to the view. loadCount first restores the
 * user session; with a session it sends a request carrying the user id and access token and passes
 * a successful entity to showCount. A missing session, a network failure and an unsuccessful
 * response all end in showError, so the view cannot tell them apart.
 */
package cn.fenvonix.westore.ui.coupon.presenter;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.coupon.CouponCountRequest;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.contract.CouponCountContract;

import com.android.volley.VolleyError;

/**
 * 优惠券数量
 */

public class CouponCountPresenterImpl implements CouponCountContract.CouponCountPresenter {

    private CouponCountContract.CouponCountView view;
    private UserSession mTokenInfo;

    public CouponCountPresenterImpl(CouponCountContract.CouponCountView view) {
        mTokenInfo = UserSession.getInstance();
        this.view = view;
    }

    @Override
    public void loadCount() {
        if (mTokenInfo.restoreSession()) {
            CouponCountRequest request = new CouponCountRequest(new ResponseCallback<CouponCountRequest, CouponCountEntity>() {
                @Override
                public void onSuccess(CouponCountRequest request, CouponCountEntity entity) {
                    if (entity.isSuccessful()) {
                        view.showCount(entity);
                    } else {
                        view.showError();
                    }
                }
                @Override
                public void onFailure(CouponCountRequest request, VolleyError e) {
                    view.showError();
                }
            });
            // The numeric user id is turned into a string by concatenating it with an empty
            // string.
            request.addParam("user_id", "" + mTokenInfo.getUserId());
            request.addParam("access_token", mTokenInfo.getAccessToken());
            request.buildRequest();
        } else {
            view.showError();
        }
    }
}
