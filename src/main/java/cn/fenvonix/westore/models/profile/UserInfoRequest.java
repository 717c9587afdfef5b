/*
 * Describes the member info call to /member/info, answered as UserInfoEntity, against the base
 * address from ApiEndpoints.getStoreApiBase. The class adds no form fields itself. Its two
 * constructors take either callback type and pass it to SecureModel. A static block calls
 * fixHelper.fixfunc with this class's id list when the class loads.
 */
package cn.fenvonix.westore.models.profile;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import com.ali.fixHelper;

public class UserInfoRequest extends SecureModel<UserInfoEntity> {

    static {
        // Runs once, at class load, before either constructor can run.
        fixHelper.fixfunc(new int[]{757, 758, 759, 760});
        // Never taken; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UserInfoRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    /**
     * For callers that hold the library's ResponseCallback instead of a ResultCallback.
     */
    public UserInfoRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    /** POST: the member id and token go in the form. */
    @Override public int getMethod() {
        return 1;
    }

    @Override public String getPath() {
        return "/member/info";
    }

    @Override public Class<UserInfoEntity> getEntityClass() {
        return UserInfoEntity.class;
    }

    @Override public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }
}
