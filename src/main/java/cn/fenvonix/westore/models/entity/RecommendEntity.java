/*
 * Holds one page of recommended goods together with its pagination data, and the four accessors
 * read and write the two public fields.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.common.goods.RecommendGoodsInfo;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class RecommendEntity extends BaseEntity {

    /**
     * Paging data for the page, returned as stored; null until set.
     */
    public PaginationBean pagination;
    /**
     * Goods on this page, shared by reference with whoever set it.
     */
    public List<RecommendGoodsInfo.GoodsItem> goods;

    public PaginationBean getPagination() {

        // When a replacement for this method is registered, the call is forwarded to it and its
        // result is returned. Otherwise the field is read directly. The same check opens each
        // accessor here.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2455, 19424);
        if (incrementalChange != null) {
            return (PaginationBean) incrementalChange._access$dispatch(19424, this);
        }
        return pagination;
    }

    public List<RecommendGoodsInfo.GoodsItem> getGoods() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2455, 19426);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(19426, this);
        }
        return goods;
    }

    public void setPagination(PaginationBean pagination) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2455, 19425);
        if (incrementalChange != null) {
            // Setters take either the replacement path or the assignment, never both. The
            // replacement receives this object and the new value.
            incrementalChange._access$dispatch(19425, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }

    public void setGoods(List<RecommendGoodsInfo.GoodsItem> goods) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2455, 19427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19427, this, goods);
        } else {
            this.goods = goods;
        }
    }
}
