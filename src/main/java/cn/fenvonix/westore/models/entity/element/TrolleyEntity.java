/*
 * Models one merchant's group in the shopping cart: merchant details, the goods chosen from that
 * merchant and the online coupons it offers. getChild exposes the same goods list through
 * IChildEntity, so changes made through either one reach the same list. getHaiTaoPrice walks the
 * goods, looks up each item's SKU through CartUtils, and totals the price of the selected items
 * whose declare type is 1. The nested OnLineCouponsEntity carries one coupon's fields to code that
 * works through the CouponItem interface.
 */
package cn.fenvonix.westore.models.entity.element;

import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog.CouponItem;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.trolley.IChildEntity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrolleyEntity implements IChildEntity<TrolleyGoodsEntity>, Serializable {
    public static final long serialVersionUID = 11111000234L;

    public String merchant_id;
    public String shop_name;
    public String merchant_name;

    public String merchant_type;
    public String storage_tip;
    public Merchant merchant_info;

    public ArrayList<TrolleyGoodsEntity> goods;
    public List<OnLineCouponsEntity> onlineCoupons;

    /**
     * With Gson's excludeFieldsWithoutExposeAnnotation option, this is the one field of this class
     * that Gson would read or write.
     */
    @Expose
    public boolean isRed;

    /**
     * Both lists start empty rather than null, so getChild and getHaiTaoPrice can iterate a fresh
     * instance.
     */
    public TrolleyEntity() {
        goods = new ArrayList<TrolleyGoodsEntity>();
        onlineCoupons = new ArrayList<OnLineCouponsEntity>();
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public ArrayList<TrolleyGoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Replaces the list that getChild also returns. It must not be null, because getHaiTaoPrice
     * iterates it.
     */
    public void setGoods(ArrayList<TrolleyGoodsEntity> goods) {
        this.goods = goods;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public String getStorage_tip() {
        return storage_tip;
    }

    public void setStorage_tip(String storage_tip) {
        this.storage_tip = storage_tip;
    }

    public Merchant getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(Merchant merchant_info) {
        this.merchant_info = merchant_info;
    }

    @Override
    public List<TrolleyGoodsEntity> getChild() {
        return goods;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    /**
     * Sums the sale price times quantity of the selected goods whose declare type is 1.
     */
    public double getHaiTaoPrice() {
        double haiTaoPrice = 0.0;
        for (TrolleyGoodsEntity goodsEntity : getGoods()) {
            if (goodsEntity.isSelected()) {
                SKUEntity skuEntity = CartUtils.getSkuEntity(goodsEntity);
                if (skuEntity != null) {
                    long quantity = goodsEntity.getQuantity();
                    // getSale_price returns either an Integer or a Float, so the value is turned
                    // into text and parsed back. Integer 12 gives 12.0f, and with quantity 3 the
                    // item adds 36.0.
                    Float price = Float.parseFloat("" + skuEntity.getSale_price());
                    // Unselected goods, goods with no SKU found and goods of any other declare
                    // type add nothing, so an empty or fully unselected list yields 0.0.
                    if (goodsEntity.getHt_declare_type() == 1) {
                        haiTaoPrice += (double) (price * quantity);
                    }
                }
            }
        }
        return haiTaoPrice;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its enclosing TrolleyEntity,
     * and Java serialization writes that TrolleyEntity along with the coupon.
     */
    public class OnLineCouponsEntity implements CouponItem,Serializable {

        public String coupon_content;
        /**
         * merchantId : 商户id
         * templateId : 模板id
         * name : 优惠券名称
         * canDraw : 可领张数的标识
         * describe : 优惠券描述
         * cp_totals : 可领总张数
         * cp_use_start_time : 可使用开始时间
         * cp_use_end_time : 可使用结束时间
         * key_no : 批次号
         * cp_geted_number : 已领张数
         * coupon_code : 优惠券类型
         * getstatus : 是否允许领取
         */
        public String merchantId = "";
        /**
         * Every string field here except coupon_content starts as an empty string and the counts
         * start at 0, so their getters return non-null until a caller assigns null.
         */
        public String templateId = "";
        public String name = "";
        public String canDraw = "";
        public String bound = "";
        public String describe = "";
        public int cp_totals = 0;
        public String cp_use_start_time = "";
        public String cp_use_end_time = "";
        public String key_no = "";
        public int cp_geted_number = 0;
        public String coupon_code = "";
        public String getstatus = "";
        public String type = "";

        @Override
        public String getCoupon_content() {
            return coupon_content;
        }

        @Override
        public String getCp_use_end_time() {
            return cp_use_end_time;
        }

        @Override
        public String getCp_use_start_time() {
            return cp_use_start_time;
        }

        @Override
        public String getDescribe() {
            return describe;
        }

        @Override
        public String getGetstatus() {
            return getstatus;
        }

        /**
         * This is one of only three CouponItem setters, for totals, claimed count and status. The
         * other fields change only through direct assignment to the public fields.
         */
        @Override
        public void setCp_totals(int totals) {
            this.cp_totals = totals;
        }

        @Override
        public String getKey_no() {
            return key_no;
        }

        @Override
        public String getMerchantId() {
            return merchantId;
        }

        @Override
        public String getTemplateId() {
            return templateId;
        }

        @Override
        public void setGetstatus(String status) {
            getstatus = status;
        }

        @Override
        public void setCp_geted_number(int cp_geted_number) {
            this.cp_geted_number = cp_geted_number;
        }
    }
}
