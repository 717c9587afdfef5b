/*
 * Describes the call for one page of a member's points records: the constructor sets member_id and
 * page, and the overrides give the store API base, the path and IntegralRecordEntity as the
 * response type.
 */
package cn.fenvonix.westore.models.vip;

import cn.fenvonix.westore.common.ApiEndpoints;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.vip.IntegralRecordEntity;

public class IntegralRecordRequest extends
        SecureModel<IntegralRecordEntity> {


    /**
     * 获取会员积分记录的request
     */
    public IntegralRecordRequest(ResponseCallback pCallback, String memberId,int page) {
        super(pCallback);
        addParam("member_id", memberId);
        // Sent as decimal text, so page 2 becomes "2"; no range is checked here.
        addParam("page", String.valueOf(page));
    }

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public String getPath() {
        return "/vip/integral/record";
    }

    @Override
    public Class<IntegralRecordEntity> getEntityClass() {
        return IntegralRecordEntity.class;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
