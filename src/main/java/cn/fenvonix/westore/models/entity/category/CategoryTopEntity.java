/*
 * Groups the top of the category screen into two lists, one of BannerEntity and one of
 * CategoryItemEntity. Each list is read and replaced through accessors that hand the call to an
 * IncrementalChange when InstantFixClassMap returns one.
 */
package cn.fenvonix.westore.models.entity.category;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * 商品分类顶部的实体
 */
public class CategoryTopEntity extends BaseEntity {
    /**
     * Both lists start null and the setters store the given reference, so callers must null-check
     * before iterating.
     */
    public List<BannerEntity> banners;
    public List<CategoryItemEntity> catelist;

    public CategoryTopEntity() {
        // BaseEntity's constructor runs first; the lookup that follows has its result ignored.
        super();
        InstantFixClassMap.get(2164, 15960);
    }

    /**
     * Unchecked cast of the dispatched Object; the element types in the list are not verified.
     */
    @SuppressWarnings("unchecked")
    public List<BannerEntity> getBanners() {
        IncrementalChange change = InstantFixClassMap.get(2164, 15961);
        if (change != null) {
            return (List<BannerEntity>) change._access$dispatch(15961, this);
        }
        return banners;
    }

    public void setBanners(List<BannerEntity> banners) {
        IncrementalChange change = InstantFixClassMap.get(2164, 15962);
        if (change != null) {
            change._access$dispatch(15962, this, banners);
            return;
        }
        this.banners = banners;
    }

    @SuppressWarnings("unchecked")
    public List<CategoryItemEntity> getCatelist() {
        IncrementalChange change = InstantFixClassMap.get(2164, 15963);
        if (change != null) {
            return (List<CategoryItemEntity>) change._access$dispatch(15963, this);
        }
        return catelist;
    }

    public void setCatelist(List<CategoryItemEntity> catelist) {
        IncrementalChange change = InstantFixClassMap.get(2164, 15964);
        if (change != null) {
            change._access$dispatch(15964, this, catelist);
            return;
        }
        this.catelist = catelist;
    }
}
