/*
 * Describes the member card detail call to /member/fetch/cardinfo, read as UserCardDetailEntity.
 * The class adds no form fields itself; memberIdKey holds the key name for the member id.
 */
package cn.fenvonix.westore.models.membercard;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.UserCardDetailEntity;

public class UserCardDetailRequest extends SecureModel<UserCardDetailEntity> {

    public static String memberIdKey = "member_id";

    public UserCardDetailRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override public int getMethod() {
        return 1;
    }

    @Override public String getPath() {
        return "/member/fetch/cardinfo";
    }

    @Override public Class<UserCardDetailEntity> getEntityClass() {
        return UserCardDetailEntity.class;
    }

    @Override public String getBaseUrl() {
        // Snapshot host when ApiEndpoints.debugFlag is true, otherwise the default host; the
        // invite list makes the same choice.
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.defaultHost;
    }
}
