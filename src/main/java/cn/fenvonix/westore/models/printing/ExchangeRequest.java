/*
 * Defines a fixed store-API request on the exchange path whose reply is mapped onto
 * ExChangeEntity. It follows the same pattern as the other printing request models: constant
 * overrides for URL, path, method and entity class, and a constructor that only forwards the
 * callback.
 */
package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

/**
 * Request model for ExChangeEntity responses (POST /printing/exchange on the store API).
 */
public class ExchangeRequest extends SecureModel<ExChangeEntity> {

	static {
		// Binds the native implementations of the overridden methods below
		fixHelper.fixfunc(new int[]{545, 546, 547, 548});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public ExchangeRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public String getBaseUrl() {
        // Read from ApiEndpoints each time this is called instead of being stored in a field.
        return ApiEndpoints.getStoreApiBase();
    }

	@Override
	public int getMethod() {
        return 1;
    }

	@Override
	public String getPath() {
        return "/printing/exchange";
    }

	@Override
	public Class<ExChangeEntity> getEntityClass() {
        return ExChangeEntity.class;
    }

}
