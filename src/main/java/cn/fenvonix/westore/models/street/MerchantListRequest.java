/*
 * Reuses BrandListRequest to fetch "/merchantstreet/list" with GET. The reply is parsed into
 * BrandEntity, and no theme filter is applied.
 */
package cn.fenvonix.westore.models.street;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.brand.BrandEntity;

import com.android.volley.Request;

public class MerchantListRequest extends BrandListRequest {
    public static String THEME_ID = "theme_id";

    public MerchantListRequest(final ResultCallback callback) {
        // Passing "" makes the parent's empty check skip theme_id, so this request carries no
        // parameters of its own.
        super(callback, "");
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/merchantstreet/list";
    }

    @Override
    public Class<BrandEntity> getEntityClass() {
        return BrandEntity.class;
    }
}
