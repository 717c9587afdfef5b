package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.printing.PrintConsumeEntity;

import com.ali.fixHelper;

/**
 * Request model for the print-consume response. The base URL, method, path and entity class are
 * all bound natively, so none can be read here.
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
	 * Hands the callback straight to SecureModel and adds no parameters.
	 */
	public ActivityRequest(ResponseCallback responseInterface) {
		super(responseInterface);
	}

	@Override
	public native String getBaseUrl();

	@Override
	public native int getMethod();

	@Override
	public native String getPath();

	@Override
	public native Class<PrintConsumeEntity> getEntityClass();

}
