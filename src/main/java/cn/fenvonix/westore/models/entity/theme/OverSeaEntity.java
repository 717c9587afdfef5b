/*
 * Carries the overseas-shopping home page: banners, the main goods list, a hot list and pagination
 * data. Each accessor first asks InstantFixClassMap.get for an IncrementalChange under its own
 * number. When one is returned, the call goes to its _access$dispatch and the field is neither
 * read nor written; otherwise the field is used directly.
 */
package cn.fenvonix.westore.models.entity.theme;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 海外购首页
 */
public class OverSeaEntity extends BaseEntity {
    /**
     * banners, goodses and hottop start as null and stay null until set, so callers must check
     * them before iterating.
     */
    public List<BannerEntity> banners;
    /**
     * goodses and hottop share the OverSeaGoodsEntity type, so each item carries the tag and flg
     * strings on top of the Item2 data.
     */
    public List<OverSeaGoodsEntity> goodses;
    public List<OverSeaGoodsEntity> hottop;
    public PaginationEntity pagination;

    public OverSeaEntity() {
        // The lookup result is discarded here, so the constructor does nothing beyond leaving all
        // four fields null.
        InstantFixClassMap.get(2451, 19347);
    }

    public List<BannerEntity> getBanners() {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19350);
        // The dispatch result is cast back to a raw List, so the element type is not checked at
        // this point.
        return $change != null ? (List) $change._access$dispatch(19350, this) : this.banners;
    }

    public List<OverSeaGoodsEntity> getGoodses() {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19348);
        return $change != null ? (List) $change._access$dispatch(19348, this) : this.goodses;
    }

    public List<OverSeaGoodsEntity> getHottop() {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19352);
        return $change != null ? (List) $change._access$dispatch(19352, this) : this.hottop;
    }

    public PaginationEntity getPagination() {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19354);
        return $change != null ? (PaginationEntity) $change._access$dispatch(19354, this) : this.pagination;
    }

    public void setBanners(List<BannerEntity> banners) {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19351);
        if ($change != null) {
            $change._access$dispatch(19351, this, banners);
        } else {
            this.banners = banners;
        }
    }

    public void setGoodses(List<OverSeaGoodsEntity> goodses) {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19349);
        if ($change != null) {
            $change._access$dispatch(19349, this, goodses);
        } else {
            this.goodses = goodses;
        }
    }

    public void setHottop(List<OverSeaGoodsEntity> hottop) {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19353);
        if ($change != null) {
            $change._access$dispatch(19353, this, hottop);
        } else {
            this.hottop = hottop;
        }
    }

    public void setPagination(PaginationEntity pagination) {
        IncrementalChange $change = InstantFixClassMap.get(2451, 19355);
        if ($change != null) {
            $change._access$dispatch(19355, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }
}
