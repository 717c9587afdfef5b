/*
 * Describes the card-face list call for one member: the constructor stores member_id as a
 * parameter, and the overrides give the store API base, the path and CardFaceListEntity as the
 * response type.
 */
package cn.fenvonix.westore.models.vip;

import cn.fenvonix.westore.common.ApiEndpoints;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.vip.CardFaceListEntity;

public class CardFaceListRequest extends
        SecureModel<CardFaceListEntity> {

    /**
     * 获取会员卡面列表的Request
     */
    public CardFaceListRequest(ResponseCallback pCallback, String memberId) {
        super(pCallback);
        // Added without an emptiness check, unlike the optional parameters of the other vip
        // requests.
        addParam("member_id", memberId);
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/vip/cardface/list";
    }

    @Override
    public Class<CardFaceListEntity> getEntityClass() {
        return CardFaceListEntity.class;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
