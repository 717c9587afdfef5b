/*
 * Models a goods-detail response as Gson maps it: a wrapper holding the goods block, store info
 * and a rebate, with the goods block carrying its SKU list, media, badges and flags. An activity
 * price enters through the wrapper's ActivityPriceListener methods, passes to GoodsDetail, and
 * then reaches every SKU in its list. Stock and the yes/no helpers are computed each time from
 * that SKU list, from int flags read as true only when they equal 1, and from the source string.
 * Badge and Ads are plain holders for nested JSON arrays.
 */
package cn.fenvonix.westore.models.entity.goods;

import android.text.TextUtils;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.distribution.PosterEntity;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSalePresenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level object of the response; implementing the listener lets a flash-sale presenter push or
 * clear an activity price without reaching into the nested goods block.
 */
public class GoodsDetailEntity extends BaseEntity implements FlashSalePresenter.ActivityPriceListener {

    /**
     * Fixed serialization version id; changing it makes instances serialized under the old id
     * unreadable.
     */
    public static final long serialVersionUID = 910000000L;

    /**
     * Filled from the "goods" key; stays null when the key is absent, which is why the price
     * methods below check it first.
     */
    @SerializedName(value = "goods")
    public GoodsDetail mGoods;

    @SerializedName(value = "store_info")
    public StoreInfo mStoreInfo;

    /**
     * Has no annotation, so Gson maps it from a key spelled exactly "rebate"; it is also left out
     * of this class's toString.
     */
    public RebateEntity rebate;

    public GoodsDetailEntity() {
        super();
    }

    /**
     * Forwards the price to the goods block; with no goods block the call does nothing, so it is
     * fine to call before data has loaded.
     */
    @Override
    public void attachActivityPrice(float price) {
        if (mGoods != null) {
            mGoods.attachActivityPrice(price);
        }
    }

    /**
     * Undoes attachActivityPrice by the same route, again doing nothing when the goods block is
     * null.
     */
    @Override
    public void detachActivityPrice() {
        if (mGoods != null) {
            mGoods.detachActivityPrice();
        }
    }

    public GoodsDetail getGoods() {
        return mGoods;
    }

    public RebateEntity getRebate() {
        return rebate;
    }

    public StoreInfo getStoreInfo() {
        return mStoreInfo;
    }

    public void setRebate(RebateEntity rebate) {
        this.rebate = rebate;
    }

    /**
     * Prints the goods and store info, then appends the superclass's own string.
     */
    @Override
    public String toString() {
        return "GoodsDetailEntity{" +
                "mGoods=" + mGoods +
                ", mStoreInfo=" + mStoreInfo +
                "} " + super.toString();
    }

    /**
     * Holds the goods payload; it is Serializable, so every non-transient field type it holds must
     * be Serializable too for the whole object to serialize.
     */
    public static class GoodsDetail implements FlashSalePresenter.ActivityPriceListener, Serializable {

        /**
         * Serialization version id of the goods block; bumping it invalidates instances serialized
         * before.
         */
        public static final long serialVersionUID = 910000001L;

        @SerializedName(value = "sale_type")
        public String saleType;
        @SerializedName(value = "sale_type_name")
        public String saleTypeName;
        @SerializedName(value = "transport_type")
        public String transportType;
        @SerializedName(value = "transport_type_name")
        public String transportTypeName;
        @SerializedName("ht_declare_type")
        public int htDeclareType;

        /**
         * Fields without an annotation take their JSON key from the field name, so renaming one of
         * them silently stops Gson from filling it.
         */
        public long goods_id;
        public String param_url;
        public int default_position;
        public String icon_tag;
        public String country_image;
        public String salepoint;
        public String seckill_end_time;
        public String seckill_start_time;
        public int limit_buy_min_number;
        public int limit_buy_max_number;
        public String goods_name;
        public String store_name;
        public String shop_name;
        public String store_code;
        public String store_address;
        public String sale_area;

        /**
         * Values that source is compared against; the comparisons are case-sensitive, so "Store"
         * does not match SOURCE_STORE.
         */
        public static final String SOURCE_BBC = "bbc";
        public static final String SOURCE_SELF = "self";
        public String source;
        public int is_favorited;
        /**
         * Starts as an empty string, so a response without "source_id" leaves it empty rather than
         * null, because Gson uses the no-arg constructor here.
         */
        @SerializedName(value = "source_id")
        public String mSourceId = "";
        public static final String SOURCE_PLATFORM = "platform";
        public static final String SOURCE_STORE = "store";
        public static final String SOURCE_WAREHOUSE = "warehouse";
        public static final String SOURCE_HT = "ht";
        public static final String SOURCE_INVOICEORG = "invoiceOrg";
        public static final String SOURCE_MO = "MO";
        public static final String SOURCE_CLIENT = "client";
        public static final String SOURCE_O2O = "o2o";
        /**
         * Every stock and price method below iterates this list, and each treats null as having no
         * SKUs.
         */
        public ArrayList<SKUEntity> sku;

