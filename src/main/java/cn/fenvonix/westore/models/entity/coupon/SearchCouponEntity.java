/*
 * Holds one coupon search result as public fields: a style and type string, one PaginationBean,
 * and lists of CouponListBean and BannersBean, all Serializable so the whole object tree can go
 * through Java serialization together. Every accessor in the outer class and its three nested
 * classes first asks InstantFixClassMap.get for an IncrementalChange under a pair of numbers. When
 * one comes back, the call goes to its _access$dispatch with the second number and the arguments,
 * and the field is left alone; only when none comes back does the method read or write its field.
 * isHasNextPage is the one derived value, turning the pagination's int has_next into a boolean.
 * Because the fields are public, code can also read or write them directly and skip that lookup.
 */
package cn.fenvonix.westore.models.entity.coupon;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the nested beans and the lists that hold them, which is
 * why each nested class implements Serializable too; the list objects must themselves be
 * serializable at run time for that to succeed.
 */
public class SearchCouponEntity extends BaseEntity implements Serializable {
    public String style;
    public String type;
    /**
     * May stay null, in which case isHasNextPage reports false rather than throwing.
     */
    public PaginationBean pagination;
    /**
     * Null until set; on the plain path getCoupon_list hands back this same list reference, so a
     * caller that changes the returned list changes this entity.
     */
    public List<CouponListBean> coupon_list;
    public List<BannersBean> banners;

    public SearchCouponEntity() {
        super();
        InstantFixClassMap.get(2184, 16303);
    }

    public String getStyle() {
        // Getters follow one two-branch shape: a non-null IncrementalChange fully replaces the
        // field read, and its Object result is cast back to the declared type.
        IncrementalChange change = InstantFixClassMap.get(2184, 16304);
        if (change != null) {
            // The dispatch result is an Object, so the cast throws ClassCastException if the
            // replacement returns something other than a String.
            return (String) change._access$dispatch(16304, this);
        } else {
            return this.style;
        }
    }

