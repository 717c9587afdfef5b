/*
 * Holds a themed-activity detail page: its banners, a list of Item2 price items and the pagination
 * state. Unlike the sibling entities, its accessors touch the fields directly without any dispatch
 * lookup.
 */
package cn.fenvonix.westore.models.entity.theme;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Function:专题活动实体类
 */
public class TemeDetailEntity extends BaseEntity {

    public List<BannerItemEntity> banners;
    /**
     * Typed as the base Item2, so the list can hold any Item2 subclass, such as
     * OverSeaGoodsEntity.
     */
    public List<PriceUtils.Item2> goodses;
    public PaginationEntity pagination;

    // Registers the native accessors declared below
    static {
        // The int array is passed to fixHelper.fixfunc once, when the class is first initialized
        // and before any instance exists.
        fixHelper.fixfunc(new int[]{388, 389, 390, 391, 392, 393});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TemeDetailEntity() {
        InstantFixClassMap.get(2453, 19361);
    }

    public List<BannerItemEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItemEntity> banners) {
        this.banners = banners;
    }

    public List<PriceUtils.Item2> getGoodses() {
        return goodses;
    }

    public void setGoodses(List<PriceUtils.Item2> goodses) {
        this.goodses = goodses;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }

}
