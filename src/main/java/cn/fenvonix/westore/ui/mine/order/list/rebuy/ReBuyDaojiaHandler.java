/*
 * Handles daojia re-buy. setMallInfo compares the store code saved in UserPreference with the
 * order's mall code. If none is saved or they match ignoring case, CartReBuyRequest is sent at
 * once; otherwise the store cart for mallCode is flushed first and the re-buy follows on success.
 * A successful result saves the returned store and its region codes as the user's current
 * selection, then opens SendHomeActivity and finishes the current activity. Unlike the cashier
 * handler, this setMallInfo does not call the base version.
 */
package cn.fenvonix.westore.ui.mine.order.list.rebuy;

import android.text.TextUtils;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.request.FlushStoreCartRequest;
import cn.fenvonix.westore.models.cart.CartReBuyRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.rebuy.ReBuyEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.sendhome.SendHomeActivity;

import com.android.volley.VolleyError;

public class ReBuyDaojiaHandler extends ReBuyCallback {

    public ReBuyDaojiaHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void handleResult(boolean isReBuySuccess, ReBuyEntity entity) {

        // A failed result or a missing mall leaves the screen unchanged; the base class has
        // already shown any error.
        if (isReBuySuccess && entity.getMall() != null) {

            // A non-numeric province, city or area code shows an error; nothing is saved and the
            // screen stays.
            Long provinceCode;
            Long cityCode;
            Long countyCode;
            try {
                // The Long constructor parses decimal text, so "320000" gives 320000, while null
                // or empty text throws and takes the catch below.
                provinceCode = new Long(entity.getMall().getProvince_code());
                cityCode = new Long(entity.getMall().getCity_code());
                countyCode = new Long(entity.getMall().getArea_code());
            } catch (Exception e) {
                e.printStackTrace();
                ThToast.showErrorMessage(getActivity(), R.string.network_other_error);
                return;
            }

            UserPreference prefs = new UserPreference(WestoreApplication.getWestoreApplication());
            // The store code is saved under both the merchant code key and the merchant id key;
            // setMallInfo reads these keys in the same order.
            prefs.saveString("user_select_merchant_code", entity.getMall().getStore_code());
            prefs.saveString("user_select_merchant_id", entity.getMall().getStore_code());
            prefs.saveString("user_select_merchant", entity.getMall().getStore_name());
            prefs.saveString("user_select_address", entity.getMall().getStreet());
            // Exceptions while writing are printed and ignored, so the switch to SendHomeActivity
            // still happens.
            try {
                prefs.putLong("province_id", provinceCode);
                prefs.putLong("city_id", cityCode);
                prefs.putLong("area_id", countyCode);

                prefs.storeString("user_select_area_code", entity.getMall().getStreet_code());
                // City and province are stored again as decimal strings, while the area code key
                // gets the mall's street code.
                prefs.storeString("user_select_city_code", "" + cityCode);
                prefs.storeString("user_select_province_code", "" + provinceCode);
                prefs.storeString("user_select_city", entity.getMall().getCity());

                prefs.putLong("user_select_sugo_province_code", provinceCode);
                prefs.putLong("user_select_sugo_city_code", cityCode);
                prefs.putLong("user_select_sugo_county_code", countyCode);
                prefs.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SendHomeActivity.start(getActivity(), true);
            getActivity().finish();
        }
    }

    @Override
    public void setMallInfo(long orderId,String orderNo,String mallCode, String mallName, String storeCode) {

        if(!TextUtils.isEmpty(storeCode)){

            UserPreference prefs = new UserPreference(WestoreApplication.getWestoreApplication());
            // Falls back to the id key when the code key is empty.
            String currentStoreCode = prefs.getString("user_select_merchant_code", "");
            if(TextUtils.isEmpty(currentStoreCode)){
                currentStoreCode= prefs.getString("user_select_merchant_id", "");
            }

            // A saved "A01" and a mallCode of "a01" compare equal, so the re-buy is sent directly.
            // A saved "B02" sends the flush of the "a01" cart first.
            if(TextUtils.isEmpty(currentStoreCode) || currentStoreCode.compareToIgnoreCase(mallCode)==0){
                CartReBuyRequest request = new CartReBuyRequest(this);
                request.reBuy(orderId,orderNo,storeCode);
                request.buildRequest();
            }else{
                addToCart(orderId,orderNo,storeCode,mallCode);
            }
            // The dialog is shown on both paths and is hidden by the base callbacks or by
            // addCall's onFailure.
            showDialog(true);
        }else{
            ThToast.showErrorMessage(getActivity(), R.string.network_other_error);
        }
    }


    /**
     * Sends a FlushStoreCartRequest for mallCode and sends the re-buy only after it succeeds. A
     * failure hides the dialog and shows the generic error.
     */
    private void addToCart(final long orderId,final String orderNo,final String storeCode,String mallCode){

        RequestCallback<EntityPresenter<BaseEntity>, BaseEntity> addCall = new RequestCallback<EntityPresenter<BaseEntity>, BaseEntity>() {
            @Override
            public void onStart(EntityPresenter<BaseEntity> entityPresenter) {

            }

            @Override
            public void onFailure(EntityPresenter<BaseEntity> entityPresenter, VolleyError volleyError) {
                showDialog(false);
                ThToast.showErrorMessage(getActivity(), R.string.network_other_error);
            }

            @Override
            public void onSuccess(EntityPresenter<BaseEntity> entityPresenter, BaseEntity baseEntity) {

                // ReBuyDaojiaHandler.this is needed because inside the anonymous class "this" is
                // addCall; the re-buy result then reaches the base onSuccess/onFailure.
                CartReBuyRequest request = new CartReBuyRequest(ReBuyDaojiaHandler.this);
                request.reBuy(orderId,orderNo,storeCode);
                request.buildRequest();

            }
        };
        FlushStoreCartRequest request =  new FlushStoreCartRequest(mallCode,addCall);
        request.buildRequest();
    }
}
