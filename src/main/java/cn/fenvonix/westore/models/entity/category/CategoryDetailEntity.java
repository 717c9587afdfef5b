/*
 * Holds one category-detail response as deserialized fields: merchant, search items, coupons,
 * goods, pagination, banners, subcategories, brand, a mall/store record, a store count and a
 * merchant advertisement. The @SerializedName annotations bind the m-prefixed fields to JSON keys
 * such as merchant_mall_count. Every accessor of the outer class first asks InstantFixClassMap for
 * an IncrementalChange. When one comes back, the accessor passes the call to its _access$dispatch
 * and returns that result instead of touching the field. The inner LocationInfo is a record of
 * string fields with direct getters and a readable toString.
 */
package cn.fenvonix.westore.models.entity.category;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.brand.BrandInfoEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.ui.home.shop.banner.MerchantInfo;
import cn.fenvonix.westore.ui.home.store.details.Store;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDetailEntity extends BaseEntity {
    public Merchant merchant_info;
    @SerializedName("searchItems")
    public SearchResultListEntity.SearchItems mSearchItems;
    public List<CouponEntity> coupons;

    public List<PriceUtils.Item2> goodses;

    public PaginationEntity pagination;

    public List<BannerItemEntity> banners;

    public List<CategoryItemEntity> subcates;

    public BrandInfoEntity brandinfo;
    /**
     * Typed as Store rather than the inner LocationInfo, so the merchant_mall_info object is
     * deserialized into Store's fields.
     */
    @SerializedName("merchant_mall_info")
    public Store mLocationInfo;
    /**
     * A primitive int, so a response without merchant_mall_count leaves it at 0 rather than null,
     * indistinguishable from a real zero.
     */
    @SerializedName("merchant_mall_count")
    public int mMerchantCount;

    @SerializedName("merchant_ad")
    public MerchantInfo mAdvertisement;

    /**
     * The lookup's return value is dropped here, so construction runs super() and never
     * dispatches; only the accessors below can be redirected.
     */
    public CategoryDetailEntity() {
        super();
        InstantFixClassMap.get(2162, 15916);
    }

    /**
     * All outer accessors share this shape: InstantFixClassMap.get with 2162 and this method's own
     * number yields an IncrementalChange or null. Non-null forwards the call to _access$dispatch
     * with the same number and this, casting the result to the return type; null returns the
     * field. mAdvertisement, like mSearchItems, mLocationInfo and mMerchantCount, has no setter
     * and is filled by deserialization or direct assignment.
     */
    public MerchantInfo getAdvertisement() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15933);
        if (change != null) {
            return (MerchantInfo) change._access$dispatch(15933, this);
        }
        return mAdvertisement;
    }

    /**
     * The suppression covers casting the dispatched Object to a generic List. Only List itself is
     * checked at runtime, so wrong element types would fail later, where an element is used as
     * BannerItemEntity.
     */
    @SuppressWarnings("unchecked")
    public List<BannerItemEntity> getBanners() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15926);
        if (change != null) {
            return (List<BannerItemEntity>) change._access$dispatch(15926, this);
        }
        return banners;
    }

    public BrandInfoEntity getBrandinfo() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15929);
        if (change != null) {
            return (BrandInfoEntity) change._access$dispatch(15929, this);
        }
        return brandinfo;
    }

    @SuppressWarnings("unchecked")
    public List<CouponEntity> getCoupons() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15919);
        if (change != null) {
            return (List<CouponEntity>) change._access$dispatch(15919, this);
        }
        return coupons;
    }

    @SuppressWarnings("unchecked")
    public List<PriceUtils.Item2> getGoodses() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15921);
        if (change != null) {
            return (List<PriceUtils.Item2>) change._access$dispatch(15921, this);
        }
        return goodses;
    }

    public Store getLocationInfo() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15931);
        if (change != null) {
            return (Store) change._access$dispatch(15931, this);
        }
        return mLocationInfo;
    }

    /**
     * The dispatched result comes back boxed, so it is cast to Number and unboxed with intValue().
     * A dispatcher returning null or a non-Number would throw NullPointerException or
     * ClassCastException here.
     */
    public int getMerchantCount() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15932);
        if (change != null) {
            return ((Number) change._access$dispatch(15932, this)).intValue();
        }
        return mMerchantCount;
    }

    public Merchant getMerchant_info() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15917);
        if (change != null) {
            return (Merchant) change._access$dispatch(15917, this);
        }
        return merchant_info;
    }

    public PaginationEntity getPagination() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15923);
        if (change != null) {
            return (PaginationEntity) change._access$dispatch(15923, this);
        }
        return pagination;
    }

    public SearchResultListEntity.SearchItems getSearchItems() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15934);
        if (change != null) {
            return (SearchResultListEntity.SearchItems) change._access$dispatch(15934, this);
        }
        return mSearchItems;
    }

    @SuppressWarnings("unchecked")
    public List<CategoryItemEntity> getSubcates() {
        IncrementalChange change = InstantFixClassMap.get(2162, 15927);
        if (change != null) {
            return (List<CategoryItemEntity>) change._access$dispatch(15927, this);
        }
        return subcates;
    }

    /**
     * The return after dispatch is what leaves the field untouched when a change is present;
     * without it the assignment would also run. The list reference is stored as given, so later
     * edits by the caller show through getBanners.
     */
    public void setBanners(List<BannerItemEntity> banners) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15925);
        if (change != null) {
            change._access$dispatch(15925, this, banners);
            return;
        }
        this.banners = banners;
    }

    public void setBrandinfo(BrandInfoEntity brandinfo) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15930);
        if (change != null) {
            change._access$dispatch(15930, this, brandinfo);
            return;
        }
        this.brandinfo = brandinfo;
    }

    public void setCoupons(List<CouponEntity> coupons) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15920);
        if (change != null) {
            change._access$dispatch(15920, this, coupons);
            return;
        }
        this.coupons = coupons;
    }

    public void setGoodses(List<PriceUtils.Item2> goodses) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15922);
        if (change != null) {
            change._access$dispatch(15922, this, goodses);
            return;
        }
        this.goodses = goodses;
    }

    public void setMerchant_info(Merchant merchant_info) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15918);
        if (change != null) {
            change._access$dispatch(15918, this, merchant_info);
            return;
        }
        this.merchant_info = merchant_info;
    }

    public void setPagination(PaginationEntity pagination) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15924);
        if (change != null) {
            change._access$dispatch(15924, this, pagination);
            return;
        }
        this.pagination = pagination;
    }

    public void setSubcates(List<CategoryItemEntity> subcates) {
        IncrementalChange change = InstantFixClassMap.get(2162, 15928);
        if (change != null) {
            change._access$dispatch(15928, this, subcates);
            return;
        }
        this.subcates = subcates;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing CategoryDetailEntity and
     * is created through one, e.g. outer.new LocationInfo().
     */
    public class LocationInfo {
        @SerializedName("id")
        public String mId;
        @SerializedName("store_code")
        public String mStoreCode;
        @SerializedName("store_name")
        public String mStoreName;
        /**
         * Coordinates and distance are kept as text, so callers parse them themselves and must
         * cope with null or non-numeric values.
         */
        @SerializedName("longitude")
        public String mLongitude;
        @SerializedName("latitude")
        public String mLatitude;
        @SerializedName("contract_name")
        public String mContractName;
        @SerializedName("contract_address")
        public String mContractAddress;
        @SerializedName("merchant_id")
        public String mMerchantId;
        /**
         * These two arrive as JSON arrays of strings; a missing key leaves the list null, not
         * empty.
         */
        @SerializedName("contract_phone")
        public List<String> mContractPhone;
        @SerializedName("contract_pictures")
        public List<String> mContractPictures;
        @SerializedName("distance")
        public String mDistance;

        // Registers the native method ids of this class with the hotfix runtime.
        static {
            fixHelper.fixfunc(new int[]{2812, 2813, 2814, 2815, 2816, 2817, 2818, 2819, 2820, 2821, 2822, 2823});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * As in the outer constructor the lookup result is discarded, and the getters below do no
         * lookup, so nothing in LocationInfo is redirected through dispatch.
         */
        public LocationInfo() {
            InstantFixClassMap.get(2161, 15903);
        }

        /**
         * The public fields above stay directly readable, and they are what Gson fills.
         */
        public String getId() {
            return mId;
        }

        public String getStoreCode() {
            return mStoreCode;
        }

        public String getStoreName() {
            return mStoreName;
        }

        public String getLongitude() {
            return mLongitude;
        }

        public String getLatitude() {
            return mLatitude;
        }

        public String getContractName() {
            return mContractName;
        }

        public String getContractAddress() {
            return mContractAddress;
        }

        public String getMerchantId() {
            return mMerchantId;
        }

        public List<String> getContractPhone() {
            return mContractPhone;
        }

        public List<String> getContractPictures() {
            return mContractPictures;
        }

        public String getDistance() {
            return mDistance;
        }

        /**
         * String fields are wrapped in single quotes, and the two lists print through their own
         * toString without quotes; null fields print as the text null. For example, with mId "7",
         * mContractPhone holding "123" and all else null, a standard list gives
         * LocationInfo{id='7', storeCode='null', … contractPhone=[123], contractPictures=null,
         * distance='null'}.
         */
        @Override
        public String toString() {
            return "LocationInfo{id='" + mId + "', storeCode='" + mStoreCode + "', storeName='" + mStoreName
                    + "', longitude='" + mLongitude + "', latitude='" + mLatitude + "', contractName='" + mContractName
                    + "', contractAddress='" + mContractAddress + "', merchantId='" + mMerchantId + "', contractPhone="
                    + mContractPhone + ", contractPictures=" + mContractPictures + ", distance='" + mDistance + "'}";
        }
    }
}
