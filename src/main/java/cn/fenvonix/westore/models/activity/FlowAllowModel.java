/*
 * Sends a flow-allow request to /activity/flow/allow against the store API host and maps the reply
 * to FlowAllowEntity. The caller adds the device token, activity id and phone under the three key
 * constants. There is one constructor for each callback type, and both only pass the callback up.
 * The base URL comes from ApiEndpoints.getStoreApiBase() rather than ApiConfig.
 */
package cn.fenvonix.westore.models.activity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.FlowAllowEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class FlowAllowModel extends SecureModel<FlowAllowEntity> {

    @Override
    public String getBaseUrl() {
        // This is called whenever the base URL is needed, so whatever it returns at that moment is
        // used, and nothing is cached here.
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/activity/flow/allow";
    }

    /** POST: device token, act_id and phone go in the form. */
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<FlowAllowEntity> getEntityClass() {
        return FlowAllowEntity.class;
    }

    public static final String DEVICE_TOKEN_KEY = "device_token";
    public static final String ACT_ID_KEY = "act_id";
    public static final String PHONE_KEY = "phone";

    static {
        fixHelper.fixfunc(new int[]{1153, 1154, 1155, 1156});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FlowAllowModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2044, 15079);
    }

    /**
     * This overload lets code that holds a ResponseCallback use the model, while FlowResultModel
     * offers only the ResultCallback form.
     */
    public FlowAllowModel(ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2044, 15080);
    }
}
