/*
 * Fetches /flow/result from the store API host with method code 0 and reads a FlowResultEntity. It
 * declares seven parameter keys: device token, activity id, need_captcha, captcha, longitude,
 * latitude and phone. It adds none of them itself, so callers set the ones each request needs.
 * Only a ResultCallback constructor exists.
 */
package cn.fenvonix.westore.models.activity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.FlowResultEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class FlowResultModel extends SecureModel<FlowResultEntity> {

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/flow/result";
    }

    @Override
    public int getMethod() {
        // This uses method code 0, whereas FlowAllowModel sends the same device_token, act_id and
        // phone keys with code 1, which it documents as POST.
        return 0;
    }

    @Override
    public Class<FlowResultEntity> getEntityClass() {
        return FlowResultEntity.class;
    }


    /**
     * The device token, act_id and phone keys match FlowAllowModel, so a value gathered for the
     * allow request can be added here under the same name.
     */
    public static final String DEVICE_TOKEN_KEY = "device_token";
    public static final String ACT_ID_KEY = "act_id";
    public static final String NEED_CAPTCHA_KEY = "need_captcha";
    public static final String CAPTCHA_KEY = "captcha";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String LATITUDE_KEY = "latitude";
    public static final String PHONE_KEY = "phone";

    static {
        fixHelper.fixfunc(new int[]{1123, 1124, 1125, 1126});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FlowResultModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2045, 15085);
    }
}
