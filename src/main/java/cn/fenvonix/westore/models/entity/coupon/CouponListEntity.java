/*
 * Models a paged coupon response: type and style strings, a PaginationBean, a flat list of
 * CouponListBean, a list of BannersBean, and grouped lists in which each GroupCouponListBean pairs
 * one CorpInfoBean with its own coupons. Every getter and setter first calls
 * InstantFixClassMap.get with two numbers. When that returns an IncrementalChange, the call goes
 * to its _access$dispatch instead, and otherwise the field is read or written directly. Two
 * CouponListBean getters, getCp_value and getSell_price, format numbers instead of returning the
 * raw field, and getSell_price also writes its formatted text back.
 */
package cn.fenvonix.westore.models.entity.coupon;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.IBanner;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public, so code that assigns them directly skips both the setters and the dispatch
 * check. With no dispatch, the getters hand out the live field objects, so a caller that changes a
 * returned list changes this entity.
 */
public class CouponListEntity extends BaseEntity {
    /**
     * Separate from BannersBean.type; the two strings are stored independently.
     */
    public String type;
    /**
     * No initializer, so it is null until a setter or direct assignment fills it.
     */
    public PaginationBean pagination;
    public String style;
    /**
     * Both this list and banners start as empty ArrayLists, so reading them before any data
     * arrives gives an empty list rather than null. A setter can still replace either one with
     * null.
     */
    public List<CouponListBean> coupon_list = new ArrayList<>();
    public List<BannersBean> banners = new ArrayList<>();
    /**
     * No initializer, so unlike the two lists above this one is null on a fresh entity and callers
     * must check for it.
     */
    public List<GroupCouponListBean> group_coupon_list;


