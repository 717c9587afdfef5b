/*
 * Holds a member's list of consignee addresses and picks the one to preselect. getSelectItem scans
 * the list for the first item whose is_default equals 2, falls back to the first item, and returns
 * null for an empty list. Each ConsigneeAddressItem is a Serializable address record whose String
 * fields, except store_name, start as empty strings and whose is_default starts at 1, so a newly
 * built item is not the default. Several getters are second names for the same field, and every
 * accessor runs the InstantFixClassMap dispatch check before touching its field.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListConsigneeAddressEntity extends BaseEntity {
    /**
     * Starts as an empty ArrayList so getSelectItem works on a new instance. setAddress can
     * replace it with null, and getSelectItem then throws NullPointerException when it calls
     * iterator().
     */
    public List<ConsigneeAddressItem> address = new ArrayList();

    public ListConsigneeAddressEntity() {
        InstantFixClassMap.get(2311, 18007);
    }

    public List<ConsigneeAddressItem> getAddress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2311, 18008);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(18008, this) : this.address;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are seen here.
     */
    public void setAddress(List<ConsigneeAddressItem> address) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2311, 18009);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18009, this, address);
        } else {
            this.address = address;
        }
    }

    /**
     * For example, is_default values [1, 2, 2] give the item at index 1, [1, 1] gives index 0, and
     * [] gives null. Elements must be non-null, since each element's is_default is read directly.
     */
    public ConsigneeAddressItem getSelectItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2311, 18010);
        if (incrementalChange != null) {
            return (ConsigneeAddressItem) incrementalChange._access$dispatch(18010, this);
        } else {
            Iterator it = this.address.iterator();

            while (it.hasNext()) {
                ConsigneeAddressItem item = (ConsigneeAddressItem) it.next();
                // This compares against the literal 2, the same value as DEFAULT_ADDRESS_TAG;
                // changing only the constant would not change this check.
                if (item.is_default == 2) {
                    return item;
                }
            }

            // Reached only when no item is marked as default; the fallback takes the first
            // position in list order and applies no other ranking.
            if (this.address.size() > 0) {
                return (ConsigneeAddressItem) this.address.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Has only String and int fields, so an item can be serialized as it is.
     */
    public static class ConsigneeAddressItem implements Serializable {
        /**
         * The is_default value that getSelectItem treats as the default address; any other value,
         * including the starting 1, counts as non-default.
         */
        public static final int DEFAULT_ADDRESS_TAG = 2;
        /**
         * Starts at 0 until it is set; getMember_address_id and getDelivery_address_id both read
         * it.
         */
        public int member_address_id;
        /**
         * The only String field without an initializer, so getStore_name returns null until
         * setStore_name is called.
         */
        public String store_name;
        /**
         * These "" initializers keep the fields non-null on a new item, so a fresh item gives
         * empty text instead of null; any setter can still store null.
         */
        public String name = "";
        public String phone = "";
        public String zip_code = "";
        public String province = "";
        public String province_code = "";
        public String city = "";
        public String city_code = "";
        public String area = "";
        public String area_code = "";
        public String street = "";
        public String street_code = "";
        public String store_code = "";
        public String detail = "";
        /**
         * Starts at 1, which is not DEFAULT_ADDRESS_TAG, so a new item stays non-default until
         * setIs_default(2) is called.
         */
        public int is_default = 1;

        /**
         * Only the dispatch lookup runs here; the field initializers above supply the starting
         * values.
         */
        public ConsigneeAddressItem() {
            InstantFixClassMap.get(2310, 17969);
        }

        public int getMember_address_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18005);
            // Reads the same field as getDelivery_address_id, so the two always return the same
            // int.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18005, this)).intValue() : this.member_address_id;
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18002);
            // Reads the same field as getConsignee_name.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18002, this) : this.name;
        }

        public String getPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18003);
            // Reads the same field as getMobile_phone_number.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18003, this) : this.phone;
        }

        public String getZip_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17973);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17973, this) : this.zip_code;
        }

        public String getProvince() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17974);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17974, this) : this.province;
        }

        public String getProvince_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17975);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17975, this) : this.province_code;
        }

        public String getCity() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17976);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17976, this) : this.city;
        }

        public String getCity_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17977);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17977, this) : this.city_code;
        }

        public String getArea() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17978);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17978, this) : this.area;
        }

        public String getArea_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17979);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17979, this) : this.area_code;
        }

        public String getStreet() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17980);
            // Unlike the other String getters, this maps a null street to "". After
            // setStreet(null), getStreet() returns "", while after setStreet_code(null),
            // getStreet_code() returns null.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17980, this) : this.street != null ? this.street : "";
        }

        public String getStreet_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17981);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17981, this) : this.street_code;
        }

        public String getDetail() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18004);
            // Reads the same field as getDetail_address.
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18004, this) : this.detail;
        }

        public int getIs_default() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17986);
            // Returns the raw int; test it against DEFAULT_ADDRESS_TAG rather than treating it as
            // a true/false flag.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17986, this)).intValue() : this.is_default;
        }

        public String getStore_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18000);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18000, this) : this.store_name;
        }

        public String getStore_code() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17983);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17983, this) : this.store_code;
        }

        /**
         * The setters store values unchanged and none keeps a code in step with its name, so
         * setArea_code does not touch area and setArea does not touch area_code. Callers must set
         * each pair themselves.
         */
        public void setArea_code(String area_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17988);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17988, this, area_code);
            } else {
                this.area_code = area_code;
            }
        }

        public void setArea(String area) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17987);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17987, this, area);
            } else {
                this.area = area;
            }
        }

        /**
         * As with area, city and city_code are set independently; changing one leaves the other as
         * it was.
         */
        public void setCity(String city) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17989);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17989, this, city);
            } else {
                this.city = city;
            }
        }

        public void setCity_code(String city_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17990);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17990, this, city_code);
            } else {
                this.city_code = city_code;
            }
        }

        /**
         * Also changes what getDetail_address returns, since both read detail.
         */
        public void setDetail(String detail) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17991);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17991, this, detail);
            } else {
                this.detail = detail;
            }
        }

        /**
         * Also changes what getDelivery_address_id returns, since both read member_address_id.
         */
        public void setMember_address_id(int member_address_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17992);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17992, this, new Integer(member_address_id));
            } else {
                this.member_address_id = member_address_id;
            }
        }

        /**
         * Also changes what getConsignee_name returns.
         */
        public void setName(String name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17993);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17993, this, name);
            } else {
                this.name = name;
            }
        }

        /**
         * Also changes what getMobile_phone_number returns.
         */
        public void setPhone(String phone) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17994);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17994, this, phone);
            } else {
                this.phone = phone;
            }
        }

        /**
         * Does not update province_code; setProvince_code must be called separately to keep the
         * pair consistent.
         */
        public void setProvince(String province) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17995);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17995, this, province);
            } else {
                this.province = province;
            }
        }

        public void setProvince_code(String province_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17996);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17996, this, province_code);
            } else {
                this.province_code = province_code;
            }
        }

        /**
         * A null stored here still reads back as "" through getStreet.
         */
        public void setStreet(String street) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17997);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17997, this, street);
            } else {
                this.street = street;
            }
        }

        public void setZip_code(String zip_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17998);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17998, this, zip_code);
            } else {
                this.zip_code = zip_code;
            }
        }

        /**
         * Accepts any int, and only 2 makes the item eligible as default in getSelectItem. Nothing
         * here clears the value on other items in the list, so several items can hold 2, and
         * getSelectItem then takes the first of them.
         */
        public void setIs_default(int is_default) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17999);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17999, this, new Integer(is_default));
            } else {
                this.is_default = is_default;
            }
        }

        /**
         * Until this is called, store_name stays null, because it has no initializer.
         */
        public void setStore_name(String store_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 18001);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18001, this, store_name);
            } else {
                this.store_name = store_name;
            }
        }

        public void setStreet_code(String street_code) {
            // Method ids in this class are not in declaration order, but each method passes the
            // same id to get and to _access$dispatch.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17982);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17982, this, street_code);
            } else {
                this.street_code = street_code;
            }
        }

        public void setStore_code(String store_code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17984);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17984, this, store_code);
            } else {
                this.store_code = store_code;
            }
        }

        /**
         * A second name for getName that reads the same name field, so the two always agree.
         */
        public String getConsignee_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17971);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17971, this) : this.name;
        }

        /**
         * A second name for getPhone that reads the same phone field.
         */
        public String getMobile_phone_number() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17972);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17972, this) : this.phone;
        }

        /**
         * A second name for getMember_address_id that returns the same member_address_id.
         */
        public int getDelivery_address_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17970);
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(17970, this)).intValue() : this.member_address_id;
        }

        /**
         * A second name for getDetail that reads the same detail field.
         */
        public String getDetail_address() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2310, 17985);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(17985, this) : this.detail;
        }
    }
}
