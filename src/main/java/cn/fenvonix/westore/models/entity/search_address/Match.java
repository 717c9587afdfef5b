/*
 * Describes one address match: five place names, a code for each of those levels, and the merchant
 * tied to it, given by code, id, name and a server string. The class implements Serializable, so
 * instances can pass through Java serialization. Its fields are public, and merchant_code is the
 * only one with a setter, so the rest are filled by direct assignment. Every accessor first checks
 * InstantFixClassMap for an IncrementalChange under its method id and dispatches the call there
 * when one is returned.
 */
package cn.fenvonix.westore.models.entity.search_address;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class Match implements Serializable {
    /**
     * Place names for each level; no constructor or setter fills them, so they stay null until
     * assigned directly.
     */
    public String province;
    public String city;
    public String county;
    public String area;
    public String street;

    // 省市区街道5个编码
    public String province_code;
    /**
     * These codes pair one to one with the name fields above. Because they are strings, they keep
     * leading zeros, so a code like 010 is not turned into 10.
     */
    public String city_code;
    public String county_code;
    public String area_code;
    public String street_code;

    // 商家信息
    public String merchant_code;
    /**
     * server, merchant_id and merchant_name have getters only, so they are written through the
     * public fields.
     */
    public String server;
    public String merchant_id;




    public String merchant_name;


    /**
     * Only performs the lookup and discards its result; every field starts null.
     */
    public Match() {
        InstantFixClassMap.get(2445, 19303);
    }


    public String getProvince() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19304);
        // Each getter returns the dispatched result cast to String when a replacement exists, and
        // otherwise returns the field itself, including null.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19304, this) : province;
    }


    public String getCity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19305);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19305, this) : city;
    }


    public String getCounty() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19306);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19306, this) : county;
    }


    public String getStreet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19307);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19307, this) : street;
    }


    public String getArea() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19308);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19308, this) : area;
    }


    public String getMerchant_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19309);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19309, this) : merchant_name;
    }


    public String getServer() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19310);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19310, this) : server;
    }


    public String getProvince_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19311);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19311, this) : province_code;
    }

    public String getCity_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19312);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19312, this) : city_code;
    }

    public String getCounty_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19313);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19313, this) : county_code;
    }

    public String getArea_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19314);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19314, this) : area_code;
    }

    public String getStreet_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19315);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19315, this) : street_code;
    }

    public String getMerchant_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19316);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19316, this) : merchant_code;
    }

    /**
     * The one setter in the class; when a replacement exists, the field is not written here and
     * only the dispatched call runs.
     */
    public void setMerchant_code(String merchant_code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19317);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19317, this, merchant_code);
        } else {
            this.merchant_code = merchant_code;
        }
    }

    public String getMerchant_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2445, 19318);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19318, this) : merchant_id;
    }
}
