/*
 * Defines a fixed store-API request whose reply is mapped onto PrintConsumeEntity. Each of the
 * four overrides returns a constant or a lookup, so every instance targets the same base URL, path
 * and method code, and instances differ only in the callback passed to the constructor.
 */
package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.printing.PrintConsumeEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

/**
 * Request model for the print-consume response (POST /printing/activity on the store API).
 */
public class ActivityRequest extends SecureModel<PrintConsumeEntity> {

	static {
		// Binds the native implementations of the overridden methods below
		fixHelper.fixfunc(new int[]{763, 764, 765, 766});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Adds no parameters of its own; the callback goes straight to SecureModel.
	 */
	public ActivityRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

	@Override
	public int getMethod() {
        return 1;
    }

	@Override
	public String getPath() {
        return "/printing/activity";
    }

	@Override
	public Class<PrintConsumeEntity> getEntityClass() {
        return PrintConsumeEntity.class;
    }

}