        @SerializedName("o2oMsg")
        public List<String> mO2OMessage;
        @SerializedName("merchant_info")
        public Merchant mMerchant;
        public PromotionEntity promotion;
        public PosterEntity poster;
        @SerializedName("ads")
        public List<Ads> mAds;
        @SerializedName("rfidNotice")
        public String mRfidNotice;

        public String detail;
        @SerializedName(value = "short_desc")
        public String mShortDesc;
        @SerializedName(value = "short_name")
        public String mShortTitle;
        /**
         * Flag from "pay_card"; only the value 1 is read as true by isSupportShoppingCard.
         */
        @SerializedName("pay_card")
        public int mSupportShoppingCard;

        /**
         * Badges from the "icons" array; each carries its own slot number.
         */
        @SerializedName(value = "icons")
        public List<Badge> mBadges;


        /**
         * Gson calls this constructor, which is what lets the field initializers, such as the
         * empty mSourceId, take effect before JSON values overwrite them.
         */
        public GoodsDetail() {
        }

        /**
         * Applies the same price to each SKU in list order; a null list makes this a no-op.
         */
        @Override
        public void attachActivityPrice(float price) {
            if (sku != null) {
                for (SKUEntity skuEntity : sku) {
                    skuEntity.attachActivityPrice(price);
                }
            }
        }

        /**
         * Clears the activity price on each SKU; a null list makes this a no-op.
         */
        @Override
        public void detachActivityPrice() {
            if (sku != null) {
                for (SKUEntity skuEntity : sku) {
                    skuEntity.detachActivityPrice();
                }
            }
        }

        public List<Ads> getAds() {
            return mAds;
        }

        public List<Badge> getBadges() {
            return mBadges;
        }

        public String getCountry_image() {
            return country_image;
        }

        public int getDefault_position() {
            return default_position;
        }

