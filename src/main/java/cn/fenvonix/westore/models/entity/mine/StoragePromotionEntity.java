/*
 * Models a promotion answer as a BaseEntity subclass with one result. The result holds clerk,
 * merchant and total-adjustment strings, a free-freight display flag and a list of goods. Each
 * good carries ids, promotion strings and its own list of Promotion objects. Data is reached by
 * walking result, then goods, then each good's promotion list, through public fields or
 * getter/setter pairs. Every accessor asks InstantFixClassMap for an IncrementalChange keyed by
 * two fixed numbers, hands the call to _access$dispatch when one is found, and otherwise touches
 * the field directly. ResultBean is the only class here whose constructor sets defaults.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.Promotion;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销标签
 */
public class StoragePromotionEntity extends BaseEntity {

    /**
     * Null on a fresh object and not created by getResult, so callers walking result.goods must
     * check it first.
     */
    public ResultBean result;

    public StoragePromotionEntity() {
        InstantFixClassMap.get(2323, 18109);
    }

    public ResultBean getResult() {
        IncrementalChange change = InstantFixClassMap.get(2323, 18110);
        if (change != null) return ((ResultBean) change._access$dispatch(18110, this));
        return result;
    }

    /**
     * Replaces the whole result reference. Passing null leaves getResult returning null.
     */
    public void setResult(ResultBean result) {
        IncrementalChange change = InstantFixClassMap.get(2323, 18111);
        if (change != null) { change._access$dispatch(18111, this, result); return; }
        this.result = result;
    }

    /**
     * A static nested class, so it needs no outer StoragePromotionEntity instance to be built.
     */
    public static class ResultBean {
        public String clerk_code;
        /**
         * Held as a String like the other values here, so any sum or comparison needs parsing by
         * the caller.
         */
        public String totalAdjust;
        public String merchant_id;
        /**
         * An int used as a flag. The constructor sets it to 1, so a ResultBean that never receives
         * a value reports 1, not Java's default 0.
         */
        public int show_free_freight;
        public List<GoodsBean> goods;

        /**
         * Defaults are set after the lookup. goods becomes an empty ArrayList so loops over it
         * need no null check, and show_free_freight becomes 1.
         */
        public ResultBean() {
            InstantFixClassMap.get(2322, 18098);
            goods =            new ArrayList<>();
            show_free_freight = 1;

        }

        public String getClerk_code() {
            IncrementalChange change = InstantFixClassMap.get(2322, 18101);
            if (change != null) return ((String) change._access$dispatch(18101, this));
            return clerk_code;
        }

        public void setClerk_code(String clerk_code) {
            IncrementalChange change = InstantFixClassMap.get(2322, 18102);
            if (change != null) { change._access$dispatch(18102, this, clerk_code); return; }
            this.clerk_code = clerk_code;
        }

        public String getTotalAdjust() {
            IncrementalChange change = InstantFixClassMap.get(2322, 18103);
            if (change != null) return ((String) change._access$dispatch(18103, this));
            return totalAdjust;
        }

        public void setTotalAdjust(String totalAdjust) {
            IncrementalChange change = InstantFixClassMap.get(2322, 18106);
            if (change != null) { change._access$dispatch(18106, this, totalAdjust); return; }
            this.totalAdjust = totalAdjust;
        }

        public String getMerchant_id() {
            IncrementalChange change = InstantFixClassMap.get(2322, 18104);
            if (change != null) return ((String) change._access$dispatch(18104, this));
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            IncrementalChange change = InstantFixClassMap.get(2322, 18105);
            if (change != null) { change._access$dispatch(18105, this, merchant_id); return; }
            this.merchant_id = merchant_id;
        }

        public int getShow_free_freight() {
            IncrementalChange change = InstantFixClassMap.get(2322, 18099);
            // The dispatched result comes back as an object and is unboxed through
            // Number.intValue(), so any numeric wrapper type is accepted here.
            if (change != null) return ((Number) change._access$dispatch(18099, this)).intValue();
            return show_free_freight;
        }

