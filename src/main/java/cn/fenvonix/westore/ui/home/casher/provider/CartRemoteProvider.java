package cn.fenvonix.westore.ui.home.casher.provider;

import a.does.not.Exists2;

import android.os.Build;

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
    
    @Override
    public native long countByKey(String key);
    
    @Override
    public native boolean exists(String key);
    
}
