package cn.fenvonix.westore.models.entity.activities;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.util.List;

/**
 * One page of the group-buy screen: its banners, its goods and the pagination. The getters return
 * the stored lists themselves, so later pages are appended to the list of the first.
 */
public class GrouponEntity extends BaseEntity {

    public List<BannerItemEntity> banners;
    public List<PriceUtils.Item2> goodses;
    public PaginationEntity pagination;

    public List<BannerItemEntity> getBanners() {
        return banners;
    }

    public List<PriceUtils.Item2> getGoodses() {
        return goodses;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }
}