    @SuppressWarnings("unused")
    public void setStyle(String style) {
        // The same number goes to the lookup and to the dispatch call, so the two must be kept in
        // step when a setter is edited or copied.
        IncrementalChange change = InstantFixClassMap.get(2184, 16305);
        if (change != null) {
            // On this branch the field is not written, so the new value is kept only if the
            // dispatched change stores it.
            change._access$dispatch(16305, this, style);
        } else {
            this.style = style;
        }
    }

    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2184, 16306);
        if (change != null) {
            return (String) change._access$dispatch(16306, this);
        } else {
            return this.type;
        }
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2184, 16307);
        if (change != null) {
            change._access$dispatch(16307, this, type);
        } else {
            this.type = type;
        }
    }

    public PaginationBean getPagination() {
        IncrementalChange change = InstantFixClassMap.get(2184, 16308);
        // Same lookup as the other getters, written as a ternary; a null pagination is returned as
        // is.
        return change != null ? (PaginationBean) change._access$dispatch(16308, this) : this
                .pagination;
    }

    @SuppressWarnings("unused")
    public void setPagination(PaginationBean pagination) {
        IncrementalChange change = InstantFixClassMap.get(2184, 16309);
        if (change != null) {
            change._access$dispatch(16309, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }

    public List<CouponListBean> getCoupon_list() {
        IncrementalChange change = InstantFixClassMap.get(2184, 16310);
        //noinspection unchecked
        return change != null ? (List<CouponListBean>) change._access$dispatch
                (16310, this) : this.coupon_list;
    }

    @SuppressWarnings("unused")
    public void setCoupon_list(List<CouponListBean> coupon_list) {
        IncrementalChange change = InstantFixClassMap.get(2184, 16311);
        if (change != null) {
            change._access$dispatch(16311, this, coupon_list);
        } else {
            this.coupon_list = coupon_list;
        }
    }

    public List<BannersBean> getBanners() {
        IncrementalChange change = InstantFixClassMap.get(2184, 16312);
        //noinspection unchecked
        return change != null ? (List<BannersBean>) change._access$dispatch
                (16312, this) : this.banners;
    }

    @SuppressWarnings("unused")
    public void setBanners(List<BannersBean> banners) {
        IncrementalChange change = InstantFixClassMap.get(2184, 16313);
        if (change != null) {
            change._access$dispatch(16313, this, banners);
        } else {
            this.banners = banners;
        }
    }
    
    /**
     * Only has_next equal to exactly 1 means another page: with pagination.has_next = 1 the result
     * is true; with 0, 2 or -1 it is false; with pagination null it is false without calling
     * getHas_next.
     */
    public boolean isHasNextPage() {

        IncrementalChange change = InstantFixClassMap.get(2184, 16314);
        // Starts false so that every path finding neither a dispatch nor a qualifying pagination
        // falls through to false.
        boolean result = false;
        if (change != null) {
            // The dispatch result is unboxed from Boolean, so a replacement has to return a
            // Boolean for this line to succeed.
            result = (Boolean) change._access$dispatch(16314, this);
        } else if (pagination != null && pagination.getHas_next() == 1) {
            result = true;
        }
        return result;

    }
    
    
    /**
     * Page metadata read by isHasNextPage through getHas_next; the int fields default to 0, so a
     * bean nobody filled reads as total 0 with has_next 0, which counts as no next page.
     */
    public static class PaginationBean implements Serializable {
        public int total;
        public int page_index;
        public int has_next;
        public int page_size;

        public PaginationBean() {
            InstantFixClassMap.get(2183, 16294);
        }

        public int getTotal() {
            IncrementalChange change = InstantFixClassMap.get(2183, 16295);
            // Primitive getters take the dispatch result as a Number and call intValue, so any
            // boxed numeric type is accepted and a wider one such as a Long is narrowed to int.
            return change != null ? ((Number) change._access$dispatch(16295, this)).intValue() : this.total;
        }

        @SuppressWarnings("unused")
        public void setTotal(int total) {
            IncrementalChange change = InstantFixClassMap.get(2183, 16296);
            if(change != null) {
                // The int is boxed with new Integer so it can be passed to the dispatch call as an
                // object along with this.
                change._access$dispatch(16296, this, new Integer(total));
            } else {
                this.total = total;
            }

        }

        public int getPage_index() {
            IncrementalChange change = InstantFixClassMap.get(2183, 16297);
            return change != null?((Number) change._access$dispatch(16297, this)).intValue():this.page_index;
        }

        @SuppressWarnings("unused")
        public void setPage_index(int page_index) {
            IncrementalChange change = InstantFixClassMap.get(2183, 16298);
            if(change != null) {
                change._access$dispatch(16298, this, new Integer(page_index));
            } else {
                this.page_index = page_index;
            }

        }

        /**
         * isHasNextPage in the outer class goes through this getter rather than the field, so a
         * change dispatched here also changes that boolean.
         */
        public int getHas_next() {
            IncrementalChange change = InstantFixClassMap.get(2183, 16301);
            return change != null?((Number) change._access$dispatch(16301, this)).intValue():this.has_next;
        }

        public void setHas_next(int has_next) {
            IncrementalChange change = InstantFixClassMap.get(2183, 16302);
            if(change != null) {
                change._access$dispatch(16302, this, new Integer(has_next));
            } else {
                this.has_next = has_next;
            }

        }

        public int getPage_size() {
            IncrementalChange change = InstantFixClassMap.get(2183, 16299);
            return change != null?((Number) change._access$dispatch(16299, this)).intValue():this.page_size;
        }

        public void setPage_size(int page_size) {
            IncrementalChange change = InstantFixClassMap.get(2183, 16300);
            if(change != null) {
                change._access$dispatch(16300, this, new Integer(page_size));
            } else {
                this.page_size = page_size;
            }

        }
    }

    /**
     * One coupon entry; string fields start null and number fields start 0 until filled, and
     * cp_value and sell_price are doubles, so they keep fractional amounts that the int fields
     * would drop.
     */
    public static class CouponListBean implements Serializable {
        public String cp_img;
        public int cp_total;
        public String cp_type;
        public String cp_title;
        public int cp_id;
        public int cp_geted_rate;
        public String describe;
        public String source;
        public double cp_value;
        public double sell_price;
        public int cp_geted;
        public int is_need_buy;
        public String cp_get_status;

        public CouponListBean() {
            InstantFixClassMap.get(2182, 16267);
        }

        public String getCp_img() {
            // Each getter here uses one number and its setter the next one up, but the pairs do
            // not follow the order the fields are declared in, so look a pair up by method rather
            // than by position.
            IncrementalChange change = InstantFixClassMap.get(2182, 16270);
            return change != null?(String) change._access$dispatch(16270, this):this.cp_img;
        }

        public void setCp_img(String cp_img) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16271);
            if(change != null) {
                change._access$dispatch(16271, this, cp_img);
            } else {
                this.cp_img = cp_img;
            }

        }

        public int getCp_total() {
            // The int fields such as this one are read with intValue from the dispatch result, the
            // same path as every other int getter in the file.
            IncrementalChange change = InstantFixClassMap.get(2182, 16282);
            return change != null?((Number) change._access$dispatch(16282, this)).intValue():this.cp_total;
        }

        public void setCp_total(int cp_total) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16283);
            if(change != null) {
                change._access$dispatch(16283, this, new Integer(cp_total));
            } else {
                this.cp_total = cp_total;
            }

        }

        public String getCp_type() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16274);
            return change != null?(String) change._access$dispatch(16274, this):this.cp_type;
        }

        public void setCp_type(String cp_type) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16275);
            if(change != null) {
                change._access$dispatch(16275, this, cp_type);
            } else {
                this.cp_type = cp_type;
            }

        }

        public String getCp_title() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16272);
            return change != null?(String) change._access$dispatch(16272, this):this.cp_title;
        }

        public void setCp_title(String cp_title) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16273);
            if(change != null) {
                change._access$dispatch(16273, this, cp_title);
            } else {
                this.cp_title = cp_title;
            }

        }

        public String getDescribe() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16276);
            return change != null?(String) change._access$dispatch(16276, this):this.describe;
        }

        public void setDescribe(String describe) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16277);
            if(change != null) {
                change._access$dispatch(16277, this, describe);
            } else {
                this.describe = describe;
            }

        }

        public double getCp_value() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16278);
            // Double fields use doubleValue on the Number result, so an integer coming back from
            // dispatch is widened rather than rejected.
            return change != null?((Number) change._access$dispatch(16278, this)).doubleValue():this.cp_value;
        }

        public void setCp_value(double cp_value) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16279);
            if(change != null) {
                // The double is boxed with new Double before being passed to the dispatch call
                // together with this.
                change._access$dispatch(16279, this, new Double(cp_value));
            } else {
                this.cp_value = cp_value;
            }

        }

        public int getCp_geted() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16280);
            return change != null?((Number) change._access$dispatch(16280, this)).intValue():this.cp_geted;
        }

        public void setCp_geted(int cp_geted) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16281);
            if(change != null) {
                change._access$dispatch(16281, this, new Integer(cp_geted));
            } else {
                this.cp_geted = cp_geted;
            }

        }

        /**
         * cp_id defaults to 0, so a bean that was never filled cannot be told apart from one whose
         * id really is 0 by this getter alone.
         */
        public int getCp_id() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16268);
            return change != null?((Number) change._access$dispatch(16268, this)).intValue():this.cp_id;
        }

        public void setCp_id(int cp_id) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16269);
            if(change != null) {
                change._access$dispatch(16269, this, new Integer(cp_id));
            } else {
                this.cp_id = cp_id;
            }

        }

        public String getSource() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16284);
            return change != null?(String) change._access$dispatch(16284, this):this.source;
        }

        public void setSource(String source) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16285);
            if(change != null) {
                change._access$dispatch(16285, this, source);
            } else {
                this.source = source;
            }

        }

        public int getCp_geted_rate() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16286);
            return change != null?((Number) change._access$dispatch(16286, this)).intValue():this.cp_geted_rate;
        }

        public void setCp_geted_rate(int cp_geted_rate) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16287);
            if(change != null) {
                change._access$dispatch(16287, this, new Integer(cp_geted_rate));
            } else {
                this.cp_geted_rate = cp_geted_rate;
            }

        }

        public double getSell_price() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16288);
            return change != null?((Number) change._access$dispatch(16288, this)).doubleValue():this.sell_price;
        }

        public void setSell_price(double sell_price) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16289);
            if(change != null) {
                change._access$dispatch(16289, this, new Double(sell_price));
            } else {
                this.sell_price = sell_price;
            }

        }

        public int getIs_need_buy() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16290);
            return change != null?((Number) change._access$dispatch(16290, this)).intValue():this.is_need_buy;
        }

        public void setIs_need_buy(int is_need_buy) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16291);
            if(change != null) {
                change._access$dispatch(16291, this, new Integer(is_need_buy));
            } else {
                this.is_need_buy = is_need_buy;
            }

        }

        public String getCp_get_status() {
            IncrementalChange change = InstantFixClassMap.get(2182, 16292);
            return change != null?(String) change._access$dispatch(16292, this):this.cp_get_status;
        }

        public void setCp_get_status(String cp_get_status) {
            IncrementalChange change = InstantFixClassMap.get(2182, 16293);
            if(change != null) {
                change._access$dispatch(16293, this, cp_get_status);
            } else {
                this.cp_get_status = cp_get_status;
            }

        }
    }

    /**
     * Two string fields, both null until set, reached through the same lookup-then-field pattern
     * as the other nested beans.
     */
    public static class BannersBean implements Serializable {
        public String cover_url;
        public String url;

        public BannersBean() {
            InstantFixClassMap.get(2181, 16262);
        }

        public String getCover_url() {
            IncrementalChange change = InstantFixClassMap.get(2181, 16263);
            return change != null?(String) change._access$dispatch(16263, this):this.cover_url;
        }

        public void setCover_url(String cover_url) {
            IncrementalChange change = InstantFixClassMap.get(2181, 16264);
            if(change != null) {
                change._access$dispatch(16264, this, cover_url);
            } else {
                this.cover_url = cover_url;
            }

        }

        /**
         * Returns the stored reference or the dispatch result unchanged; nothing checks or builds
         * the string.
         */
        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(2181, 16265);
            return change != null?(String) change._access$dispatch(16265, this):this.url;
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(2181, 16266);
            if(change != null) {
                change._access$dispatch(16266, this, url);
            } else {
                this.url = url;
            }

        }
    }
}
