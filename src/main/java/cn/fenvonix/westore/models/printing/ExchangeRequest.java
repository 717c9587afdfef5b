package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;

import com.ali.fixHelper;

/**
 * Request model for ExChangeEntity responses. All four endpoint details come from the native
 * overrides bound in the static block.
 */
public class ExchangeRequest extends SecureModel<ExChangeEntity> {

	static {
		// Binds the native implementations of the overridden methods below
		fixHelper.fixfunc(new int[]{545, 546, 547, 548});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Passes the callback to SecureModel and adds no parameters.
	 */
	public ExchangeRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public native String getBaseUrl();

	@Override
	public native int getMethod();

	@Override
	public native String getPath();

	@Override
	public native Class<ExChangeEntity> getEntityClass();

}
