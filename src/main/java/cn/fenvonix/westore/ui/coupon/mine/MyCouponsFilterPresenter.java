package cn.fenvonix.westore.ui.coupon.mine;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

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

    public void applyFilter(String category, int type) {
    }

    public void loadCoupons(String mallId, String storeId, String category, int pages) {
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
