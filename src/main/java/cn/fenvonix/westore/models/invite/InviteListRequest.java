/*
 * Fetches one page of a user's invite records through the list base class MsgBaseListRequest and
 * reads the answer as InviteListEntity. fetchInvites adds the user id, token and page index to the
 * form, and getBaseUrl picks the host from ApiEndpoints.debugFlag.
 */
package cn.fenvonix.westore.models.invite;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.entity.mine.invite.InviteListEntity;
import cn.fenvonix.westore.models.message.MsgBaseListRequest;

public class InviteListRequest extends MsgBaseListRequest<InviteListEntity> {

    public InviteListRequest(ResultCallback resultCallback) {
        super(resultCallback);
    }

    /**
     * The user id arrives as a string and is passed on unchanged, unlike the favorites requests,
     * which convert a long.
     */
    public void fetchInvites(String userId, String accessToken, int pageIndex) {
        addParam("user_id", userId);
        addParam("access_token", accessToken);
        addParam("page_index", pageIndex + "");
    }

    @Override public int getMethod() {
        return 1;
    }
    @Override public String getPath() {
        return "/activity/invite/list";
    }
    @Override public Class<InviteListEntity> getEntityClass() {
        return InviteListEntity.class;
    }

    @Override public String getBaseUrl() {
        return ApiEndpoints.debugFlag ? ApiEndpoints.apiHostSnapshot : ApiEndpoints.defaultHost;
    }
}
