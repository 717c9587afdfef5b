/*
 * Fetches /account/need with method code 0 through DialogModel rather than SecureModel and maps
 * the reply to NeedAccountEntity. Two constructors accept either callback type, and the host is
 * chosen from ApiConfig each time it is asked for. Implementing AccountKeys makes any constants
 * declared there usable by simple name.
 */
package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.DialogModel;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.NeedAccountEntity;

import cn.fenvonix.westore.common.ApiConfig;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class NeedAccountModel extends DialogModel<NeedAccountEntity> implements
        AccountKeys {

    static {
        fixHelper.fixfunc(new int[]{2586, 2587, 2588, 2589});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NeedAccountModel(ResponseCallback callback) {
        super(callback);
        InstantFixClassMap.get(2544, 19867);
    }

    /**
     * Which constructor runs depends on the static type of the argument at the call site.
     */
    public NeedAccountModel(ResultCallback callback) {
        super(callback);
        InstantFixClassMap.get(2544, 19866);
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.useSnapshot ? ApiConfig.apiHostSnapshot : ApiConfig.apiHost;
    }

    @Override
    public String getPath() {
        return "/account/need";
    }

    @Override
    public Class<NeedAccountEntity> getEntityClass() {
        return NeedAccountEntity.class;
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
