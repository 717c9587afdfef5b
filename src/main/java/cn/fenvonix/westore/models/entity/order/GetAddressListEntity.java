/*
 * Models an address-list response: one data object holds four lists, and each list is nested one
 * level deeper than the one before it, from PointEntity rows down to AddressEntity rows. A
 * separate static AddressSaveEntity holds ids, list positions and contact strings in one flat
 * object. Some accessors are plain field reads and writes. The others first ask InstantFixClassMap
 * for an IncrementalChange, pass the call to it when one comes back, and touch the field only when
 * none does. All fields are public, so code that reads or writes them directly skips that check.
 */
package cn.fenvonix.westore.models.entity.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

/**
 * Root object of the response; apart from what BaseEntity carries, its only state is the data
 * field.
 */
public class GetAddressListEntity extends BaseEntity {
    /**
     * Stays null until setData is called or the field is assigned, so callers must null-check
     * getData before walking the lists.
     */
    public AddressListEntity data;

    static {
        fixHelper.fixfunc(new int[]{2100, 2101});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GetAddressListEntity(){
        // The lookup result is discarded, so construction only leaves data at its default of null.
        InstantFixClassMap.get(2376, 18471);
    }

    public AddressListEntity getData() {
        return data;
    }

    public void setData(AddressListEntity data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so every instance is tied to an enclosing GetAddressListEntity and
     * is built as outer.new AddressListEntity(). Its getters and setters read and write the fields
     * directly, with no lookup.
     */
    public class AddressListEntity {
        /**
         * Flat list, one level deep; any of the four lists may be null until set.
         */
        public ArrayList<PointEntity> type;
        /**
         * Two levels deep, so a CityEntity is reached with two indices, e.g. city.get(0).get(2).
         */
        public ArrayList<ArrayList<CityEntity>> city;
        /**
         * Three levels deep, so an AreEntity needs three indices, e.g.
         * district.get(0).get(2).get(1).
         */
        public ArrayList<ArrayList<ArrayList<AreEntity>>> district;
        /**
         * Four levels deep, so an AddressEntity needs four indices, e.g.
         * address.get(0).get(2).get(1).get(3); any inner list may be empty, and indexing past its
         * size throws IndexOutOfBoundsException.
         */
        public ArrayList<ArrayList<ArrayList<ArrayList<AddressEntity>>>> address;

        static {
            fixHelper.fixfunc(new int[]{2754, 2755, 2756, 2757, 2758, 2759, 2760, 2761});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * As with the outer constructor, the lookup result is unused, so all four lists start
         * null.
         */
        public AddressListEntity(){
            InstantFixClassMap.get(2371, 18418);
        }

        public ArrayList<PointEntity> getType() {
            return type;
        }

        public void setType(ArrayList<PointEntity> type) {
            this.type = type;
        }

        public ArrayList<ArrayList<CityEntity>> getCity() {
            return city;
        }

        public void setCity(ArrayList<ArrayList<CityEntity>> city) {
            this.city = city;
        }

        public ArrayList<ArrayList<ArrayList<AreEntity>>> getDistrict() {
            return district;
        }

        public void setDistrict(ArrayList<ArrayList<ArrayList<AreEntity>>> district) {
            this.district = district;
        }

        public ArrayList<ArrayList<ArrayList<ArrayList<AddressEntity>>>> getAddress() {
            return address;
        }

        public void setAddress(ArrayList<ArrayList<ArrayList<ArrayList<AddressEntity>>>> address) {
            this.address = address;
        }
    }


    /**
     * Element type of the four-level address list, holding four strings; it is an inner class, so
     * it needs an enclosing GetAddressListEntity instance.
     */
    public class AddressEntity {
        public String contact_tel;
        public String id;
        public String address;
        public String point_name;

        public AddressEntity(){
            // The returned value is ignored here, so the four strings start null.
            InstantFixClassMap.get(2370, 18409);
        }


        public String getContact_tel() {
            // Every accessor in this class follows the same shape: InstantFixClassMap.get is
            // called with a fixed pair of ints, and a non-null IncrementalChange takes over the
            // call in place of the field access.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18410);
            // When a change exists, its dispatch gets this as its only argument and the result is
            // cast to String, so a non-String return would throw ClassCastException; otherwise the
            // field is returned as is, null included.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18410, new Object[] { this }) : this.contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18411);
            if (incrementalChange != null) {
                // When dispatch handles the call, this method does not write the field itself;
                // only the else branch stores the value.
                incrementalChange._access$dispatch(18411, new Object[] { this, contact_tel });

            } else {
                // The value is stored unchecked, so null and empty strings are accepted.
                this.contact_tel = contact_tel;
            }
        }

        public String getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18412);
            // Same dispatch-or-field pattern as getContact_tel, with its own key.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18412, new Object[] { this }) : this.id;
        }

        public void setId(String id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18413);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18413, new Object[] { this, id });

            } else {
                this.id = id;
            }
        }

        public String getAddress() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18414);
            // Same dispatch-or-field pattern, returning the address string or null if never set.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18414, new Object[] { this }) : this.address;
        }

        public void setAddress(String address) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18415);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18415, new Object[] { this, address });

            } else {
                this.address = address;
            }
        }

        public String getPoint_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18416);
            // Same dispatch-or-field pattern for point_name.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18416, new Object[] { this }) : this.point_name;
        }

        public void setPoint_name(String point_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2370, 18417);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18417, new Object[] { this, point_name });

            } else {
                this.point_name = point_name;
            }
        }
    }

    /**
     * Element of the two-level city list.
     */
    public class CityEntity {
        /**
         * Ints default to 0, so an unset id cannot be told apart from a real id of 0.
         */
        public int city_id;
        public String city_name;

        static {
            fixHelper.fixfunc(new int[]{1868, 1869, 1870, 1871});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CityEntity(){
            // The lookup result is unused, so city_id starts at 0 and city_name at null.
            InstantFixClassMap.get(2374, 18461);
        }

        /**
         * Unlike AreEntity and PointEntity, these accessors read and write the fields directly,
         * with no lookup.
         */
        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }

    /**
     * Element type of the three-level district list; an inner class like its siblings.
     */
    public class AreEntity {
        public int district_id;
        public String district_name;

        public AreEntity(){
            // The lookup result is discarded, leaving district_id at 0 and district_name at null.
            InstantFixClassMap.get(2373, 18456);
        }


        public int getDistrict_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2373, 18457);
            // A dispatched result is unboxed through Number.intValue, so any numeric box works,
            // but a null result throws NullPointerException.
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18457, new Object[] { this })).intValue() : this.district_id;
        }

        public void setDistrict_id(int district_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2373, 18458);
            if (incrementalChange != null) {
                // The int is boxed into an Integer because dispatch takes an Object array.
                incrementalChange._access$dispatch(18458, new Object[] { this, new Integer(district_id) });

            } else {
                this.district_id = district_id;
            }
        }

        public String getDistrict_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2373, 18459);
            // Same dispatch-or-field pattern as the String getters in AddressEntity.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18459, new Object[] { this }) : this.district_name;
        }

        public void setDistrict_name(String district_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2373, 18460);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18460, new Object[] { this, district_name });

            } else {
                this.district_name = district_name;
            }
        }
    }

    /**
     * Element type of the flat type list, holding one int id and one name.
     */
    public class PointEntity {
        public int point_type_id;
        public String point_type_name;

        public PointEntity(){
            InstantFixClassMap.get(2375, 18466);
        }

        public int getPoint_type_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2375, 18467);
            // Dispatched results are unboxed through Number.intValue, as in
            // AreEntity.getDistrict_id.
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18467, new Object[] { this })).intValue() : this.point_type_id;
        }

        public void setPoint_type_id(int point_type_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2375, 18468);
            if (incrementalChange != null) {
                // The primitive argument is boxed before being passed to dispatch.
                incrementalChange._access$dispatch(18468, new Object[] { this, new Integer(point_type_id) });

            } else {
                this.point_type_id = point_type_id;
            }
        }

        public String getPoint_type_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2375, 18469);
            // Returns the dispatched String or the field, null if never set.
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18469, new Object[] { this }) : this.point_type_name;
        }

        public void setPoint_type_name(String point_type_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2375, 18470);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18470, new Object[] { this, point_type_name });

            } else {
                this.point_type_name = point_type_name;
            }
        }
    }


    /**
     * Static nested class, so unlike the other nested types it can be built with new
     * AddressSaveEntity() and needs no enclosing instance.
     */
    public static class AddressSaveEntity {

        /**
         * Held as a String, while district_id below is an int; the two are separate fields and
         * nothing here keeps them in step.
         */
        public String are_id;
        public String contact_tel;
        public String id;
        public String address;
        public String userName;
        public String userPhone;
        public String point_name;
        /**
         * The four position fields have no sentinel and start at 0, so position 0 and nothing set
         * read the same.
         */
        public int selectPointPosition;
        public int selectCityPosition;
        public int selectArePosition;
        public int selectAddressPosition;
        // -1 means nothing selected yet
        public int point_id;
        public int city_id;
        public int district_id;

        /**
         * The lookup result is ignored; the only setup is giving the three id fields their
         * sentinel value.
         */
        public AddressSaveEntity(){
            InstantFixClassMap.get(2372, 18427);
            // Any other int default would be 0, so without these three assignments an unset id
            // would look like a real id of 0.
            point_id = -1;
            city_id = -1;
            district_id = -1;
        }

        public String getAre_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18436);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18436, new Object[] { this }) : this.are_id;
        }

        public void setAre_id(String are_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18437);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18437, new Object[] { this, are_id });

            } else {
                this.are_id = are_id;
            }
        }

        /**
         * Returns -1 until a point id is set, unless a dispatched change supplies the value.
         */
        public int getPoint_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18428);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18428, new Object[] { this })).intValue() : this.point_id;
        }

        /**
         * Accepts any int, including -1, so writing -1 puts the field back in its unset state.
         */
        public void setPoint_id(int point_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18429);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18429, new Object[] { this, new Integer(point_id) });

            } else {
                this.point_id = point_id;
            }
        }

        /**
         * Returns -1 until set, like getPoint_id.
         */
        public int getCity_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18430);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18430, new Object[] { this })).intValue() : this.city_id;
        }

        /**
         * Boxes city_id for dispatch; otherwise stores it unchecked.
         */
        public void setCity_id(int city_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18431);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18431, new Object[] { this, new Integer(city_id) });

            } else {
                this.city_id = city_id;
            }
        }

        /**
         * Returns -1 until set, with the same Number unboxing as the other int getters.
         */
        public int getDistrict_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18432);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18432, new Object[] { this })).intValue() : this.district_id;
        }

        public void setDistrict_id(int district_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18433);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18433, new Object[] { this, new Integer(district_id) });

            } else {
                this.district_id = district_id;
            }
        }

        /**
         * Same dispatch-or-field pattern for the contact string, which starts null.
         */
        public String getContact_tel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18434);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18434, new Object[] { this }) : this.contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18435);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18435, new Object[] { this, contact_tel });
            } else {
                this.contact_tel = contact_tel;
            }
        }

        /**
         * Starts at 0 rather than -1, so it never signals an unset state.
         */
        public int getSelectAddressPosition() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18438);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18438, new Object[] { this })).intValue() : this.selectAddressPosition;
        }

        /**
         * Any int is stored unchecked, negative values included.
         */
        public void setSelectAddressPosition(int selectAddressPosition) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18439);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18439, new Object[] { this, new Integer(selectAddressPosition) });

            } else {
                this.selectAddressPosition = selectAddressPosition;
            }
        }

        /**
         * Defaults to 0, like the other position fields.
         */
        public int getSelectPointPosition() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18440);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18440, new Object[] { this })).intValue() : this.selectPointPosition;
        }

        public void setSelectPointPosition(int selectPointPosition) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18441);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18441, new Object[] { this, new Integer(selectPointPosition) });

            } else {
                this.selectPointPosition = selectPointPosition;
            }
        }

        /**
         * Defaults to 0; setting it does not change city_id or any other field.
         */
        public int getSelectCityPosition() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18442);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18442, new Object[] { this })).intValue() : this.selectCityPosition;
        }

        public void setSelectCityPosition(int selectCityPosition) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18443);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18443, new Object[] { this, new Integer(selectCityPosition) });

            } else {
                this.selectCityPosition = selectCityPosition;
            }
        }

        /**
         * Defaults to 0 and is stored apart from are_id and district_id.
         */
        public int getSelectArePosition() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18444);
            return (incrementalChange != null) ? ((Number)incrementalChange._access$dispatch(18444, new Object[] { this })).intValue() : this.selectArePosition;
        }

        public void setSelectArePosition(int selectArePosition) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18445);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18445, new Object[] { this, new Integer(selectArePosition) });

            } else {
                this.selectArePosition = selectArePosition;
            }
        }

        /**
         * Returns null until set, or the dispatched String when a change exists.
         */
        public String getUserName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18446);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18446, new Object[] { this }) : this.userName;
        }

        /**
         * Stored as given, with no length or empty check.
         */
        public void setUserName(String userName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18447);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18447, new Object[] { this, userName });

            } else {
                this.userName = userName;
            }
        }

        /**
         * Returns null until set.
         */
        public String getUserPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18448);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18448, new Object[] { this }) : this.userPhone;
        }

        /**
         * Stored unchecked as a String, with no format checks.
         */
        public void setUserPhone(String userPhone) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18449);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18449, new Object[] { this, userPhone });

            } else {
                this.userPhone = userPhone;
            }
        }

        /**
         * Returns null until set; this id is a String, apart from the int point, city and district
         * ids.
         */
        public String getId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18450);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18450, new Object[] { this }) : this.id;
        }

        public void setId(String id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18451);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18451, new Object[] { this, id });

            } else {
                this.id = id;
            }
        }

        /**
         * Same dispatch-or-field pattern for the address text.
         */
        public String getAddress() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18452);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18452, new Object[] { this }) : this.address;
        }

        public void setAddress(String address) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18453);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18453, new Object[] { this, address });

            } else {
                this.address = address;
            }
        }

        /**
         * Returns null until set.
         */
        public String getPoint_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18454);
            return (incrementalChange != null) ? (String)incrementalChange._access$dispatch(18454, new Object[] { this }) : this.point_name;
        }

        /**
         * The last accessor follows the same pattern: dispatch handles the call if present,
         * otherwise the field takes the value unchecked.
         */
        public void setPoint_name(String point_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2372, 18455);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18455, new Object[] { this, point_name });

            } else {
                this.point_name = point_name;
            }
        }
    }
}
