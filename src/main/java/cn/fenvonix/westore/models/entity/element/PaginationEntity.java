/*
 * Holds the paging metadata of a list response: page index, page size, total count and a has_next
 * flag sent as an int, which hasNextPage turns into a boolean.
 */
package cn.fenvonix.westore.models.entity.element;

public class PaginationEntity {

    public int page_index;
    public int page_size;
    public int has_next;
    public int total;

    public int getHas_next() {
        return has_next;
    }

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns true only when has_next is exactly 1. A value of 0, and any other value such as 2 or
     * -1, gives false.
     */
    public boolean hasNextPage() {
        if (has_next == 1){
            return true;
        }
        return false;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * For example, index 1, size 20, has_next 1 and total 45 give "page_index=1, page_size=20,
     * has_next=1, total=45".
     */
    @Override
    public String toString() {
        return "page_index=" + page_index + ", page_size=" + page_size + ", has_next=" + has_next + ", total=" + total;
    }
}
