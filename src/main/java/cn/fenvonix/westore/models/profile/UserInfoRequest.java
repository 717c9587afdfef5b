package cn.fenvonix.westore.models.profile;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import com.ali.fixHelper;

/**
 * Either callback type can be passed, through the two constructors.
 */
public class UserInfoRequest extends SecureModel<UserInfoEntity> {

    static {
        // Runs once at class initialisation, before any constructor or native method runs.
        fixHelper.fixfunc(new int[]{757, 758, 759, 760});
        // Never taken; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UserInfoRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    public UserInfoRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    /**
     * These methods have no Java body. If no native implementation is bound, calling one throws
     * UnsatisfiedLinkError.
     */
    @Override public native int getMethod();

    @Override public native String getPath();

    @Override public native Class<UserInfoEntity> getEntityClass();

    @Override public native String getBaseUrl();
}
