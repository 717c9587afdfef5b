/*
 * Carries a record of activity fields and a list of GiftListBean entries, each entry being a set
 * of String fields. The activity fields are an int act_id, an int act_is_end, title and image
 * strings, and three pri_ text fields. Every getter and setter in both classes asks
 * InstantFixClassMap.get for an IncrementalChange. If one is returned, the call goes to its
 * _access$dispatch with the same number; otherwise the field is read or written. The outer record
 * reaches the entries only through the gift_list reference, and no accessor depends on another
 * having run first.
 */
package cn.fenvonix.westore.models.entity.printing;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Public fields allow direct reads and writes that skip the dispatch check. The accessors fall
 * back to the same fields, so both routes see one value when no replacement exists.
 */
public class GiftEntity extends BaseEntity {
    /**
     * pri_desc, pri_need and pri_number are all kept as text, so a caller needing a number from
     * them must parse it and cope with null.
     */
    public String pri_desc;
    public String pri_need;
    public String pri_number;
    /**
     * Null until assigned, because the constructor creates no list, so code iterating gift_list
     * must check for null first.
     */
    public List<GiftListBean> gift_list;
    public int act_id;
    /**
     * Stored as an int rather than a boolean, so it is compared numerically. Its default is 0
     * until set.
     */
    public int act_is_end;
    public String act_title;
    public String act_img;

    /**
     * The lookup result is discarded, so no dispatch happens on construction. Fields keep Java
     * defaults: null for references and 0 for act_id and act_is_end.
     */
    public GiftEntity() {
        InstantFixClassMap.get(2423, 19138);
    }

