/*
 * Describes the request for merchants found by address search: method code 0 to
 * /merchant/rang/all, with the reply mapped to MerchantRangAllEntity. It defines no getBaseUrl, so
 * the host is whatever the inherited SecureModel implementation returns, not the ApiConfig switch
 * that most sibling models use.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.search_address.MerchantRangAllEntity;

import com.ali.fixHelper;

/**
 * 获取搜索地址商户接口
 */
public class MerchantRangeModel extends SecureModel<MerchantRangAllEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{1939, 1940, 1941});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MerchantRangeModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getPath() {
        return "/merchant/rang/all";
    }

    @Override
    public Class<MerchantRangAllEntity> getEntityClass() {
        return MerchantRangAllEntity.class;
    }
}
