package cn.fenvonix.westore.models;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;

import com.ali.fixHelper;

/**
 * 用户账户信息接口
 */
public class UserAccountModel extends SecureModel<UserInfoEntity> implements AccountKeys {

    static {
        // registers the native method bodies below
        fixHelper.fixfunc(new int[]{2441, 2442, 2443, 2444});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Implements AccountKeys for its key names. It shares UserInfoEntity with UserInfoModel, which
     * takes a ResponseCallback instead.
     */
    public UserAccountModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public native String getBaseUrl();

    @Override
    public native int getMethod();

    @Override
    public native String getPath();

    @Override
    public native Class<UserInfoEntity> getEntityClass();
}
