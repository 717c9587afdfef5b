/*
 * Holds one MallBean that combines a store with a member's address. The address is kept as names
 * and codes for province, city, county, area and street, alongside a store code and name and
 * member IDs. MallBean routes its constructor and accessors through InstantFixClassMap.get,
 * dispatching to the returned IncrementalChange when it is non-null and using the field otherwise.
 * ReBuyEntity's own getMall and setMall touch the field with no lookup. A static initializer runs
 * once, when ReBuyEntity itself is first initialized, and calls fixHelper.fixfunc with two
 * numbers. Using MallBean alone does not run that initializer, because a static nested class is
 * initialized separately from its outer class.
 */
package cn.fenvonix.westore.models.entity.mine.rebuy;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Wraps one MallBean. The public mall field can also be read or written without the accessors.
 */
public class ReBuyEntity extends BaseEntity {
    /**
     * Null until set; getMall returns whatever is here, including null.
     */
    public MallBean mall;

    static {
        // Hotfix registration for this class's native methods
        fixHelper.fixfunc(new int[]{2866, 2867});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Mixes code types: area_code, county_code and province_code are ints, while city_code and
     * street_code are Strings. City and street codes can therefore keep leading zeros, but the int
     * codes cannot.
     */
    public static class MallBean {
        public String area;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a stored 0.
         */
        public int area_code;
        public String city;
        public String city_code;
        public String county;
        public int county_code;
        /**
         * member_address_id and member_id are ints, so values above 2147483647 do not fit.
         */
        public int member_address_id;
        public int member_id;
        public String name;
        public String province;
        public int province_code;
        public String store_code;
        public String store_name;
        public String street;
        public String street_code;

        /**
         * Only performs the lookup and ignores its result, so a new MallBean has null strings and
         * zero ints.
         */
        public MallBean() {
            InstantFixClassMap.get(2318, 18040);
        }

        public String getArea() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18041);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18041, this) : this.area;
        }

        public int getArea_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18043);
            // For int getters the replacement returns an object, which is cast to Number and
            // unboxed with intValue. For example, a returned Long 5 yields 5, while a null result
            // would throw NullPointerException.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18043, this)).intValue() : this.area_code;
        }

        public String getCity() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18047);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18047, this) : this.city;
        }

        public String getCity_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18045);
            // Returned as text; unlike area_code it is not converted to a number.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18045, this) : this.city_code;
        }

        public String getCounty() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18049);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18049, this) : this.county;
        }

        public int getCounty_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18051);
            // Same unboxing as getArea_code; a Long beyond int range is narrowed by intValue, so
            // 4294967301 becomes 5.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18051, this)).intValue() : this.county_code;
        }

        public int getMember_address_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18053);
            // Without a replacement, returns the field, or 0 if it was never set.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18053, this)).intValue() : this.member_address_id;
        }

        public int getMember_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18055);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18055, this)).intValue() : this.member_id;
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18057);
            // name is separate from store_name, and neither getter falls back to the other.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18057, this) : this.name;
        }

        public String getProvince() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18059);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18059, this) : this.province;
        }

        public int getProvince_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18061);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18061, this)).intValue() : this.province_code;
        }

        public String getStore_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18063);
            // store_code is a String like city_code, so no numeric parsing happens here.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18063, this) : this.store_code;
        }

        public String getStore_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18065);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18065, this) : this.store_name;
        }

        public String getStreet() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18067);
            // street and street_code are kept apart; setting one does not update the other.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18067, this) : this.street;
        }

        public String getStreet_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18069);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18069, this) : this.street_code;
        }

        public void setArea(String area) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18042);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18042, this, area);
            } else {
                // Plain assignment with no check; null is accepted and clears the area.
                this.area = area;
            }
        }

        public void setArea_code(int area_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18044);
            if (incrementalChange != null) {
                // The int is boxed into an Integer because _access$dispatch takes objects; the
                // replacement receives that box, not the primitive.
                incrementalChange._access$dispatch(18044, this, new Integer(area_code));
            } else {
                this.area_code = area_code;
            }
        }

        public void setCity(String city) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18048);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18048, this, city);
            } else {
                this.city = city;
            }
        }

        public void setCity_code(String city_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18046);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18046, this, city_code);
            } else {
                // Stored as given, with no check that it matches the city name or province_code.
                this.city_code = city_code;
            }
        }

        public void setCounty(String county) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18050);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18050, this, county);
            } else {
                this.county = county;
            }
        }

        public void setCounty_code(int county_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18052);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18052, this, new Integer(county_code));
            } else {
                // No range check, so negative or zero codes are stored as they are.
                this.county_code = county_code;
            }
        }

        public void setMember_address_id(int member_address_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18054);
            if (incrementalChange != null) {
                // Boxed before dispatch, like the other int setters.
                incrementalChange._access$dispatch(18054, this, new Integer(member_address_id));
            } else {
                this.member_address_id = member_address_id;
            }
        }

        public void setMember_id(int member_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18056);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18056, this, new Integer(member_id));
            } else {
                this.member_id = member_id;
            }
        }

        public void setName(String name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18058);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18058, this, name);
            } else {
                // Stored verbatim; an empty string is kept, not turned into null.
                this.name = name;
            }
        }

        public void setProvince(String province) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18060);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18060, this, province);
            } else {
                this.province = province;
            }
        }

        public void setProvince_code(int province_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18062);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18062, this, new Integer(province_code));
            } else {
                // Assigned only when no replacement exists; otherwise the field keeps its old
                // value unless the replacement writes it.
                this.province_code = province_code;
            }
        }

        public void setStore_code(String store_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18064);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18064, this, store_code);
            } else {
                this.store_code = store_code;
            }
        }

        public void setStore_name(String store_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18066);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18066, this, store_name);
            } else {
                // Overwrites store_name only and leaves store_code unchanged, so keep the two in
                // step when changing stores.
                this.store_name = store_name;
            }
        }

        public void setStreet(String street) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18068);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18068, this, street);
            } else {
                this.street = street;
            }
        }

        public void setStreet_code(String street_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2318, 18070);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18070, this, street_code);
            } else {
                // Like the other setters, this never touches sibling address fields.
                this.street_code = street_code;
            }
        }
    }

    /**
     * Unlike MallBean's accessors, no InstantFixClassMap lookup happens here, so this returns the
     * field directly.
     */
    public MallBean getMall() {
        return mall;
    }

    /**
     * Stores the reference, not a copy, so later edits to mallBean are seen through getMall.
     */
    public void setMall(MallBean mallBean) {
        mall = mallBean;
    }

    /**
     * The constructor still performs the lookup even though getMall and setMall do not; mall
     * starts null.
     */
    public ReBuyEntity() {
        InstantFixClassMap.get(2319, 18071);
    }
}