        public void setShow_free_freight(int show_free_freight) {
            IncrementalChange change = InstantFixClassMap.get(2322, 18100);
            // The int is boxed into an Integer so it can be passed along with the other object
            // arguments.
            if (change != null) { change._access$dispatch(18100, this, new Integer(show_free_freight)); return; }
            this.show_free_freight = show_free_freight;
        }

        public List<GoodsBean> getGoods() {
            IncrementalChange change = InstantFixClassMap.get(2322, 18107);
            // The cast to List<GoodsBean> is unchecked, so element types are not verified here.
            if (change != null) return ((List<GoodsBean>) change._access$dispatch(18107, this));
            return goods;
        }

        /**
         * Stores the given reference, not a copy. Passing null undoes the empty default set in the
         * constructor.
         */
        public void setGoods(List<GoodsBean> goods) {
            IncrementalChange change = InstantFixClassMap.get(2322, 18108);
            if (change != null) { change._access$dispatch(18108, this, goods); return; }
            this.goods = goods;
        }

        /**
         * One entry per good: sku and goods ids, four promotion strings and a nested list of
         * Promotion objects.
         */
        public static class GoodsBean {

            public String sku_id;
            public String goods_id;
            /**
             * amount, type, price and name are all strings, so numeric values among them need
             * parsing by callers.
             */
            public String promotion_amount;
            public String promotion_type;
            public String promotion_price;
            public String promotion_name;

            /**
             * Unlike goods in ResultBean, this list is not initialised and stays null until set.
             */
            public List<Promotion>promotion;

            /**
             * Sets nothing, so every field of a new GoodsBean, including the promotion list, is
             * null.
             */
            public GoodsBean() {
                InstantFixClassMap.get(2321, 18083);
            }

            /**
             * Returns the stored reference, which is null on a GoodsBean that was never filled.
             */
            public List<Promotion> getPromotion() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18084);
                if (change != null) return ((List<Promotion>) change._access$dispatch(18084, this));
                return promotion;
            }

            /**
             * Assigns the caller's list directly, so later changes through that list are visible
             * here.
             */
            public void setPromotion(List<Promotion> promotion) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18085);
                if (change != null) { change._access$dispatch(18085, this, promotion); return; }
                this.promotion = promotion;
            }

            public String getPromotion_type() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18086);
                if (change != null) return ((String) change._access$dispatch(18086, this));
                return promotion_type;
            }

            public void setPromotion_type(String promotion_type) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18087);
                if (change != null) { change._access$dispatch(18087, this, promotion_type); return; }
                this.promotion_type = promotion_type;
            }

            public String getPromotion_price() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18088);
                if (change != null) return ((String) change._access$dispatch(18088, this));
                return promotion_price;
            }

            public void setPromotion_price(String promotion_price) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18089);
                if (change != null) { change._access$dispatch(18089, this, promotion_price); return; }
                this.promotion_price = promotion_price;
            }

            public String getGoods_id() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18090);
                if (change != null) return ((String) change._access$dispatch(18090, this));
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18091);
                if (change != null) { change._access$dispatch(18091, this, goods_id); return; }
                this.goods_id = goods_id;
            }

            public String getPromotion_name() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18092);
                if (change != null) return ((String) change._access$dispatch(18092, this));
                return promotion_name;
            }

            public void setPromotion_name(String promotion_name) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18093);
                if (change != null) { change._access$dispatch(18093, this, promotion_name); return; }
                this.promotion_name = promotion_name;
            }

            public String getPromotion_amount() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18094);
                if (change != null) return ((String) change._access$dispatch(18094, this));
                return promotion_amount;
            }

            public void setPromotion_amount(String promotion_amount) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18095);
                if (change != null) { change._access$dispatch(18095, this, promotion_amount); return; }
                this.promotion_amount = promotion_amount;
            }

            /**
             * Returns sku_id as stored; it is independent of goods_id, and neither is derived from
             * the other.
             */
            public String getSku_id() {
                IncrementalChange change = InstantFixClassMap.get(2321, 18096);
                if (change != null) return ((String) change._access$dispatch(18096, this));
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                IncrementalChange change = InstantFixClassMap.get(2321, 18097);
                if (change != null) { change._access$dispatch(18097, this, sku_id); return; }
                this.sku_id = sku_id;
            }
        }
    }
}
