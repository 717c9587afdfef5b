/*
 * Builds a print request for one item, identified by an id sent as the "id" parameter, and maps
 * the reply onto PrintStatus. Unlike the other printing models it extends EntityPresenter, and it
 * wraps the caller's RequestCallback in a BaseCallback before handing it to the superclass.
 */
package cn.fenvonix.westore.models.printing;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.printing.PrintStatus;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

public class PrintRequest extends EntityPresenter<PrintStatus> {

	public static final String PARAM_ID = "id";

	static {
		// Binds the native implementations of the overridden methods below
		fixHelper.fixfunc(new int[]{614, 615, 616, 617});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	public PrintRequest(String id, RequestCallback callback) {
		super(new BaseCallback(callback));
		// The id is added as given, with no check here for null or empty.
		addParam(PARAM_ID, id);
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
        return "/printing/print";
    }

	@Override
	public Class<PrintStatus> getEntityClass() {
        return PrintStatus.class;
    }

}
