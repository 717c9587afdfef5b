/*
 * Describes the goods like request: method code 1 to /goods/love, with the reply mapped to
 * LoveGoodsEntity. The host is read from ApiConfig on every getBaseUrl call, and the class adds no
 * fields of its own.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.LoveGoodsEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;

/**
 * 商品赞
 */
public class LoveGoodsModel extends SecureModel<LoveGoodsEntity> {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2278, 2279, 2280, 2281});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public LoveGoodsModel(ResponseCallback callback) {
        super(callback);
    }

    /**
     * apiHostSnapshot while ApiConfig.useSnapshot is true, otherwise apiHost.
     */
    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/goods/love";
    }

    @Override
    public Class<LoveGoodsEntity> getEntityClass() {
        return LoveGoodsEntity.class;
    }
}