    /**
     * The dispatched value is cast to Number and unboxed with intValue, so a replacement must
     * return a numeric object. Otherwise the primitive field is returned directly.
     */
    public int getAct_id() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19141);
        return (change != null) ? ((Number) change._access$dispatch(19141, this)).intValue() : act_id;
    }

    /**
     * The number given to InstantFixClassMap.get is repeated in the _access$dispatch call, and the
     * two stay equal in every accessor here. Without a replacement act_img is returned unchanged,
     * null included.
     */
    public String getAct_img() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19145);
        return (change != null) ? (String) change._access$dispatch(19145, this) : act_img;
    }

    public int getAct_is_end() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19139);
        return (change != null) ? ((Number) change._access$dispatch(19139, this)).intValue() : act_is_end;
    }

    public String getAct_title() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19143);
        return (change != null) ? (String) change._access$dispatch(19143, this) : act_title;
    }

    /**
     * The replacement's result is cast to the raw List type, so its element type is not checked at
     * this point. A wrong element type would surface only when an entry is read as a GiftListBean.
     */
    public List<GiftListBean> getGift_list() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19153);
        return (change != null) ? (List) change._access$dispatch(19153, this) : gift_list;
    }

    public String getPri_desc() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19151);
        return (change != null) ? (String) change._access$dispatch(19151, this) : pri_desc;
    }

    public String getPri_need() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19149);
        return (change != null) ? (String) change._access$dispatch(19149, this) : pri_need;
    }

    public String getPri_number() {
        IncrementalChange change = InstantFixClassMap.get(2423, 19147);
        return (change != null) ? (String) change._access$dispatch(19147, this) : pri_number;
    }

    /**
     * The int is boxed with new Integer because _access$dispatch takes objects. For example,
     * setAct_id(12) passes Integer 12 to a replacement, or stores 12 when there is none.
     */
    public void setAct_id(int act_id) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19142);
        if (change != null) {
            change._access$dispatch(19142, this, new Integer(act_id));
        } else {
            this.act_id = act_id;
        }
    }

    public void setAct_img(String act_img) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19146);
        if (change != null) {
            change._access$dispatch(19146, this, act_img);
        } else {
            this.act_img = act_img;
        }
    }

    /**
     * Any int is accepted; no range check limits act_is_end to particular values.
     */
    public void setAct_is_end(int act_is_end) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19140);
        if (change != null) {
            change._access$dispatch(19140, this, new Integer(act_is_end));
        } else {
            this.act_is_end = act_is_end;
        }
    }

    public void setAct_title(String act_title) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19144);
        if (change != null) {
            change._access$dispatch(19144, this, act_title);
        } else {
            this.act_title = act_title;
        }
    }

    /**
     * Stores the list reference without copying it, so later additions or removals by the caller
     * show through gift_list. Passing null clears it.
     */
    public void setGift_list(List<GiftListBean> list) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19154);
        if (change != null) {
            change._access$dispatch(19154, this, list);
        } else {
            this.gift_list = list;
        }
    }

    /**
     * When a replacement handles the call, this method does not assign pri_desc itself, so the
     * field changes only if the replacement changes it.
     */
    public void setPri_desc(String pri_desc) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19152);
        if (change != null) {
            change._access$dispatch(19152, this, pri_desc);
        } else {
            this.pri_desc = pri_desc;
        }
    }

    public void setPri_need(String pri_need) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19150);
        if (change != null) {
            change._access$dispatch(19150, this, pri_need);
        } else {
            this.pri_need = pri_need;
        }
    }

    public void setPri_number(String pri_number) {
        IncrementalChange change = InstantFixClassMap.get(2423, 19148);
        if (change != null) {
            change._access$dispatch(19148, this, pri_number);
        } else {
            this.pri_number = pri_number;
        }
    }

    /**
     * One entry of gift_list with thirteen String fields and one getter and setter each, built on
     * the same dispatch-or-field pattern. It holds no reference back to its GiftEntity.
     */
    public static class GiftListBean {
        public String type;
        public String title;
        public String covert_text;
        /**
         * is_convert is text, not a boolean, so tests on it are string comparisons and must handle
         * null.
         */
        public String is_convert;
        public String coupon_id;//优惠券ID
        public String deadline;
        public String need_printing;
        public String id;
        /**
         * total and received_num are both text. Comparing them as counts, for example "10" against
         * "3", means parsing each one and dealing with null or non-numeric values first.
         */
        public String total;
        public String received_num;
        public String moreover;
        public String pic;
        public String coupon_source;

        /**
         * The lookup result is unused, so every field starts as null.
         */
        public GiftListBean() {
            InstantFixClassMap.get(2422, 19111);
        }

        /**
         * Returns coupon_id as stored when no replacement exists; nothing checks that it is
         * present or well formed.
         */
        public String getCoupon_id() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19134);
            return (change != null) ? (String) change._access$dispatch(19134, this) : coupon_id;
        }

        public String getCoupon_source() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19136);
            return (change != null) ? (String) change._access$dispatch(19136, this) : coupon_source;
        }

        public String getCovert_text() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19112);
            return (change != null) ? (String) change._access$dispatch(19112, this) : covert_text;
        }

        public String getDeadline() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19122);
            return (change != null) ? (String) change._access$dispatch(19122, this) : deadline;
        }

        public String getId() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19120);
            return (change != null) ? (String) change._access$dispatch(19120, this) : id;
        }

        public String getIs_convert() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19132);
            return (change != null) ? (String) change._access$dispatch(19132, this) : is_convert;
        }

        public String getMoreover() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19130);
            return (change != null) ? (String) change._access$dispatch(19130, this) : moreover;
        }

        public String getNeed_printing() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19118);
            return (change != null) ? (String) change._access$dispatch(19118, this) : need_printing;
        }

        public String getPic() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19126);
            return (change != null) ? (String) change._access$dispatch(19126, this) : pic;
        }

        public String getReceived_num() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19128);
            return (change != null) ? (String) change._access$dispatch(19128, this) : received_num;
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19116);
            return (change != null) ? (String) change._access$dispatch(19116, this) : title;
        }

        public String getTotal() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19124);
            return (change != null) ? (String) change._access$dispatch(19124, this) : total;
        }

        public String getType() {
            IncrementalChange change = InstantFixClassMap.get(2422, 19114);
            return (change != null) ? (String) change._access$dispatch(19114, this) : type;
        }

        /**
         * Assigns the value as given, null included; no field of this entry is checked against
         * another.
         */
        public void setCoupon_id(String coupon_id) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19135);
            if (change != null) {
                change._access$dispatch(19135, this, coupon_id);
            } else {
                this.coupon_id = coupon_id;
            }
        }

        public void setCoupon_source(String coupon_source) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19137);
            if (change != null) {
                change._access$dispatch(19137, this, coupon_source);
            } else {
                this.coupon_source = coupon_source;
            }
        }

        public void setCovert_text(String covert_text) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19113);
            if (change != null) {
                change._access$dispatch(19113, this, covert_text);
            } else {
                this.covert_text = covert_text;
            }
        }

        public void setDeadline(String deadline) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19123);
            if (change != null) {
                change._access$dispatch(19123, this, deadline);
            } else {
                this.deadline = deadline;
            }
        }

        /**
         * id is a String here while act_id on the outer record is an int, so the two cannot be
         * compared directly without conversion.
         */
        public void setId(String id) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19121);
            if (change != null) {
                change._access$dispatch(19121, this, id);
            } else {
                this.id = id;
            }
        }

        public void setIs_convert(String is_convert) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19133);
            if (change != null) {
                change._access$dispatch(19133, this, is_convert);
            } else {
                this.is_convert = is_convert;
            }
        }

        public void setMoreover(String moreover) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19131);
            if (change != null) {
                change._access$dispatch(19131, this, moreover);
            } else {
                this.moreover = moreover;
            }
        }

        public void setNeed_printing(String need_printing) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19119);
            if (change != null) {
                change._access$dispatch(19119, this, need_printing);
            } else {
                this.need_printing = need_printing;
            }
        }

        public void setPic(String pic) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19127);
            if (change != null) {
                change._access$dispatch(19127, this, pic);
            } else {
                this.pic = pic;
            }
        }

        public void setReceived_num(String received_num) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19129);
            if (change != null) {
                change._access$dispatch(19129, this, received_num);
            } else {
                this.received_num = received_num;
            }
        }

        public void setTitle(String title) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19117);
            if (change != null) {
                change._access$dispatch(19117, this, title);
            } else {
                this.title = title;
            }
        }

        public void setTotal(String total) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19125);
            if (change != null) {
                change._access$dispatch(19125, this, total);
            } else {
                this.total = total;
            }
        }

        /**
         * Unlike the int type in ExChangeEntity, type here is a String, so code that handles both
         * must convert one side before comparing.
         */
        public void setType(String type) {
            IncrementalChange change = InstantFixClassMap.get(2422, 19115);
            if (change != null) {
                change._access$dispatch(19115, this, type);
            } else {
                this.type = type;
            }
        }
    }
}
