package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.home.casher.trolley.request.CartRequestFactory;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

/**
 * The member's self-checkout cart on the server: adds, count changes and removals go out as cart requests.
 */
public class CartRemoteProvider implements CartDataSource {

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{2313, 2314, 2315, 2316, 2317});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /** Sets the goods' count (newValue's num) in the member's cart of newValue's mall; the listener gets the outcome. */
    @Override
    public int updateItem(String userId, String prodId, Cart newValue, ResultListener listener) {
        UserPreference preference = new UserPreference(null);
        SecureModel request = CartRequestFactory.createStoreCartRequest(1, new CartResultCallback(this, listener),
                preference.getLong("user_idv2", 0L), preference.getString("access_tokenv2", null),
                prodId, newValue.getNum() == null ? 1 : newValue.getNum(), newValue.getMall_id(), "");
        request.buildRequest();
        return CasherCartManager.RESULT_OK;
    }
    
    /** Removes the goods (by barcode) from the member's cart of the home mall; the listener gets the outcome. */
    @Override
    public void removeItem(String prodId, ResultListener listener) {
        UserPreference preference = new UserPreference(null);
        SecureModel request = CartRequestFactory.createCartUpdateRequest(new CartResultCallback(this, listener),
                preference.getLong("user_idv2", 0L), preference.getString("access_tokenv2", null), prodId,
                preference.getString(UserPreference.HOME_MALL_ID_KEY, null), "", 0);
        request.buildRequest();
    }
    
    /** Adds the goods to the cart of its own mall, telling nobody (the server answers later). */
    @Override
    public int addItem(Cart cartItem) {
        addItem(cartItem.getMall_id(), "", cartItem, null);
        return CasherCartManager.RESULT_OK;
    }

    /**
     * Sends the goods (by barcode and count) to the logged-in user's cart of the mall. The
     * listener gets 0 and the cart's total count, or -1 and 0.
     */
    @Override
    public void addItem(String mallId, String mallName, Cart cartItem, ResultListener listener) {
        UserPreference preference = new UserPreference(null);
        SecureModel request = CartRequestFactory.createStoreCartRequest(1, new CartResultCallback(this, listener),
                preference.getLong("user_idv2", 0L), preference.getString("access_tokenv2", null),
                cartItem.getBarcode(), cartItem.getNum() == null ? 1 : cartItem.getNum(), mallId, mallName);
        request.buildRequest();
    }
    
    /** The server's cart is only known from its answers: nothing is counted here. */
    @Override
    public long countByKey(String key) {
        return 0;
    }
    
    /** The server's cart is only known from its answers: nothing is known here. */
    @Override
    public boolean exists(String key) {
        return false;
    }
    

    /**
     * Turns a remote cart result into a code and a count for ResultListener: 0 with the total on
     * success, -1 with 0 otherwise.
     */
    public static class CartResultCallback implements ResultCallback {
        public final CartRemoteProvider this$0;
        public final ResultListener val$listener;

        public CartResultCallback(CartRemoteProvider provider, ResultListener listener) {
            this$0 = provider;
            val$listener = listener;
        }

        @Override
        public void onFailure(SecureModel model, VolleyError error) {
            // With a null listener, both outcomes are dropped without any report.
            if (val$listener != null) val$listener.onResult(-1, 0L);
        }

        @Override
        public void onSuccess(SecureModel model, Object result) {
            if (val$listener != null) {
                // A result of another type throws ClassCastException here. A null result, or an answer
                // with an error code (an unknown barcode), is reported the same way as a failure.
                CasherCartGoodsEntity entity = (CasherCartGoodsEntity) result;
                if (entity != null && entity.getCode() == 200) {
                    long totalCount = entity.getTotalCount();
                    val$listener.onResult(0, totalCount);
                    return;
                }
                val$listener.onResult(-1, 0L);
            }
        }
    }
}
