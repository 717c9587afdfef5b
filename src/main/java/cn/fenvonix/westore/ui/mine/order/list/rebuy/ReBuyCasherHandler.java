/*
 * Handles cashier re-buy: setMallInfo sends a CartBatchAddRequest for the order, with this handler
 * as its callback. A successful result opens the cashier shop cart for the returned store and
 * closes the current activity.
 */
package cn.fenvonix.westore.ui.mine.order.list.rebuy;

import android.text.TextUtils;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CartBatchAddRequest;
import cn.fenvonix.westore.models.entity.mine.rebuy.ReBuyEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.casher.trolley.CasherShopCartActivity;

public class ReBuyCasherHandler extends ReBuyCallback {

    public ReBuyCasherHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleResult(boolean isReBuySuccess, ReBuyEntity entity) {

        // A failed result, or one with no mall data, leaves the screen open; the base class has
        // already shown any error.
        if (isReBuySuccess && entity.getMall() != null) {
            CasherShopCartActivity.start(getActivity(), entity.getMall().getStore_code(), entity.getMall().getStore_name());
            getActivity().finish();
        }
    }

    @Override
    public void setMallInfo(long orderId,String orderNo,String mallCode, String mallName, String storeCode) {
        super.setMallInfo(orderId, orderNo,mallCode, mallName, storeCode);
        // An empty store code shows an error at once; no request is sent and no dialog appears.
        if(!TextUtils.isEmpty(storeCode)) {

            SecureModel<ReBuyEntity> request  = new CartBatchAddRequest(this,orderId, orderNo,storeCode);
            // The dialog opens just before the request is built; the base onSuccess or onFailure
            // hides it.
            showDialog(true);
            request.buildRequest();
        }else{
            ThToast.showErrorMessage(getActivity(), R.string.network_other_error);
        }
    }
}
