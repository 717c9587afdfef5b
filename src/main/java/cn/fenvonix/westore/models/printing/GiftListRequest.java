/*
 * Defines a fixed store-API request for the gift list, with the reply mapped onto GiftEntity. No
 * parameters are added here, so the request carries only what SecureModel itself contributes.
 */
package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

/**
 * Request model for GiftEntity responses (POST /printing/gift/list on the store API).
 */
public class GiftListRequest extends SecureModel<GiftEntity>{

	static {
		// Binds the native implementations of the overridden methods below
		fixHelper.fixfunc(new int[]{590, 591, 592, 593});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public GiftListRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

	@Override
	public int getMethod() {
        // Method code 1, the same value returned by every request model in this document.
        return 1;
    }

	@Override
	public String getPath() {
        return "/printing/gift/list";
    }

	@Override
	public Class<GiftEntity> getEntityClass() {
        // The class object returned here matches the GiftEntity type argument given to
        // SecureModel.
        return GiftEntity.class;
    }

}
