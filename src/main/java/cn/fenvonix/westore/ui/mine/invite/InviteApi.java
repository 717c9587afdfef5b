/*
 * Builds the invite list and invite share requests for the signed-in user; each is constructed
 * with a null argument and set up by one call before being handed back.
 */
package cn.fenvonix.westore.ui.mine.invite;

import cn.fenvonix.westore.models.invite.InviteListRequest;
import cn.fenvonix.westore.models.invite.InviteShareRequest;

public class InviteApi {

    public static InviteListRequest createRequest(String userId, String token, int offset) {
        InviteListRequest request = new InviteListRequest(null);
        request.fetchInvites(userId, token, offset);
        return request;
    }

    public static InviteShareRequest createEntity(String userId, String token) {
        InviteShareRequest request = new InviteShareRequest(null);
        request.shareInvite(userId, token);
        return request;
    }
}
