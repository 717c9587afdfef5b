/*
 * Describes the profile edit request for its BaseModel parent: multipart parameters from the
 * caller, method code 1, the path "/customer/edit_profile" and EditProfileEntity as the reported
 * class. Its host is picked from the Constants.DEBUG flag rather than left to the parent.
 */
package cn.fenvonix.westore.models.mine.profile;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.common.network.uploadfile.MultipartRequestParams;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.EditProfileEntity;

public class EditProfileModel extends BaseModel<EditProfileEntity> {

    /**
     * Names of the multipart fields; the caller fills the MultipartRequestParams under these keys
     * before passing them to the constructor.
     */
    public final static String KEY_NICKNAME = "nickname";
    public final static String KEY_SEX = "sex";
    public final static String KEY_AVATAR = "avatar";

    public EditProfileModel(RequestListener l, MultipartRequestParams params) {
        super(l, params);
    }

    // POST
    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/customer/edit_profile";
    }

    @Override
    public Class<EditProfileEntity> getClazz() {
        return EditProfileEntity.class;
    }

    @Override
    public String getServerAddress() {
        // Constants.DEBUG true picks apiHostSnapshot, false picks apiHost; the same choice is made
        // in the profile fetch request.
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
