package cn.fenvonix.westore.ui.coupon.mine;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.models.coupon.UserCouponsRequest;

import com.android.volley.VolleyError;

public class MyCouponsFilterPresenter implements ResultCallback {

    public SecureModel couponModel;
    public UserPreference storage;
    public CouponRequestCallback filterPopup;

    /**
     * filterPopup may be null. Model results are then dropped.
     */
    public MyCouponsFilterPresenter(CouponRequestCallback filterPopup) {
        this.filterPopup = filterPopup;
        storage = new UserPreference(null);
    }

    // Forwards model results to the registered callback
    @Override
    public void onSuccess(SecureModel model, Object retObj) {
        if (filterPopup != null) {
            filterPopup.onRequestSucceeded(model, retObj);
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        if (filterPopup != null) {
            filterPopup.onRequestFailed(model, error);
        }
    }

    /**
     * A page of the member's online coupons of a status ("valid", "used", "expired").
     */
    public void applyFilter(String category, int type) {
        send(new UserCouponsRequest(this, "" + storage.getUserId(), storage.getAccessToken(), category, type));
    }

    /**
     * A page of the member's coupons from one source ("offline", "shanghu", "park") of a status, maybe
     * those matching a keyword.
     */
    public void loadCoupons(String mallId, String storeId, String category, int pages) {
        send(new StoreCouponsRequest2(this, storage.getUserId(), storeId, category, mallId, storage.getAccessToken(), pages));
    }

    /**
     * The answer to an earlier choice no longer counts: only the last request is kept.
     */
    private void send(SecureModel model) {
        if (couponModel != null && couponModel.isSending()) {
            couponModel.cancel();
        }
        couponModel = model;
        couponModel.buildRequest();
    }

    /**
     * Only a request still in flight is cancelled. storage is released once and set to null, so a
     * repeated onDestroy skips it.
     */
    public void onDestroy() {
        if (couponModel != null && couponModel.isSending()) {
            couponModel.cancel();
        }
        if (storage != null) {
            storage.release();
            storage = null;
        }
    }

    public interface CouponRequestCallback {
        void onRequestSucceeded(SecureModel model, Object result);

        void onRequestFailed(SecureModel model, VolleyError error);
    }
}
