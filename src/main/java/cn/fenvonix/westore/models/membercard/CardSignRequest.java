/*
 * Fetches the card signature for one member as a CardSignEntity; fetchCardSign puts the member id
 * in the form.
 */
package cn.fenvonix.westore.models.membercard;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;

public class CardSignRequest extends SecureModel<CardSignEntity> {

    /**
     * Takes the library's ResponseCallback rather than the app's ResultCallback, which most
     * requests here use.
     */
    public CardSignRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    public void fetchCardSign(String memberId) {
        addParam("member_id", memberId);
    }

    @Override public int getMethod() {
        return 1;
    }
    @Override public String getPath() {
        return "/member/fetch/cardsign";
    }
    @Override public Class<CardSignEntity> getEntityClass() {
        return CardSignEntity.class;
    }

    @Override public String getBaseUrl() {
        // Always the default host; there is no switch on debugFlag.
        return ApiEndpoints.defaultHost;
    }
}