        public String getDetail() {
            return detail;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getHtDeclareType() {
            return htDeclareType;
        }

        public String getIcon_tag() {
            return icon_tag;
        }

        public int getIs_favorited() {
            return is_favorited;
        }

        public int getLimit_buy_max_number() {
            return limit_buy_max_number;
        }

        public int getLimit_buy_min_number() {
            return limit_buy_min_number;
        }

        public Merchant getMerchant() {
            return mMerchant;
        }

        public List<String> getO2OMessage() {
            return mO2OMessage;
        }

        public String getParam_url() {
            return param_url;
        }

        public PosterEntity getPoster() {
            return poster;
        }

        public PromotionEntity getPromotion() {
            return promotion;
        }

        public String getRfidNotice() {
            return mRfidNotice;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getSaleTypeName() {
            return saleTypeName;
        }

        public String getSale_area() {
            return sale_area;
        }

        public String getSalepoint() {
            return salepoint;
        }

        public String getSeckill_end_time() {
            return seckill_end_time;
        }

        public String getSeckill_start_time() {
            return seckill_start_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShortDesc() {
            return mShortDesc;
        }

        public String getShortTitle() {
            return mShortTitle;
        }

        /**
         * Returns the field itself, so changes to the returned list also change what hasStock and
         * the price methods see.
         */
        public ArrayList<SKUEntity> getSku() {
            return sku;
        }

        public String getSource() {
            return source;
        }

        public String getSourceId() {
            return mSourceId;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getSupportShoppingCard() {
            return mSupportShoppingCard;
        }

        public String getTransportType() {
            return transportType;
        }

        public String getTransportTypeName() {
            return transportTypeName;
        }

        /**
         * Adds up getSku_num over all SKUs and reports whether the total is above zero. For
         * example, SKUs with 0 and 3 units give 3, so the result is true. A null or empty list
         * gives 0, so the result is false.
         */
        public boolean hasStock() {
            int stockQuantity = 0;
            if (sku != null) {
                for (SKUEntity skuEntity : sku) {
                    stockQuantity += skuEntity.getSku_num();
                }
            }
            return stockQuantity > 0;
        }

        /**
         * True only when the flag is exactly 1; 0, 2 or a missing value (0) give false.
         */
        public boolean isHtDeclareType() {
            return htDeclareType == 1;
        }

        /**
         * The isEmpty guard covers null as well as "", so a missing source gives false instead of
         * throwing. compareTo returning 0 here means an exact, case-sensitive match with "store".
         */
        public boolean isStoreSource() {
            return !TextUtils.isEmpty(source) && source.compareTo(SOURCE_STORE) == 0;
        }

        /**
         * True only when pay_card was exactly 1; an absent key leaves 0 and gives false.
         */
        public boolean isSupportShoppingCard() {
            return mSupportShoppingCard == 1;
        }

        public void setCountry_image(String country_image) {
            this.country_image = country_image;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIs_favorited(int is_favorited) {
            this.is_favorited = is_favorited;
        }

        public void setLimit_buy_max_number(int limit_buy_max_number) {
            this.limit_buy_max_number = limit_buy_max_number;
        }

        public void setLimit_buy_min_number(int limit_buy_min_number) {
            this.limit_buy_min_number = limit_buy_min_number;
        }

        public void setMerchant(Merchant merchant) {
            mMerchant = merchant;
        }

        public void setParam_url(String param_url) {
            this.param_url = param_url;
        }

        public void setPoster(PosterEntity poster) {
            this.poster = poster;
        }

        public void setPromotion(PromotionEntity promotion) {
            this.promotion = promotion;
        }

        public void setSalepoint(String salepoint) {
            this.salepoint = salepoint;
        }

        public void setSeckill_end_time(String seckill_end_time) {
            this.seckill_end_time = seckill_end_time;
        }

        public void setSeckill_start_time(String seckill_start_time) {
            this.seckill_start_time = seckill_start_time;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setShortDesc(String shortDesc) {
            mShortDesc = shortDesc;
        }

        public void setShortTitle(String shortTitle) {
            mShortTitle = shortTitle;
        }

        /**
         * Replaces the list outright; any activity price already attached to the old SKUs is not
         * copied to the new ones.
         */
        public void setSku(ArrayList<SKUEntity> sku) {
            this.sku = sku;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Lists the scalar fields plus sku, merchant and promotion; the media, badge, description
         * and source-id fields do not appear in the output.
         */
        @Override
        public String toString() {
            return "GoodsDetail{" +
                    "goods_id=" + goods_id +
                    ", param_url='" + param_url + '\'' +
                    ", default_position=" + default_position +
                    ", icon_tag='" + icon_tag + '\'' +
                    ", country_image='" + country_image + '\'' +
                    ", salepoint='" + salepoint + '\'' +
                    ", seckill_end_time='" + seckill_end_time + '\'' +
                    ", seckill_start_time='" + seckill_start_time + '\'' +
                    ", limit_buy_min_number=" + limit_buy_min_number +
                    ", limit_buy_max_number=" + limit_buy_max_number +
                    ", goods_name='" + goods_name + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", shop_name='" + shop_name + '\'' +
                    ", saleType='" + saleType + '\'' +
                    ", saleTypeName='" + saleTypeName + '\'' +
                    ", transportType='" + transportType + '\'' +
                    ", transportTypeName='" + transportTypeName + '\'' +
                    ", htDeclareType=" + htDeclareType +
                    ", store_code='" + store_code + '\'' +
                    ", store_address='" + store_address + '\'' +
                    ", is_favorited=" + is_favorited +
                    ", sku=" + sku +
                    ", merchant_info=" + mMerchant +
                    ", promotion=" + promotion +
                    ", sale_area='" + sale_area + '\'' +
                    ", source='" + source + '\'' +
                    '}';
        }

        /**
         * One badge image with the slot it should occupy, read from an entry of the "icons" array.
         */
        public static class Badge implements Serializable{

            /**
             * Slot numbers 0 to 4; a badge whose position stays at -1 matches none of them.
             */
            public static final int POSITION_0 = 0;
            public static final int POSITION_1 = 1;
            public static final int POSITION_2 = 2;
            public static final int POSITION_3 = 3;
            public static final int POSITION_4 = 4;

            @SerializedName("icon_url")
            public String imageUrl;

            /**
             * Defaults to -1, so a badge whose JSON omits "position" can be told apart from one
             * placed in slot 0.
             */
            @SerializedName("position")
            public int position = -1;

            /**
             * Gson relies on this no-arg constructor, so the -1 initializer on position runs
             * before the JSON values are applied.
             */
            public Badge() {
            }


            /**
             * Builds a badge in code; the caller picks the slot, normally one of the POSITION
             * constants.
             */
            public Badge(String imageUrl, int position) {
                this.imageUrl = imageUrl;
                this.position = position;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getPosition() {
                return position;
            }

        }
    }

    /**
     * Holds one ad image with its link and size. It is declared as a non-static inner class, so
     * creating one with new in code needs an enclosing GoodsDetailEntity instance.
     */
    public class Ads implements Serializable {

        /**
         * Numeric fields keep their Java default of 0 when the JSON omits them, so a width or
         * height of 0 can mean the size was not sent.
         */
        @SerializedName("id")
        public int mId;

        @SerializedName("pic")
        public String mPic;

        @SerializedName("pic_height")
        public int mPicHeight;

        @SerializedName("pic_link")
        public String mPicLink;

        @SerializedName("pic_width")
        public int mPicWidth;

        public int getId() {
            return mId;
        }

        public String getPic() {
            return mPic;
        }

        public int getPicHeight() {
            return mPicHeight;
        }

        public String getPicLink() {
            return mPicLink;
        }

        public int getPicWidth() {
            return mPicWidth;
        }

        public void setId(int id) {
            mId = id;
        }

        public void setPic(String pic) {
            mPic = pic;
        }

        public void setPicHeight(int picHeight) {
            mPicHeight = picHeight;
        }

        public void setPicLink(String picLink) {
            mPicLink = picLink;
        }

        public void setPicWidth(int picWidth) {
            mPicWidth = picWidth;
        }

    }

}
