/*
 * Sends a merchant search to /merchant/range/search_fallback with method code 1. It reads the same
 * MerchantRangEntity as the primary search and the range list. The constructor adds nothing, so
 * callers must add the merchant code and keyword under the two key constants.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantSearchFallbackModel extends SecureModel<MerchantRangEntity> {

    /**
     * This field is public and not final, so any code can reassign it, and that changes the key
     * for every later use.
     */
    public static String MERCHANT_CODE_KEY = "merchant_code";

    public static String KEYWORD_KEY = "keyword";

    static {
        fixHelper.fixfunc(new int[]{2784, 2785, 2786});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    public MerchantSearchFallbackModel(ResultCallback result) {
        super(result);
        InstantFixClassMap.get(2603, 20188);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/merchant/range/search_fallback";
    }
    
    @Override
    public Class<MerchantRangEntity> getEntityClass() {
        return MerchantRangEntity.class;
    }
}
