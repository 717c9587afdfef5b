/*
 * Sends a merchant search to /merchant/range/search with method code 1 and parses the reply into
 * MerchantRangEntity. The constructor only hands the callback up. The merchant code and keyword
 * must be added by the caller under the two key constants declared at the bottom.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantSearchModel extends SecureModel<MerchantRangEntity> {

    static {
        fixHelper.fixfunc(new int[]{2654, 2655, 2656});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantSearchModel(ResultCallback result) {
        super(result);
        InstantFixClassMap.get(2602, 20183);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/merchant/range/search";
    }
    
    @Override
    public Class<MerchantRangEntity> getEntityClass() {
        return MerchantRangEntity.class;
    }
    
    /**
     * This holds the same string as in MerchantSearchFallbackModel, so keep the two in step if one
     * changes and callers can switch between the endpoints with the same parameters.
     */
    public static String MERCHANT_CODE_KEY = "merchant_code";

    public static String KEYWORD_KEY = "keyword";
    
}
