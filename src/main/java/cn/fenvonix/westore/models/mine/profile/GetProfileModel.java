/*
 * Describes the profile fetch request for its BaseModel parent: method code 0, the path
 * "/customer/get_profile" and GetProfileEntity as the reported class. The constructor builds a
 * user id and token query, and the host follows the Constants.DEBUG flag.
 */
package cn.fenvonix.westore.models.mine.profile;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.mine.GetProfileEntity;

public class GetProfileModel extends BaseModel<GetProfileEntity> {

    public GetProfileModel(RequestListener l, int user_id, String access_token) {
        // User 5 and token "k" give "?user_id=5&access_token=k" for the parent's two-argument
        // constructor.
        super(l, "?user_id=" + user_id + "&access_token=" + access_token);
    }

    // GET
    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/customer/get_profile";
    }

    @Override
    public Class<GetProfileEntity> getClazz() {
        return GetProfileEntity.class;
    }

    @Override
    public String getServerAddress() {
        // A true Constants.DEBUG selects apiHostSnapshot, otherwise apiHost.
        return Constants.DEBUG ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.apiHost;
    }

}
