/*
 * Holds one entry of a brand list: brand and store ids, name, logo and alias, all filled by Gson
 * from keys equal to the field names. Each accessor asks InstantFixClassMap, under class id 2140,
 * for a replacement and dispatches to it with the same method id; otherwise it reads or writes the
 * field. Id getters unbox the replacement's Number with longValue, and id setters box their
 * argument with new Long.
 */
package cn.fenvonix.westore.models.entity.brand;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

/**
 * BrandItemEntity
 * 品牌列表
 */

public class BrandItemEntity implements Serializable {

    /**
     * 品牌id
     */
    public long brand_id;

    /**
     * 店铺id
     */
    public long store_id;

    /**
     * 品牌名称
     */
    public String brand_name;

    /**
     * 品牌logo
     */
    public String brand_logo;

    /**
     * 品牌别名
     */
    public String brand_alias_name;

    public BrandItemEntity() {
        // The lookup result is dropped. Fields keep Java defaults here, ids 0 and strings null,
        // until parsing or the setters fill them.
        InstantFixClassMap.get(2140, 15647);
    }

    /**
     * 获取品牌id
     *
     * @return
     */
    public long getBrand_id() {
        // A replacement must return a non-null Number. Its longValue is returned, so an Integer
        // result of 5 still yields 5L.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15650);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15650, this)).longValue() : brand_id;
    }

    /**
     * 设置品牌id
     *
     * @param brand_id
     */
    public void setBrand_id(long brand_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15651);
        if (incrementalChange != null) {
            // The id is boxed with new Long because _access$dispatch takes objects. 0 or a
            // negative id is stored like any other value, with no check.
            incrementalChange._access$dispatch(15651, this, new Long(brand_id));
        } else {
            this.brand_id = brand_id;
        }
    }

    /**
     * 获取品牌名称
     *
     * @return
     */
    public String getBrand_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15652);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15652, this) : brand_name;
    }

    /**
     * 设置品牌名称
     *
     * @param brand_name
     */
    public void setBrand_name(String brand_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15653);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15653, this, brand_name);
        } else {
            this.brand_name = brand_name;
        }
    }

    /**
     * 获取品牌别名
     *
     * @return
     */
    public String getBrand_alias_name() {
        // The alias is returned as stored, with no fallback to brand_name when it is null.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15654);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15654, this) : brand_alias_name;
    }

    /**
     * 设置品牌别名
     *
     * @param brand_alias_name
     */
    public void setBrand_alias_name(String brand_alias_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15655, this, brand_alias_name);
        } else {
            this.brand_alias_name = brand_alias_name;
        }
    }

    /**
     * 获取品牌logo
     *
     * @return
     */
    public String getBrand_logo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15656);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15656, this) : brand_logo;
    }

    /**
     * 设置品牌logo
     *
     * @param brand_logo
     */
    public void setBrand_logo(String brand_logo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15657);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15657, this, brand_logo);
        } else {
            this.brand_logo = brand_logo;
        }
    }

    /**
     * 获取店铺id
     *
     * @return
     */
    public long getStore_id() {
        // The store id accessors carry the lowest method ids of this class (15648, 15649) although
        // they come last. Each lookup must keep the same id as its dispatch.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15648);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15648, this)).longValue() : store_id;
    }

    /**
     * 设置店铺id
     *
     * @param store_id
     */
    public void setStore_id(long store_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2140, 15649);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15649, this, new Long(store_id));
        } else {
            this.store_id = store_id;
        }
    }
}
