/*
 * Holds a store coupons response: has_next and timeouting ints plus lists of Types, CouponType,
 * CouponEntity, CategoryItemEntity and BannerEntity, each reached through accessors that consult
 * InstantFixClassMap before touching the field. Types and CouponType both extend
 * CategoryItemEntity and override getCatename, Types returning val and CouponType returning name.
 * Code holding either as a CategoryItemEntity therefore gets that field as the category name.
 * Every list accessor returns or stores the reference it is given, so the lists are shared with
 * callers.
 */
package cn.fenvonix.westore.models.entity.coupon;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.BannerEntity;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

public class StoreCouponsEntity extends BaseEntity implements Serializable {
    /**
     * Null until set, like every list field here; the getter returns this reference, not a copy.
     */
    public List<Types> types;

    public StoreCouponsEntity() {
        super();
        InstantFixClassMap.get(2188, 16334);
    }

    /**
     * has_next and timeouting are declared further down the class; Java allows methods to use
     * fields declared after them.
     */
    public int getHas_next() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16343);
        if (change != null) {
            // The dispatch result is read as a Number and narrowed with intValue, so any boxed
            // numeric type is accepted.
            return ((Number) change._access$dispatch(16343, this)).intValue();
        } else {
            return this.has_next;
        }
    }

    public void setHas_next(int has_next) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16344);
        if (change != null) {
            // The int is boxed with new Integer so it can be passed to the dispatch call as an
            // object.
            change._access$dispatch(16344, this, new Integer(has_next));
        } else {
            this.has_next = has_next;
        }
    }

    public int getTimeouting() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16345);
        if (change != null) {
            return ((Number) change._access$dispatch(16345, this)).intValue();
        } else {
            return this.timeouting;
        }
    }

    public void setTimeouting(int timeouting) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16346);
        if (change != null) {
            change._access$dispatch(16346, this, new Integer(timeouting));
        } else {
            this.timeouting = timeouting;
        }
    }

    /**
     * Plain ints that default to 0 until set; unlike SearchCouponEntity, nothing here turns
     * has_next into a boolean, so callers compare the int themselves.
     */
    public int has_next;
    public int timeouting;

    public List<CouponType> coupon_type;
    public List<CouponEntity> couponlist;
    public List<CategoryItemEntity> catelist;
    public List<BannerEntity> banners;

    public List<Types> getTypes() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16335);
        //noinspection unchecked
        if (change != null) {
            // The raw List cast compiles with only an unchecked warning, so element types are not
            // checked when the dispatch result is returned.
            return (List) change._access$dispatch(16335, this);
        } else {
            return this.types;
        }
    }

    @SuppressWarnings("unused")
    public void setTypes(List<Types> types) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16336);
        if (change != null) {
            // When a change is registered, types is left as it was unless that change stores the
            // list itself.
            change._access$dispatch(16336, this, types);
        } else {
            this.types = types;
        }
    }

    public List<CouponType> getCoupon_type() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16337);
        //noinspection unchecked
        if (change != null) {
            return (List) change._access$dispatch(16337, this);
        } else {
            return this.coupon_type;
        }
    }

    @SuppressWarnings("unused")
    public void setCoupon_type(List<CouponType> coupon_type) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16338);
        if (change != null) {
            change._access$dispatch(16338, this, coupon_type);
        } else {
            this.coupon_type = coupon_type;
        }
    }

    public List<CouponEntity> getCouponlist() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16339);
        //noinspection unchecked
        if (change != null) {
            return (List) change._access$dispatch(16339, this);
        } else {
            return this.couponlist;
        }
    }

    @SuppressWarnings("unused")
    public void setCouponlist(List<CouponEntity> couponlist) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16340);
        if (change != null) {
            change._access$dispatch(16340, this, couponlist);
        } else {
            this.couponlist = couponlist;
        }
    }

    public List<CategoryItemEntity> getCatelist() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16341);
        //noinspection unchecked
        if (change != null) {
            return (List) change._access$dispatch(16341, this);
        } else {
            return this.catelist;
        }
    }

    @SuppressWarnings("unused")
    public void setCatelist(List<CategoryItemEntity> catelist) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16342);
        if (change != null) {
            change._access$dispatch(16342, this, catelist);
        } else {
            this.catelist = catelist;
        }
    }

    public List<BannerEntity> getBanners() {
        IncrementalChange change = InstantFixClassMap.get(2188, 16347);
        //noinspection unchecked
        if (change != null) {
            return (List) change._access$dispatch(16347, this);
        } else {
            return this.banners;
        }
    }

    @SuppressWarnings("unused")
    public void setBanners(List<BannerEntity> banners) {
        IncrementalChange change = InstantFixClassMap.get(2188, 16348);
        if (change != null) {
            change._access$dispatch(16348, this, banners);
        } else {
            this.banners = banners;
        }
    }


    /**
     * Key and value strings that also act as a CategoryItemEntity; key is never used by
     * getCatename, which reads only val.
     */
    public static class Types extends CategoryItemEntity {
        public String key;
        public String val;

        public Types() {
            super();
            InstantFixClassMap.get(2187, 16328);
        }

        public String getKey() {
            IncrementalChange change = InstantFixClassMap.get(2187, 16330);
            if (change != null) {
                return (String) change._access$dispatch(16330, this);
            } else {
                return this.key;
            }
        }

        @SuppressWarnings("unused")
        public void setKey(String key) {
            IncrementalChange change = InstantFixClassMap.get(2187, 16331);
            if (change != null) {
                change._access$dispatch(16331, this, key);
            } else {
                this.key = key;
            }
        }

        public String getVal() {
            IncrementalChange change = InstantFixClassMap.get(2187, 16332);
            if (change != null) {
                return (String) change._access$dispatch(16332, this);
            } else {
                return this.val;
            }
        }

        @SuppressWarnings("unused")
        public void setVal(String val) {
            IncrementalChange change = InstantFixClassMap.get(2187, 16333);
            if (change != null) {
                change._access$dispatch(16333, this, val);
            } else {
                this.val = val;
            }
        }

        @Override
        public String getCatename() {
            IncrementalChange change = InstantFixClassMap.get(2187, 16329);
            if (change != null) {
                return (String) change._access$dispatch(16329, this);
            } else {
                // Returns val without calling the parent's getCatename, so the name follows
                // setVal: after setVal("x") this returns "x", and with val unset it returns null.
                return val;
            }
        }
    }

    /**
     * Index and name strings acting as a CategoryItemEntity, whose category name comes from name.
     */
    public static class CouponType extends CategoryItemEntity {
        public String index;
        public String name;

        public CouponType() {
            super();
            InstantFixClassMap.get(2186, 16322);
        }

        public String getIndex() {
            IncrementalChange change = InstantFixClassMap.get(2186, 16323);
            if (change != null) {
                return (String) change._access$dispatch(16323, this);
            } else {
                return this.index;
            }
        }

        public void setIndex(String index) {
            IncrementalChange change = InstantFixClassMap.get(2186, 16324);
            if (change != null) {
                change._access$dispatch(16324, this, index);
            } else {
                this.index = index;
            }
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2186, 16325);
            if (change != null) {
                return (String) change._access$dispatch(16325, this);
            } else {
                return this.name;
            }
        }

        public void setName(String name) {
            // As everywhere in the file, the same number goes to the lookup and the dispatch; keep
            // them matched if this setter is changed.
            IncrementalChange change = InstantFixClassMap.get(2186, 16327);
            if (change != null) {
                change._access$dispatch(16327, this, name);
            } else {
                this.name = name;
            }
        }

        @Override
        public String getCatename() {
            IncrementalChange change = InstantFixClassMap.get(2186, 16326);
            if (change != null) {
                return (String) change._access$dispatch(16326, this);
            } else {
                // Returns name directly, so setName also changes the category name: after
                // setName("a") this gives "a", and with name unset it gives null.
                return this.name;
            }

        }
    }
}
