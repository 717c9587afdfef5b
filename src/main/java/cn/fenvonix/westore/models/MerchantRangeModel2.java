/*
 * Requests the merchant range list at /merchant/range/list with method code 0 and turns the reply
 * into a MerchantRangEntity. Unlike the two search models, it takes its parameters as one string
 * handed to the SecureModel constructor. It does not override getBaseUrl, so the host comes from
 * the superclass.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantRangeModel2 extends SecureModel<MerchantRangEntity> {

    public String rangeParam;

    static {
        fixHelper.fixfunc(new int[]{2627, 2628, 2629});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }
    
    @Override
    public Class<MerchantRangEntity> getEntityClass() {
        return MerchantRangEntity.class;
    }

    @Override
    public String getPath() {
        return "/merchant/range/list";
    }

    
    public MerchantRangeModel2(ResultCallback result,String params) {
        // The params string goes to the superclass unchanged, and no null or empty check is made
        // here.
        super(result, params);
        InstantFixClassMap.get(2601, 20179);
    }
}
