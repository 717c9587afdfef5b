/*
 * Describes a merchant profile read from the JSON keys named in the @SerializedName annotations,
 * plus nested shop categories and a goods list. Every getter, setter and toString first asks
 * InstantFixClassMap for a replacement, keyed by a class number and a method number. When that
 * returns an IncrementalChange, the call goes to it through _access$dispatch with the receiver and
 * arguments, and the returned Object is cast or unboxed to the declared type; otherwise the method
 * runs its own body. The class and both nested category types implement Serializable.
 */
package cn.fenvonix.westore.models.entity.goods;

import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Within this class the first number passed to InstantFixClassMap.get stays the same across
 * methods. The second differs per method and is repeated in that method's _access$dispatch call.
 */
public class Merchant implements Serializable {

    @SerializedName("merchant_name")
    public String mMerchantName;
    @SerializedName("merchant_id")
    public String mMerchantId;
    @SerializedName("merchant_code")
    public String mMerchantCode;
    @SerializedName("merchant_logo")
    public String mMerchantLogo;
    @SerializedName("merchant_address")
    public String mMerchantAddress;
    @SerializedName("merchant_connect")
    public String mMerchantConnect;
    @SerializedName("merchant_abstract")
    public String mMerchantAbstract;
    @SerializedName("merchant_banner")
    public String mMerchantBanner;
    @SerializedName("follow_count")
    public int mFollowCount;
    /**
     * The JSON key is isFavorited, although the field and accessors speak of following; the value
     * is an int flag rather than a boolean.
     */
    @SerializedName("isFavorited")
    public int mIsFollowed;
    @SerializedName("shop_category")
    public ArrayList<ShopCategory> mShopCategories;
    @SerializedName("app_banner")
    public String mAppBanner;
    /**
     * This field has no annotation, so Gson uses the field name itself, clientType, as the JSON
     * key.
     */
    public String clientType;

    @SerializedName("clientName")
    public String mClientName;
    //默认关注数
    public int defaultFollowCount;

