/*
 * Holds one page of liked goods: the goods as PriceUtils.Item2 items, a free-shipping amount, and
 * a nested PaginationBean for paging. goodses starts as an empty list, so it reads as empty rather
 * than null until something replaces it.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜爱的实体
 */

public class LoveGoodsEntity extends BaseEntity {

    public PaginationBean pagination;
    public int free_shipping_amount;
    public List<PriceUtils.Item2> goodses = new ArrayList<>();

    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }

    public List<PriceUtils.Item2> getGoodses() {
        return goodses;
    }

    /**
     * The setter replaces the list outright, so passing null undoes the empty-list default.
     */
    public void setGoodses(List<PriceUtils.Item2> goodses) {
        this.goodses = goodses;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    /**
     * This nested PaginationBean is a separate class from the top-level PaginationBean in the
     * entity package. It has no total field.
     */
    public static class PaginationBean {

        public int has_next;
        public int page_index;
        public int page_size;

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public int getPage_index() {
            return page_index;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

    }
}
