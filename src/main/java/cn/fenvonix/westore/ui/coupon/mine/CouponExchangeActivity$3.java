package cn.fenvonix.westore.ui.coupon.mine;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.animate.coupon.AnimConfigResponse;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.models.coupon.CouponExchangeRequest;
import cn.fenvonix.westore.ui.widget.CouponAnimView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Raw callback for the exchange request. The handle methods cast the generic arguments, so a
 * request or response of another type throws ClassCastException.
 */
public class CouponExchangeActivity$3 implements RequestCallback {
    public final CouponExchangeActivity activity;

    public CouponExchangeActivity$3(CouponExchangeActivity activity) {
        InstantFixClassMap.get(2868, 22012);
        this.activity = activity;
    }

    /**
     * Does nothing beyond the change-object check.
     */
    public void handleStart(CouponExchangeRequest request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22013);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22013, this, request);
        }
    }

    public void handleSuccess(CouponExchangeRequest request, CouponExchangeActivity.ExchangeResponse response) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22014);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22014, this, request, response);
            return;
        }

        // The progress dialog is dismissed on every path, even for a null response.
        activity.dismissProgressDialog();
        // A null response ends here with no further action.
        if (response != null) {
            if (response.isSuccessful()) {
                // Looks up the typed code. On a match, the animation shows the total amount and
                // a(response) waits for its click. Otherwise a(response) runs at once.
                AnimConfigResponse.Coupon coupon = CouponExchangeActivity.findCoupon(activity,
                        CouponExchangeActivity.getCodeEditText(activity).getText().toString());
                if (coupon != null) {
                    new CouponAnimView(activity).setClickListener(new CouponExchangeActivity$3$1(this, response))
                            .showText(coupon.getTotalAmount());
                } else {
                    activity.a(response);
                }
            } else {
                // An unsuccessful response takes the failure path wrapped in ResponseError. That
                // path dismisses the dialog a second time.
                handleFailure(request, new ResponseError(response));
            }
        }
    }

    public void handleFailure(CouponExchangeRequest request, VolleyError exception) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22015);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22015, this, request, exception);
        } else {
            activity.dismissProgressDialog();
            new ErrorHandler().handleError(activity, request, exception);
        }
    }

    @Override
    public void onStart(EntityPresenter presenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22016);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22016, this, presenter);
            return;
        }
        // The presenter must be a CouponExchangeRequest, or the cast throws.
        handleStart((CouponExchangeRequest) presenter);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object response) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22018);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22018, this, request, response);
            return;
        }
        handleSuccess((CouponExchangeRequest) request, (CouponExchangeActivity.ExchangeResponse) response);
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError exception) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2868, 22017);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22017, this, request, exception);
            return;
        }
        handleFailure((CouponExchangeRequest) request, exception);
    }
}
