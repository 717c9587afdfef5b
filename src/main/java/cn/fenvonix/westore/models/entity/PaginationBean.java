/*
 * Paging state made of page size, total count, current page index and has_next, the last stored as
 * an int. Unlike the PaginationBean nested in LoveGoodsEntity, this one also carries total.
 */
package cn.fenvonix.westore.models.entity;

public class PaginationBean {

    public int page_size;
    public int total;
    public int page_index;
    public int has_next;

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