    /**
     * Passes 16197 both to InstantFixClassMap.get and to _access$dispatch, along with this, and
     * casts the dispatched result to String. If get returns null, the field is returned as is.
     * Every accessor in the file follows this shape, and each keeps its two numbers equal.
     */
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16197);
        return change != null ? (String) change._access$dispatch(16197, this) : this.type;
    }

    /**
     * When a change is found, the dispatched call's result is dropped and the field is not written
     * here. Any store then happens only inside the dispatched code.
     */
    public void setType(String type) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16198);
        if (change != null) {
            change._access$dispatch(16198, this, type);
        } else {
            this.type = type;
        }
    }

    /**
     * The dispatched result is cast to PaginationBean, so a value of another type fails here with
     * ClassCastException.
     */
    public PaginationBean getPagination() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16201);
        return change != null ? (PaginationBean) change._access$dispatch(16201, this) : this.pagination;
    }

    public void setPagination(PaginationBean pagination) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16202);
        if (change != null) {
            change._access$dispatch(16202, this, pagination);
        } else {
            this.pagination = pagination;
        }
    }

    /**
     * In this file each setter passes the number one above its getter's. Here that is 16199 for
     * the read and 16200 for the write.
     */
    public String getStyle() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16199);
        return change != null ? (String) change._access$dispatch(16199, this) : this.style;
    }

    public void setStyle(String style) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16200);
        if (change != null) {
            change._access$dispatch(16200, this, style);
        } else {
            this.style = style;
        }
    }

    /**
     * The dispatched result is cast to the raw List type, so its elements are not checked here. A
     * wrong element type would surface only when an element is read as CouponListBean.
     */
    public List<CouponListBean> getCoupon_list() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16203);
        return change != null ? (List) change._access$dispatch(16203, this) : this.coupon_list;
    }

    public void setCoupon_list(List<CouponListBean> coupon_list) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16204);
        if (change != null) {
            change._access$dispatch(16204, this, coupon_list);
        } else {
            this.coupon_list = coupon_list;
        }
    }

    /**
     * With no dispatch, this returns the same ArrayList created at construction unless setBanners
     * replaced it.
     */
    public List<BannersBean> getBanners() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16205);
        return change != null ? (List) change._access$dispatch(16205, this) : this.banners;
    }

    public void setBanners(List<BannersBean> banners) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16206);
        if (change != null) {
            change._access$dispatch(16206, this, banners);
        } else {
            this.banners = banners;
        }
    }

    /**
     * Can return null, since the field has no initializer.
     */
    public List<GroupCouponListBean> getGroup_coupon_list() {
        IncrementalChange change = InstantFixClassMap.get(2176, 16207);
        return change != null ? (List) change._access$dispatch(16207, this) : this.group_coupon_list;
    }

    public void setGroup_coupon_list(List<GroupCouponListBean> group_coupon_list) {
        IncrementalChange change = InstantFixClassMap.get(2176, 16208);
        if (change != null) {
            change._access$dispatch(16208, this, group_coupon_list);
        } else {
            this.group_coupon_list = group_coupon_list;
        }
    }

    /**
     * super() runs BaseEntity's constructor first, then the field initializers create the two
     * empty lists, and only then is get called. Its result is discarded, so construction always
     * runs the same way.
     */
    public CouponListEntity() {
        super();
        InstantFixClassMap.get(2176, 16196);
    }

    /**
     * Four int counters with default 0. has_next is an int rather than a boolean, so callers test
     * it against a number. No relation between total, page_size and page_index is checked; values
     * are stored as given.
     */
    public static class PaginationBean {
        public int page_index;
        public int total;
        public int page_size;
        public int has_next;


        /**
         * Primitive getters cast the dispatched result to Number and call intValue, so any Number
         * subclass is accepted. A null dispatched result would throw NullPointerException at that
         * call.
         */
        public int getPage_index() {
            IncrementalChange change = InstantFixClassMap.get(2175, 16190);
            return change != null ? ((Number) change._access$dispatch(16190, this)).intValue() : this.page_index;
        }

        /**
         * Only the dispatch path boxes the argument, using new Integer, which allocates a fresh
         * object each time. The direct path stores the primitive unchanged.
         */
        public void setPage_index(int page_index) {
            IncrementalChange change = InstantFixClassMap.get(2175, 16191);
            if (change != null) {
                change._access$dispatch(16191, this, new Integer(page_index));
            } else {
                this.page_index = page_index;
            }
        }

        public int getTotal() {
            IncrementalChange change = InstantFixClassMap.get(2175, 16188);
            return change != null ? ((Number) change._access$dispatch(16188, this)).intValue() : this.total;
        }

        public void setTotal(int total) {
            IncrementalChange change = InstantFixClassMap.get(2175, 16189);
            if (change != null) {
                change._access$dispatch(16189, this, new Integer(total));
            } else {
                this.total = total;
            }
        }

        public int getPage_size() {
            IncrementalChange change = InstantFixClassMap.get(2175, 16192);
            return change != null ? ((Number) change._access$dispatch(16192, this)).intValue() : this.page_size;
        }

        public void setPage_size(int page_size) {
            IncrementalChange change = InstantFixClassMap.get(2175, 16193);
            if (change != null) {
                change._access$dispatch(16193, this, new Integer(page_size));
            } else {
                this.page_size = page_size;
            }
        }

        /**
         * Returns the stored int unchanged; no other field in this class sets or reads it.
         */
        public int getHas_next() {
            IncrementalChange change = InstantFixClassMap.get(2175, 16194);
            return change != null ? ((Number) change._access$dispatch(16194, this)).intValue() : this.has_next;
        }

        public void setHas_next(int has_next) {
            IncrementalChange change = InstantFixClassMap.get(2175, 16195);
            if (change != null) {
                change._access$dispatch(16195, this, new Integer(has_next));
            } else {
                this.has_next = has_next;
            }
        }

        /**
         * With no explicit super(), Object's constructor runs implicitly. The looked-up change is
         * ignored, as in the outer constructor.
         */
        public PaginationBean() {
            InstantFixClassMap.get(2175, 16187);
        }
    }

    /**
     * Holds one coupon. cp_value is stored as a float but read back as formatted text, and
     * sell_price is text that its getter reparses and rewrites. The counts cp_geted and cp_total
     * sit beside cp_geted_rate, but nothing here computes the rate from them.
     */
    public static class CouponListBean {
        public String cp_id;
        public String describe;
        public String link_type;
        /**
         * The setter takes a float while getCp_value returns a String, so this value does not
         * round-trip through a same-typed get and set pair.
         */
        public float cp_value;
        public String merchantId;
        /**
         * Kept as text. It must parse as a double when read through getSell_price, or that getter
         * throws.
         */
        public String sell_price;
        public String templateId;
        public String is_need_buy;
        public String cp_type;
        public String cp_img;
        public String cp_title;
        public String source;
        public String cp_get_status;
        public int cp_geted;
        public int cp_total;
        public String merchantName;
        /**
         * Stored exactly as set. With cp_geted 30 and cp_total 100, this field still holds
         * whatever was last assigned, not 0.3.
         */
        public double cp_geted_rate;
        public String link_value;
        public String clientType;

        public String getCp_get_status() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16148);
            return change != null ? (String) change._access$dispatch(16148, this) : this.cp_get_status;
        }

        public void setCp_get_status(String cp_get_status) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16149);
            if (change != null) {
                change._access$dispatch(16149, this, cp_get_status);
            } else {
                this.cp_get_status = cp_get_status;
            }
        }

        /**
         * Returns the int count as stored; nothing here checks it against cp_total.
         */
        public int getCp_geted() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16164);
            return change != null ? ((Number) change._access$dispatch(16164, this)).intValue() : this.cp_geted;
        }

        public void setCp_geted(int cp_geted) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16165);
            if (change != null) {
                change._access$dispatch(16165, this, new Integer(cp_geted));
            } else {
                this.cp_geted = cp_geted;
            }
        }

        public int getCp_total() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16166);
            return change != null ? ((Number) change._access$dispatch(16166, this)).intValue() : this.cp_total;
        }

        public void setCp_total(int cp_total) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16167);
            if (change != null) {
                change._access$dispatch(16167, this, new Integer(cp_total));
            } else {
                this.cp_total = cp_total;
            }
        }

        public String getSource() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16168);
            return change != null ? (String) change._access$dispatch(16168, this) : this.source;
        }

        public void setSource(String source) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16169);
            if (change != null) {
                change._access$dispatch(16169, this, source);
            } else {
                this.source = source;
            }
        }

        public String getMerchantId() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16170);
            return change != null ? (String) change._access$dispatch(16170, this) : this.merchantId;
        }

        public void setMerchantId(String merchantId) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16171);
            if (change != null) {
                change._access$dispatch(16171, this, merchantId);
            } else {
                this.merchantId = merchantId;
            }
        }

        public String getMerchantName() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16172);
            return change != null ? (String) change._access$dispatch(16172, this) : this.merchantName;
        }

        public void setMerchantName(String merchantName) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16173);
            if (change != null) {
                change._access$dispatch(16173, this, merchantName);
            } else {
                this.merchantName = merchantName;
            }
        }

        public String getClientType() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16174);
            return change != null ? (String) change._access$dispatch(16174, this) : this.clientType;
        }

        public void setClientType(String clientType) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16175);
            if (change != null) {
                change._access$dispatch(16175, this, clientType);
            } else {
                this.clientType = clientType;
            }
        }

        /**
         * Same pattern as the int getters, but it unboxes with doubleValue, so a dispatched
         * Integer 1 would come back as 1.0.
         */
        public double getCp_geted_rate() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16150);
            return change != null ? ((Number) change._access$dispatch(16150, this)).doubleValue() : this.cp_geted_rate;
        }

        /**
         * Boxes with new Double on the dispatch path only.
         */
        public void setCp_geted_rate(double cp_geted_rate) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16151);
            if (change != null) {
                change._access$dispatch(16151, this, new Double(cp_geted_rate));
            } else {
                this.cp_geted_rate = cp_geted_rate;
            }
        }

        public String getCp_id() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16152);
            return change != null ? (String) change._access$dispatch(16152, this) : this.cp_id;
        }

        public void setCp_id(String cp_id) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16153);
            if (change != null) {
                change._access$dispatch(16153, this, cp_id);
            } else {
                this.cp_id = cp_id;
            }
        }

        public String getCp_img() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16154);
            return change != null ? (String) change._access$dispatch(16154, this) : this.cp_img;
        }

        public void setCp_img(String cp_img) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16155);
            if (change != null) {
                change._access$dispatch(16155, this, cp_img);
            } else {
                this.cp_img = cp_img;
            }
        }

        public String getCp_title() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16156);
            return change != null ? (String) change._access$dispatch(16156, this) : this.cp_title;
        }

        public void setCp_title(String cp_title) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16157);
            if (change != null) {
                change._access$dispatch(16157, this, cp_title);
            } else {
                this.cp_title = cp_title;
            }
        }

        public String getCp_type() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16158);
            return change != null ? (String) change._access$dispatch(16158, this) : this.cp_type;
        }

        public void setCp_type(String cp_type) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16159);
            if (change != null) {
                change._access$dispatch(16159, this, cp_type);
            } else {
                this.cp_type = cp_type;
            }
        }

        public String getDescribe() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16160);
            return change != null ? (String) change._access$dispatch(16160, this) : this.describe;
        }

        public void setDescribe(String describe) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16161);
            if (change != null) {
                change._access$dispatch(16161, this, describe);
            } else {
                this.describe = describe;
            }
        }

        /**
         * Builds a new DecimalFormat("0.##") on every call using the default locale, so the
         * decimal separator follows the device setting, unlike getSell_price's fixed point. The
         * float is widened to double before formatting, and the field is never rewritten.
         * Examples: 10f gives "10", 7.5f gives "7.5" (or "7,5" where the locale uses a comma), and
         * an unset field gives "0".
         */
        public String getCp_value() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16162);
            return change != null ? (String) change._access$dispatch(16162, this)
                    : (new DecimalFormat("0.##")).format(this.cp_value);
        }

        /**
         * For example, after setCp_value(7.5f), getCp_value returns "7.5" under a locale that uses
         * a point.
         */
        public void setCp_value(float cp_value) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16163);
            if (change != null) {
                change._access$dispatch(16163, this, new Float(cp_value));
            } else {
                this.cp_value = cp_value;
            }
        }

        /**
         * Unlike the other getters, this one writes. When nothing is dispatched, it parses
         * sell_price, reformats it with a point as decimal separator whatever the default locale,
         * and stores the result back into the field. For example, "12.50" becomes "12.5" and
         * "8.00" becomes "8", both in the return value and in the field. A later call reparses
         * that stored text. A null sell_price is returned as null. Non-numeric text throws
         * NumberFormatException and leaves the field unchanged.
         */
        public String getSell_price() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16146);
            String price;
            // On the dispatch path sell_price is left untouched, so the normalising write below
            // happens only when no change is registered.
            if (change != null) {
                price = (String) change._access$dispatch(16146, this);
            } else {
                // Normalizes the stored price to at most two decimals.
                this.sell_price = this.sell_price == null ? null
                        : (new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))).format(Double.parseDouble(this.sell_price));
                price = this.sell_price;
            }

            return price;
        }

        /**
         * Stores the raw text. Normalisation waits for the next getSell_price call, so direct
         * reads of the public field before then still see, for example, "8.00" rather than "8".
         */
        public void setSell_price(String sell_price) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16147);
            if (change != null) {
                change._access$dispatch(16147, this, sell_price);
            } else {
                this.sell_price = sell_price;
            }
        }

        /**
         * A String, not a boolean. Its text is returned exactly as stored.
         */
        public String getIs_need_buy() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16144);
            return change != null ? (String) change._access$dispatch(16144, this) : this.is_need_buy;
        }

        public void setIs_need_buy(String is_need_buy) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16145);
            if (change != null) {
                change._access$dispatch(16145, this, is_need_buy);
            } else {
                this.is_need_buy = is_need_buy;
            }
        }

        /**
         * link_type and link_value are stored independently; nothing here checks that they agree.
         */
        public String getLink_type() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16176);
            return change != null ? (String) change._access$dispatch(16176, this) : this.link_type;
        }

        public void setLink_type(String link_type) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16177);
            if (change != null) {
                change._access$dispatch(16177, this, link_type);
            } else {
                this.link_type = link_type;
            }
        }

        public String getLink_value() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16178);
            return change != null ? (String) change._access$dispatch(16178, this) : this.link_value;
        }

        public void setLink_value(String link_value) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16179);
            if (change != null) {
                change._access$dispatch(16179, this, link_value);
            } else {
                this.link_value = link_value;
            }
        }

        public String getTemplateId() {
            IncrementalChange change = InstantFixClassMap.get(2173, 16180);
            return change != null ? (String) change._access$dispatch(16180, this) : this.templateId;
        }

        public void setTemplateId(String templateId) {
            IncrementalChange change = InstantFixClassMap.get(2173, 16181);
            if (change != null) {
                change._access$dispatch(16181, this, templateId);
            } else {
                this.templateId = templateId;
            }
        }

        /**
         * Every field starts null or zero, so a fresh bean's getCp_value returns "0" and its
         * getSell_price returns null.
         */
        public CouponListBean() {
            InstantFixClassMap.get(2173, 16143);
        }
    }

    /**
     * Pairs one CorpInfoBean with that group's own coupon list. Both fields start null, unlike the
     * outer entity's coupon_list, which starts empty.
     */
    public static class GroupCouponListBean {
        public CorpInfoBean corp_info;
        public List<CouponListBean> coupon_list;


        public CorpInfoBean getCorp_info() {
            IncrementalChange change = InstantFixClassMap.get(2174, 16183);
            return change != null ? (CorpInfoBean) change._access$dispatch(16183, this) : this.corp_info;
        }

        public void setCorp_info(CorpInfoBean corp_info) {
            IncrementalChange change = InstantFixClassMap.get(2174, 16184);
            if (change != null) {
                change._access$dispatch(16184, this, corp_info);
            } else {
                this.corp_info = corp_info;
            }
        }

        /**
         * With no dispatch, returns the same list object held in the field, so changes made by the
         * caller show in this group.
         */
        public List<CouponListBean> getCoupon_list() {
            IncrementalChange change = InstantFixClassMap.get(2174, 16185);
            return change != null ? (List) change._access$dispatch(16185, this) : this.coupon_list;
        }

        public void setCoupon_list(List<CouponListBean> coupon_list) {
            IncrementalChange change = InstantFixClassMap.get(2174, 16186);
            if (change != null) {
                change._access$dispatch(16186, this, coupon_list);
            } else {
                this.coupon_list = coupon_list;
            }
        }

        /**
         * Leaves corp_info and coupon_list null; the result of get is discarded.
         */
        public GroupCouponListBean() {
            InstantFixClassMap.get(2174, 16182);
        }
    }

    /**
     * Implements IBanner. getCover and getCover_url both read cover_url, and banner_id defaults to
     * 0 until set.
     */
    public static class BannersBean implements IBanner {
        public String content;
        public String cover_url;
        public String title;
        public String type;
        public String url;
        public int banner_id;


        /**
         * The dispatched result is unboxed with intValue, so a null result would throw
         * NullPointerException.
         */
        public int getBanner_id() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16123);
            return change != null ? ((Number) change._access$dispatch(16123, this)).intValue() : this.banner_id;
        }

        public void setBanner_id(int banner_id) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16124);
            if (change != null) {
                change._access$dispatch(16124, this, new Integer(banner_id));
            } else {
                this.banner_id = banner_id;
            }
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16125);
            return change != null ? (String) change._access$dispatch(16125, this) : this.title;
        }

        public void setTitle(String title) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16126);
            if (change != null) {
                change._access$dispatch(16126, this, title);
            } else {
                this.title = title;
            }
        }

        /**
         * Returns cover_url just like getCover_url but is looked up under its own number, 16127
         * rather than 16128. A change found for one getter therefore does not reroute the other.
         */
        @Override
        public String getCover() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16127);
            return change != null ? (String) change._access$dispatch(16127, this) : this.cover_url;
        }

        @Override
        public String getCover_url() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16128);
            return change != null ? (String) change._access$dispatch(16128, this) : this.cover_url;
        }

        /**
         * The only writer of cover_url, so it changes the value seen by both getCover and
         * getCover_url.
         */
        public void setCover_url(String cover_url) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16129);
            if (change != null) {
                change._access$dispatch(16129, this, cover_url);
            } else {
                this.cover_url = cover_url;
            }
        }

        /**
         * Independent of the outer entity's type field, even though the names match.
         */
        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16130);
            return change != null ? (String) change._access$dispatch(16130, this) : this.type;
        }

        public void setType(String type) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16131);
            if (change != null) {
                change._access$dispatch(16131, this, type);
            } else {
                this.type = type;
            }
        }

        public String getContent() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16132);
            return change != null ? (String) change._access$dispatch(16132, this) : this.content;
        }

        public void setContent(String content) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16133);
            if (change != null) {
                change._access$dispatch(16133, this, content);
            } else {
                this.content = content;
            }
        }

        /**
         * url is stored and returned unchanged; nothing here relates it to cover_url or content.
         */
        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(2171, 16134);
            return change != null ? (String) change._access$dispatch(16134, this) : this.url;
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(2171, 16135);
            if (change != null) {
                change._access$dispatch(16135, this, url);
            } else {
                this.url = url;
            }
        }

        /**
         * All fields start null and banner_id starts at 0; the looked-up change is ignored.
         */
        public BannersBean() {
            InstantFixClassMap.get(2171, 16122);
        }
    }

    /**
     * Three plain strings, used as the corp_info of a GroupCouponListBean. All start null.
     */
    public static class CorpInfoBean {
        public String corp_img;
        public String corp_name;
        public String sell_point;


        public String getCorp_img() {
            IncrementalChange change = InstantFixClassMap.get(2172, 16137);
            return change != null ? (String) change._access$dispatch(16137, this) : this.corp_img;
        }

        public void setCorp_img(String corp_img) {
            IncrementalChange change = InstantFixClassMap.get(2172, 16138);
            if (change != null) {
                change._access$dispatch(16138, this, corp_img);
            } else {
                this.corp_img = corp_img;
            }
        }

        public String getCorp_name() {
            IncrementalChange change = InstantFixClassMap.get(2172, 16139);
            return change != null ? (String) change._access$dispatch(16139, this) : this.corp_name;
        }

        public void setCorp_name(String corp_name) {
            IncrementalChange change = InstantFixClassMap.get(2172, 16140);
            if (change != null) {
                change._access$dispatch(16140, this, corp_name);
            } else {
                this.corp_name = corp_name;
            }
        }

        /**
         * Returns the stored text unchanged; no formatting is applied here, unlike
         * CouponListBean's price getters.
         */
        public String getSell_point() {
            IncrementalChange change = InstantFixClassMap.get(2172, 16141);
            return change != null ? (String) change._access$dispatch(16141, this) : this.sell_point;
        }

        public void setSell_point(String sell_point) {
            IncrementalChange change = InstantFixClassMap.get(2172, 16142);
            if (change != null) {
                change._access$dispatch(16142, this, sell_point);
            } else {
                this.sell_point = sell_point;
            }
        }

        /**
         * As in every constructor in this file, get is called and its result dropped, so
         * construction never dispatches.
         */
        public CorpInfoBean() {
            InstantFixClassMap.get(2172, 16136);
        }
    }
}
