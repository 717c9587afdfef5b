/*
 * Describes one street section: its id, title, cover image, description, banners and two item
 * lists, one of brands and one of merchants. A load_status marks whether the section's content is
 * loading, failed or loaded. It is Serializable but does not extend BaseEntity. Each accessor
 * checks InstantFixClassMap for an IncrementalChange and dispatches to it by method number if one
 * is present; otherwise it reads or writes the public field directly.
 */
package cn.fenvonix.westore.models.entity.brand;

import cn.fenvonix.westore.models.entity.category.BannerEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.List;

public class BrandStreetEntity implements Serializable {
    /**
     * Values for load_status are 0 for loading, 1 for failed and 2 for success. Nothing here
     * enforces that range, so setLoad_status accepts any int.
     */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_SUCCESS = 2;
    /**
     * Entries are MerchantItemEntity, a subclass of BrandItemEntity, so each one can also be
     * passed where a BrandItemEntity is expected.
     */
    public List<MerchantItemEntity> merchantlist;
    public List<BrandItemEntity> brandlist;
    /**
     * Boxed Long, so it is null when unset rather than 0.
     */
    public Long street_id;
    public String street_title;
    public String cover_img;
    public List<BannerEntity> banners;
    public String desc;
    /**
     * Starts at STATUS_SUCCESS from the constructor, not at the int default 0, which would mean
     * STATUS_LOADING.
     */
    public int load_status;

    public BrandStreetEntity() {
        InstantFixClassMap.get(2141, 15658);
        // Set after the dispatch lookup. A deserializer that calls this no-arg constructor, as
        // Gson does when one exists, keeps 2 for a response that has no load_status.
        load_status = STATUS_SUCCESS;
    }

    /**
     * Banners are BannerEntity objects from the category package; the list is returned as stored,
     * not copied.
     */
    public List<BannerEntity> getBanners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15671);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15671, this) : banners;
    }

    public List<BrandItemEntity> getBrandlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15669);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15669, this) : brandlist;
    }

    public String getCover_img() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15665);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15665, this) : cover_img;
    }

    public String getDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15673);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15673, this) : desc;
    }

    /**
     * Converts the dispatched result with Number.intValue, so the dispatched value may be any
     * Number type.
     */
    public int getLoad_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15667);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15667, this)).intValue() : load_status;
    }

    public List<MerchantItemEntity> getMerchantlist() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15659);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(15659, this) : merchantlist;
    }

    /**
     * May return null, unlike a primitive id; unboxing a null result into a long throws
     * NullPointerException.
     */
    public Long getStreet_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15661);
        return incrementalChange != null ? (Long) incrementalChange._access$dispatch(15661, this) : street_id;
    }

    public String getStreet_title() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15663);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15663, this) : street_title;
    }

    public void setBanners(List<BannerEntity> banners) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15672);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15672, this, banners);
        } else {
            this.banners = banners;
        }
    }

    public void setBrandlist(List<BrandItemEntity> brandlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15670);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15670, this, brandlist);
        } else {
            this.brandlist = brandlist;
        }
    }

    public void setCover_img(String cover_img) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15666);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15666, this, cover_img);
        } else {
            this.cover_img = cover_img;
        }
    }

    public void setDesc(String desc) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15674);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15674, this, desc);
        } else {
            this.desc = desc;
        }
    }

    /**
     * The int is boxed into an Integer before dispatch, and no check keeps it within 0 to 2.
     */
    public void setLoad_status(int load_status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15668);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15668, this, new Integer(load_status));
        } else {
            this.load_status = load_status;
        }
    }

    public void setMerchantlist(List<MerchantItemEntity> merchantlist) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15660);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15660, this, merchantlist);
        } else {
            this.merchantlist = merchantlist;
        }
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setStreet_id(Long street_id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15662);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15662, this, street_id);
        } else {
            this.street_id = street_id;
        }
    }

    public void setStreet_title(String street_title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2141, 15664);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15664, this, street_title);
        } else {
            this.street_title = street_title;
        }
    }

}
