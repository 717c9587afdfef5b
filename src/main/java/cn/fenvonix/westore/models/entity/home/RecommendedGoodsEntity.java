/*
 * Carries a titled page of recommended goods on top of the BaseEntity fields: a list of
 * PriceUtils.Item2 entries plus pagination data.
 */
package cn.fenvonix.westore.models.entity.home;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.util.List;

public class RecommendedGoodsEntity extends BaseEntity {

    public String title;

    /**
     * Has a getter but no setter, so it is filled only by direct field assignment.
     */
    public List<PriceUtils.Item2> goodses;

    public PaginationEntity pagination;


    public List<PriceUtils.Item2> getGoodses() {
        return goodses;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }

    public String getTitle() {
        return title;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
