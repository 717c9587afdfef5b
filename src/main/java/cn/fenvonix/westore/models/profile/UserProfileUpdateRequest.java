/*
 * Describes the profile edit call to /member/edit/profile, answered as a plain BaseEntity, against
 * ApiEndpoints.getStoreApiBase. The class adds no form fields itself; its constants name the
 * nickname, gender and headimgurl keys. Its static block runs at class load and passes its own id
 * list to fixHelper.fixfunc.
 */
package cn.fenvonix.westore.models.profile;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import cn.fenvonix.westore.common.ApiEndpoints;

import com.ali.fixHelper;

public class UserProfileUpdateRequest extends SecureModel<BaseEntity> {

    /**
     * These key names are final, unlike the key fields in the other requests, so nothing can
     * reassign them.
     */
    public static final String NICKNAME_KEY = "nickname";
    public static final String GENDER_KEY = "gender";
    public static final String HEAD_IMG_URL_KEY = "headimgurl";

    static {
        fixHelper.fixfunc(new int[]{323, 324, 325, 326});
        // Never taken; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UserProfileUpdateRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    /** POST: member_id, platform, openid and the edited nickname, headimgurl and gender. */
    @Override public int getMethod() {
        return 1;
    }

    @Override public String getPath() {
        return "/member/edit/profile";
    }

    @Override public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    @Override public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

}
