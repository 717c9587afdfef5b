/*
 * Holds one theme page: its goods list, banner list and pagination data. The getters return the
 * stored lists themselves, so changes made through them change this entity, and each field reads
 * null until it is set.
 */
package cn.fenvonix.westore.models.entity.theme;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.util.List;

public class ThemeDetailEntity extends BaseEntity {

    public List<GoodsItemEntity> getGoodses() {
        return goodses;
    }

    public void setGoodses(List<GoodsItemEntity> goodses) {
        this.goodses = goodses;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }

    public void setBanners(List<BannerItemEntity> banners) {
        this.banners = banners;
    }

    public List<BannerItemEntity> getBanners() {
        return this.banners;
    }

    /**
     * These fields are declared after the accessors; Java places no order requirement on this.
     */
    private List<GoodsItemEntity> goodses;
    private List<BannerItemEntity> banners;

    private PaginationEntity pagination;
}
