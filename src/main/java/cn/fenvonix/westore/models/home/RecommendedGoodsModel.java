/*
 * Requests one page of recommended goods from /home/recommend, parsed into RecommendedGoodsEntity.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.home.RecommendedGoodsEntity;

public class RecommendedGoodsModel extends BaseModel<RecommendedGoodsEntity> {

    public RecommendedGoodsModel(RequestListener listener, int page_index) {
        // The key is written inline rather than taken from a constant; page 1 gives
        // "?page_index=1".
        super(listener, "?page_index=" + page_index);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/recommend";
    }

    @Override
    public Class<RecommendedGoodsEntity> getClazz() {
        return RecommendedGoodsEntity.class;
    }
}