    public String getClientType() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17279);
        // On the forwarded path the returned Object is cast to String; otherwise the field is
        // returned as stored, possibly null.
        return change != null ? (String) change._access$dispatch(17279, this) : clientType;
    }

    public void setClientType(String clientType) {
        IncrementalChange change = InstantFixClassMap.get(2243, 17280);
        // When a replacement exists, the setter forwards the new value to it and leaves the field
        // untouched.
        if (change != null) {
            change._access$dispatch(17280, this, clientType);
        } else {
            this.clientType = clientType;
        }
    }

    public String getClientName() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17281);
        return change != null ? (String) change._access$dispatch(17281, this) : mClientName;
    }

    public String getMerchantName() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17282);
        return change != null ? (String) change._access$dispatch(17282, this) : this.mMerchantName;
    }

    public String getMerchantId() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17283);
        return change != null ? (String) change._access$dispatch(17283, this) : this.mMerchantId;
    }

    public String getMerchantCode() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17284);
        return change != null ? (String) change._access$dispatch(17284, this) : this.mMerchantCode;
    }

    public String getMerchantLogo() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17285);
        return change != null ? (String) change._access$dispatch(17285, this) : this.mMerchantLogo;
    }

    public String getMerchantAddress() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17286);
        return change != null ? (String) change._access$dispatch(17286, this) : this.mMerchantAddress;
    }

    public int getIsFollowed() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17287);
        // The forwarded result comes back as an Object, so it is taken as a Number and unboxed
        // with intValue instead of being cast to int directly.
        return change != null ? ((Number) change._access$dispatch(17287, this)).intValue() : mIsFollowed;
    }

    public int getDefaultFollowCount() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17288);
        return change != null ? ((Number) change._access$dispatch(17288, this)).intValue() : defaultFollowCount;
    }

    public boolean isFollowed() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17290);
        if (change != null) {
            return ((Boolean) change._access$dispatch(17290, this)).booleanValue();
        } else {
            // Only the exact value 1 counts as followed: 0 gives false, and so does any other
            // value such as 2 or -1.
            return this.mIsFollowed == 1;
        }
    }

    public String getMerchantConnect() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17291);
        return change != null ? (String) change._access$dispatch(17291, this) : this.mMerchantConnect;
    }

    public String getMerchantAbstract() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17292);
        return change != null ? (String) change._access$dispatch(17292, this) : this.mMerchantAbstract;
    }

    public int getFollowCount() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17294);
        return change != null ? ((Number) change._access$dispatch(17294, this)).intValue() : mFollowCount;
    }

    public ArrayList<ShopCategory> getShopCategories() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17293);
        return change != null ? (ArrayList) change._access$dispatch(17293, this) : mShopCategories;
    }

    /**
     * Returns the goods list declared further down. That field has no annotation, so its JSON key
     * is goods.
     */
    public List<GoodsModuleEntity.Goods> getGoods() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17289);
        return change != null ? (List) change._access$dispatch(17289, this) : goods;
    }

    public String getAppBanner() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17295);
        return change != null ? (String) change._access$dispatch(17295, this) : mAppBanner;
    }

    public List<GoodsModuleEntity.Goods> goods;

    public Merchant() {
        // The lookup result is discarded here, so construction itself is not forwarded, and the
        // fields keep their Java defaults until filled.
        InstantFixClassMap.get(2243, 17278);
    }


    /**
     * A category is an id and a name, mapped from the JSON keys id and name. It is also the
     * element type of a shop category's children.
     */
    public static class Category implements Serializable {
        @SerializedName("id")
        public int mId;
        @SerializedName("name")
        public String mName;

        public Category(int id, String name) {
            // The lookup runs before the fields are assigned and its result is ignored, so the id
            // and name are stored as given.
            InstantFixClassMap.get(2241, 17270);
            mId = id;
            mName = name;
        }

        public int getId() {
            IncrementalChange change = InstantFixClassMap.get(2241, 17271);
            return change != null ? ((Number) change._access$dispatch(17271, this)).intValue() : mId;
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(2241, 17272);
            return change != null ? (String) change._access$dispatch(17272, this) : mName;
        }

        @Override
        public String toString() {
            IncrementalChange change = InstantFixClassMap.get(2241, 17273);
            return change != null ? (String) change._access$dispatch(17273, this) : "Category{" +
                    "mId=" + mId +
                    ", mName='" + mName + '\'' +
                    '}';
        }
    }

    /**
     * A shop category whose child list holds plain Category objects. The tree is therefore two
     * levels deep: the children carry no child list of their own.
     */
    public static class ShopCategory extends Category {
        /**
         * Filled from the JSON key child. It stays null when that key is absent, and
         * getSubCategory then returns null.
         */
        @SerializedName("child")
        public List<Category> mSubCategory;

        public ShopCategory(int id, String name) {
            // Java requires the super call first, so the id and name are stored before this
            // class's own lookup runs.
            super(id, name);
            InstantFixClassMap.get(2242, 17274);
        }

        public List<Category> getSubCategory() {
            IncrementalChange change = InstantFixClassMap.get(2242, 17276);
            return change != null ? (List) change._access$dispatch(17276, this) : mSubCategory;
        }

        public void setSubCategory(List<Category> subCategory) {
            IncrementalChange change = InstantFixClassMap.get(2242, 17275);
            if (change != null) {
                change._access$dispatch(17275, this, subCategory);
            } else {
                mSubCategory = subCategory;
            }
        }

        @Override
        public String toString() {
            IncrementalChange change = InstantFixClassMap.get(2242, 17277);
            // Prints this class's part and then appends the parent's text. For example, id 3, name
            // Shoes and no children give ShopCategory{mSubCategory=null} Category{mId=3,
            // mName='Shoes'}.
            return change != null ? (String) change._access$dispatch(17277, this) : "ShopCategory{" +
                    "mSubCategory=" + mSubCategory +
                    "} " + super.toString();
        }
    }

    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(2243, 17296);
        // Lists the profile text fields, follow count, shop categories and default follow count.
        // The follow flag, app banner, client fields and goods are left out of the text.
        return change != null ? (String) change._access$dispatch(17296, this) : "Merchant{" +
                "mMerchantName='" + mMerchantName + '\'' +
                ", mMerchantId='" + mMerchantId + '\'' +
                ", mMerchantCode='" + mMerchantCode + '\'' +
                ", mMerchantLogo='" + mMerchantLogo + '\'' +
                ", mMerchantAddress='" + mMerchantAddress + '\'' +
                ", mMerchantConnect='" + mMerchantConnect + '\'' +
                ", mMerchantAbstract='" + mMerchantAbstract + '\'' +
                ", mMerchantBanner='" + mMerchantBanner + '\'' +
                ", mFollowCount='" + mFollowCount + '\'' +
                ", mShopCategories=" + mShopCategories +
                ", defaultFollowCount=" + defaultFollowCount +
                '}';
    }
}
