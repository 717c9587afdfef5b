/*
 * Carries a paged listing: a free_shipping_amount string, a PaginationBean with page position and
 * size, and a list of CollectListBean rows. Each row holds a mall name, date, type and count as
 * text. Every getter and setter in the three classes asks InstantFixClassMap.get for an
 * IncrementalChange. If one is returned, the call goes to its _access$dispatch with the same
 * number; otherwise the field is read or written. The outer record links to the page data and rows
 * only through the pagination and collect_list references.
 */
package cn.fenvonix.westore.models.entity.printing;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Public fields let callers bypass the accessors and their dispatch check. Without a replacement,
 * both routes read and write the same fields.
 */
public class PrintConsumeEntity extends BaseEntity {
    /**
     * Held as text, so any numeric use needs parsing and a null check by the caller.
     */
    public String free_shipping_amount;
    public PaginationBean pagination;
    public List<CollectListBean> collect_list;

    /**
     * The replacement's result is cast to the raw List type, so the element type is not verified
     * here. Otherwise collect_list is returned as stored, and it is null until set.
     */
    public List<CollectListBean> getCollect_list() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19178);
        return (incrementalChange != null) ? (List) incrementalChange
                ._access$dispatch(19178, this) : this.collect_list;
    }

    public String getFree_shipping_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19174);
        return (incrementalChange != null) ? (String) incrementalChange
                ._access$dispatch(19174, this) : this.free_shipping_amount;
    }

    public PaginationBean getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19176);
        return (incrementalChange != null) ? (PaginationBean) incrementalChange
                ._access$dispatch(19176, this) : this.pagination;
    }

    /**
     * Stores the caller's list reference without a copy, so later changes to that list appear
     * through collect_list.
     */
    public void setCollect_list(List<CollectListBean> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19179);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19179, this, list);
        } else {
            this.collect_list = list;
        }
    }

    public void setFree_shipping_amount(String free_shipping_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19175);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19175, this, free_shipping_amount);
        } else {
            this.free_shipping_amount = free_shipping_amount;
        }
    }

    public void setPagination(PaginationBean paginationBean) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2426, 19177);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19177, this, paginationBean);
        } else {
            this.pagination = paginationBean;
        }
    }

    /**
     * Declared after the accessors but behaves like the other constructors: the lookup result is
     * discarded, fields keep Java defaults and no dispatch happens.
     */
    public PrintConsumeEntity() {
        InstantFixClassMap.get(2426, 19173);
    }

    /**
     * Page metadata where total is text while the index, size and has_next are ints, so arithmetic
     * that mixes them requires parsing total first.
     */
    public static class PaginationBean {
        public String total;
        public int page_index;
        public int page_size;
        /**
         * has_next is an int rather than a boolean. It is 0 until set, and no code here limits it
         * to particular values.
         */
        public int has_next;

        /**
         * The dispatched value is cast to Number and unboxed with intValue, so a replacement must
         * return a numeric object. The number given to get is repeated in the dispatch call.
         */
        public int getHas_next() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19171);
            return (incrementalChange != null) ? ((Number) incrementalChange
                    ._access$dispatch(19171, this)).intValue() : this.has_next;
        }

        public int getPage_index() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19167);
            return (incrementalChange != null) ? ((Number) incrementalChange
                    ._access$dispatch(19167, this)).intValue() : this.page_index;
        }

        public int getPage_size() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19169);
            return (incrementalChange != null) ? ((Number) incrementalChange
                    ._access$dispatch(19169, this)).intValue() : this.page_size;
        }

        public String getTotal() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19165);
            return (incrementalChange != null) ? (String) incrementalChange
                    ._access$dispatch(19165, this) : this.total;
        }

        /**
         * Boxes the int with new Integer because _access$dispatch takes objects. For example,
         * setHas_next(1) passes Integer 1 to a replacement, or stores 1 when none exists.
         */
        public void setHas_next(int has_next) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19172);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19172, this, new Integer(has_next));
            } else {
                this.has_next = has_next;
            }
        }

        /**
         * No range check applies, so a negative index or a page_size of 0 is stored and returned
         * as given. Offset math such as page_index * page_size must guard against those values.
         */
        public void setPage_index(int page_index) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19168);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19168, this, new Integer(page_index));
            } else {
                this.page_index = page_index;
            }
        }

        public void setPage_size(int page_size) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19170);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19170, this, new Integer(page_size));
            } else {
                this.page_size = page_size;
            }
        }

        public void setTotal(String total) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2425, 19166);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19166, this, total);
            } else {
                this.total = total;
            }
        }

        /**
         * The lookup result is unused, so page_index, page_size and has_next start at 0 and total
         * starts at null.
         */
        public PaginationBean() {
            InstantFixClassMap.get(2425, 19164);
        }
    }

    /**
     * One row of collect_list with four String fields and a getter and setter per field. It uses
     * the same dispatch-or-field pattern and holds no reference back to the outer record.
     */
    public static class CollectListBean {
        public String mall_name;
        public String collect_date;
        public String collect_type;
        public String collect_num;

        public String getCollect_date() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19158);
            return (incrementalChange != null) ? (String) incrementalChange
                    ._access$dispatch(19158, this) : this.collect_date;
        }

        /**
         * collect_num comes back as text, so totalling rows, for example "2" and "5" into 7, needs
         * each value parsed and null handled by the caller.
         */
        public String getCollect_num() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19162);
            return (incrementalChange != null) ? (String) incrementalChange
                    ._access$dispatch(19162, this) : this.collect_num;
        }

        public String getCollect_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19160);
            return (incrementalChange != null) ? (String) incrementalChange
                    ._access$dispatch(19160, this) : this.collect_type;
        }

        public String getMall_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19156);
            return (incrementalChange != null) ? (String) incrementalChange
                    ._access$dispatch(19156, this) : this.mall_name;
        }

        /**
         * collect_date is stored as given with no format check, so sorting rows by comparing these
         * strings depends on the text format the data uses.
         */
        public void setCollect_date(String collect_date) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19159);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19159, this, collect_date);
            } else {
                this.collect_date = collect_date;
            }
        }

        public void setCollect_num(String collect_num) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19163);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19163, this, collect_num);
            } else {
                this.collect_num = collect_num;
            }
        }

        public void setCollect_type(String collect_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19161);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19161, this, collect_type);
            } else {
                this.collect_type = collect_type;
            }
        }

        public void setMall_name(String mall_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2424, 19157);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19157, this, mall_name);
            } else {
                this.mall_name = mall_name;
            }
        }

        /**
         * As in the other classes, the lookup result is discarded and all four fields start as
         * null.
         */
        public CollectListBean() {
            InstantFixClassMap.get(2424, 19155);
        }
    }
}
