package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.home.casher.trolley.request.CartRequestFactory;

import com.ali.fixHelper;

/**
 * All five CartDataSource operations are declared native, and none has a Java body in this class.
 */
public class CartRemoteProvider implements CartDataSource {

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{2313, 2314, 2315, 2316, 2317});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    @Override
    public native int updateItem(String userId, String prodId, Cart newValue, ResultListener listener);
    
    @Override
    public native void removeItem(String prodId, ResultListener listener);
    
    @Override
    public native int addItem(Cart cartItem);

    /**
     * Sends the goods (by barcode and count) to the logged-in user's cart of the mall. The
     * listener gets 0 and the cart's total count, or -1 and 0.
     */
    @Override
    public void addItem(String mallId, String mallName, Cart cartItem, ResultListener listener) {
        UserPreference preference = new UserPreference(null);
        SecureModel request = CartRequestFactory.createStoreCartRequest(1, new CartRemoteProvider$1(this, listener),
                preference.getLong("user_idv2", 0L), preference.getString("access_tokenv2", null),
                cartItem.getBarcode(), cartItem.getNum() == null ? 1 : cartItem.getNum(), mallId, mallName);
        request.buildRequest();
    }
    
    @Override
    public native long countByKey(String key);
    
    @Override
    public native boolean exists(String key);
    
}
