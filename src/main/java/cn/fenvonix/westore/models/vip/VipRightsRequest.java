/*
 * Describes the call for a member's rights: the constructor sets member_id when one is given, and
 * the overrides supply the store API base, the path and VipRightsEntity as the response type.
 */
package cn.fenvonix.westore.models.vip;

import cn.fenvonix.westore.common.ApiEndpoints;

import android.text.TextUtils;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.vip.VipRightsEntity;

public class VipRightsRequest extends
        SecureModel<VipRightsEntity> {

    /**
     * 获取会员权益的request
     */
    public VipRightsRequest(ResponseCallback pCallback, String memberId) {
        super(pCallback);
        // A null or empty memberId leaves member_id out of the request entirely.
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
        return "/vip/rights";
    }

    @Override
    public Class<VipRightsEntity> getEntityClass() {
        return VipRightsEntity.class;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
