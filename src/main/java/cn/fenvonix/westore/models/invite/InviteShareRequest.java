/*
 * Requests invite-sharing data for one user and reads the answer as InviteShareEntity. shareInvite
 * adds the user id and access token to the form, and the host depends on ApiEndpoints.debugFlag.
 */
package cn.fenvonix.westore.models.invite;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;

public class InviteShareRequest extends SecureModel<InviteShareEntity> {

    public InviteShareRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    public void shareInvite(String userId, String accessToken) {
        addParam("user_id", userId);
        addParam("access_token", accessToken);
    }

    @Override public int getMethod() {
        return 1;
    }
    @Override public String getPath() {
        return "/activity/invite/share";
    }
    @Override public Class<InviteShareEntity> getEntityClass() {
        return InviteShareEntity.class;
    }

    @Override public String getBaseUrl() {
        // When debugFlag is set, this request goes to its own fixed host, not to the
        // ApiEndpoints.apiHostSnapshot that the invite list uses.
        return ApiEndpoints.debugFlag ? "http://192.168.148.166" : ApiEndpoints.defaultHost;
    }
}
