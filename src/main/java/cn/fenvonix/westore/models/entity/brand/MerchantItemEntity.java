/*
 * Adapts a merchant record to the BrandItemEntity shape. It keeps merchant code, id, logo and
 * name, and overrides the brand getters so that code reading a brand item gets merchant values
 * instead. Brand id and store id both come from merchant_id, and brand logo and name come from the
 * merchant logo and name. The brand alias is null. Every accessor first consults
 * InstantFixClassMap and dispatches to an IncrementalChange if one is returned.
 */
package cn.fenvonix.westore.models.entity.brand;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantItemEntity extends BrandItemEntity {

    public String merchant_code;
    /**
     * Primitive, so an unset id reads as 0, and getBrand_id and getStore_id then also return 0.
     */
    public long merchant_id;
    public String merchant_logo;
    public String merchant_name;

    public MerchantItemEntity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15675);
    }

    public String getMerchant_code() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15676);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15676, this) : merchant_code;
    }

    public long getMerchant_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15678);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15678, this)).longValue() : merchant_id;
    }

    public String getMerchant_logo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15680);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15680, this) : merchant_logo;
    }

    public String getMerchant_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15682);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15682, this) : merchant_name;
    }

    /**
     * Returns null on the non-dispatch path; no merchant field supplies an alias.
     */
    @Override
    public String getBrand_alias_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15687);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15687, this) : null;
    }

    /**
     * Delegates to getMerchant_id() rather than reading the field, so a dispatched replacement of
     * that getter also changes this result. With merchant_id 42, this returns 42.
     */
    @Override
    public long getBrand_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15685);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15685, this)).longValue() : getMerchant_id();
    }

    @Override
    public String getBrand_logo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15688);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15688, this) : getMerchant_logo();
    }

    /**
     * Same delegation as getBrand_id: the brand name mirrors merchant_name through its getter.
     */
    @Override
    public String getBrand_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15686);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15686, this) : getMerchant_name();
    }

    /**
     * Store id and brand id are the same value here. For merchant_id 42, both getStore_id and
     * getBrand_id return 42, so they cannot tell a store from a brand.
     */
    @Override
    public long getStore_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15684);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15684, this)).longValue() : getMerchant_id();
    }

    public void setMerchant_code(String merchant_code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15677);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15677, this, merchant_code);
        } else {
            this.merchant_code = merchant_code;
        }
    }

    /**
     * Boxes the long as a Long for dispatch. The new value feeds both getBrand_id and getStore_id.
     */
    public void setMerchant_id(long merchant_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15679);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15679, this, new Long(merchant_id));
        } else {
            this.merchant_id = merchant_id;
        }
    }

    public void setMerchant_logo(String merchant_logo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15681);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15681, this, merchant_logo);
        } else {
            this.merchant_logo = merchant_logo;
        }
    }

    public void setMerchant_name(String merchant_name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2142, 15683);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15683, this, merchant_name);
        } else {
            this.merchant_name = merchant_name;
        }
    }

}
