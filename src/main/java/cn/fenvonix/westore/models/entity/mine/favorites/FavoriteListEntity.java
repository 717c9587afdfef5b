/*
 * Holds a list of GoodsItemEntity items together with a PaginationEntity. The constructor and
 * every accessor first ask InstantFixClassMap.get for an IncrementalChange. When one is returned,
 * the call is handed to its _access$dispatch. Otherwise the public field is read or written
 * directly.
 */
package cn.fenvonix.westore.models.entity.mine.favorites;

import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class FavoriteListEntity extends BaseEntity {
    public List<GoodsItemEntity> goodses;
    public PaginationEntity pagination;

    public FavoriteListEntity() {
        InstantFixClassMap.get(2302, 17912);
    }

    public List<GoodsItemEntity> getGoodses() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 17913);
        // A non-null replacement supplies the return value and the field is not read. The raw List
        // cast is unchecked, so elements are only type-checked when they are used.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(17913, this) : this.goodses;
    }

    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 17915);
        return incrementalChange != null ? (PaginationEntity) incrementalChange._access$dispatch(17915, this) : this.pagination;
    }

    public void setGoodses(List<GoodsItemEntity> goodses) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 17914);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17914, this, goodses);
        } else {
            // Reached only when get returned null. With a replacement present, the field changes
            // only if the replacement itself assigns it.
            this.goodses = goodses;
        }
    }

    public void setPagination(PaginationEntity pagination) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2302, 17916);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(17916, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }
}
