/*
 * Describes the card-face query call: the constructor sets the optional ids, and the overrides
 * name the store API base, the path and BaseEntity as the type the response is parsed into.
 */
package cn.fenvonix.westore.models.vip;

import cn.fenvonix.westore.common.ApiEndpoints;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class CardFaceQuery extends
        SecureModel<BaseEntity> {

    /**
     * 查询切换会员卡面信息的request
     */
    public CardFaceQuery(ResponseCallback pCallback, String memberId,String cardFaceId) {
        super(pCallback);
        // Each id is added only when it is non-null and non-empty, so either one may be left out
        // of the request.
        if (!TextUtils.isEmpty(cardFaceId)) {
            addParam("cardface_id", cardFaceId);
        }
        if (!TextUtils.isEmpty(memberId)) {
            addParam("member_id", memberId);
        }
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/vip/cardface/query";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
