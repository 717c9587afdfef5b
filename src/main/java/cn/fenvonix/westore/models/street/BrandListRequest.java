/*
 * Builds a GET to "/brandstreet/list", with the reply parsed into BrandEntity. The theme_id
 * parameter is sent only when a theme id is given. Subclasses reuse this constructor and override
 * the path.
 */
package cn.fenvonix.westore.models.street;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.brand.BrandEntity;

import com.android.volley.Request;

public class BrandListRequest extends SecureModel<BrandEntity> {
    public static String THEME_ID = "theme_id";

    public BrandListRequest(final ResultCallback callback, final String themeId) {
        super(callback);
        // Both null and "" skip theme_id entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(themeId)) {
            addParam(THEME_ID, themeId);
        }
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getPath() {
        return "/brandstreet/list";
    }

    @Override
    public Class<BrandEntity> getEntityClass() {
        return BrandEntity.class;
    }
}
