/*
 * Holds a shipping-fee response: a per-merchant list of Freight entries, a total, and an untyped
 * merchant_freight value. Each Freight carries a merchant id, a freight fee, a cross-border price
 * and a list of MatchTax entries with per-tax-code amounts for each good. getFreMoneyAndTax
 * searches such a list for one merchant and returns that merchant's freight and cross-border
 * price, each rounded to two decimals. Freight and MatchTax are inner classes, so their instances
 * need an enclosing GetPostageEntity.
 */
package cn.fenvonix.westore.models.entity.order;

import android.util.Pair;

import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Package cn.fenvonix.westore.models.entity.order 
 * @Description: 获取运费
 */
public class GetPostageEntity extends BaseEntity {

    public ArrayList<Freight> merchant_freight_list;
    /**
     * 商户类型时返回未拆单状态 0表示不拆单 1表示拆单
     */
    public Object merchant_freight;
    /**商品应税税费*/
    public float total_freight;

    public float getTotal_freight() {
        return total_freight;
    }

    public void setTotal_freight(float total_freight) {
        this.total_freight = total_freight;
    }

    public ArrayList<Freight> getMerchant_freight_list() {
        return merchant_freight_list;
    }

    public void setMerchant_freight_list(ArrayList<Freight> merchant_freight_list) {
        this.merchant_freight_list = merchant_freight_list;
    }

    public Object getMerchant_freight() {
        return merchant_freight;
    }

    public void setMerchant_freight(Object merchant_freight) {
        this.merchant_freight = merchant_freight;
    }

    //各商品跨境商品价格或运费列表
    public class Freight {
        public String merchantId;//商户id
        /**
         * Starts as an empty list rather than null, so getSkuHtTaxPrice_list returns an empty list
         * when nothing was filled in.
         */
        public List<MatchTax>skuHtTaxPrice_list=new ArrayList<MatchTax>();
        public float skuHtTaxPrice;//跨境商品价格
        public float freight;//运费
        public float getFreight() {
            return freight;
        }
        public void setFreight(float freight) {
            this.freight = freight;
        }
        public String getMerchantId() {
            return merchantId;
        }
        public float getSkuHtTaxPrice() {
            return skuHtTaxPrice;
        }
        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public List<MatchTax> getSkuHtTaxPrice_list() {
            return this.skuHtTaxPrice_list;
        }

    }
    //各类税号金额
    public class MatchTax{
        public String code;//税号
        public float skuHtTaxPrice;//跨境商品价格(实计金额)
        public float singlTariffTaxAmount;//单个进口关税
        public float singlValueaddTaxAmount;//单个增值税
        public float singlExciseTaxAmount;//单个消费税
        public String good_id;
        public String getGood_id() {
            return good_id;
        }
        public String getCode() {
            return code;
        }
        public float getSkuHtTaxPrice() {
            return skuHtTaxPrice;
        }

    }

    /**计算运费和关税总额
     * param 某把列表（需要计算的列表）
     * param 商户id
     * ***/
    private Pair<Float,Float> getFreMoneyAndTax(ArrayList<Freight> mfList,String mId){
        float freMoney = 0;
        float fregTaxMoney = 0;
        // A null or empty list skips the search, so both values stay 0 and the result is (0.0,
        // 0.0); mId must not be null once the list has entries, because equals is called on it.
        if (null!=mfList&&mfList.size()>0){
            for (Freight fmlist:mfList){
                // break stops at the first entry with a matching merchant id, so any later entry
                // for the same merchant is ignored; with no match both values stay 0.
                if (mId.equals(fmlist.getMerchantId())){
                    freMoney = fmlist.getFreight();
                    fregTaxMoney = fmlist.getSkuHtTaxPrice();
                    break;
                }
            }


        }

        // Both values are rounded to two decimal places by MoneyUtils.round and narrowed back to
        // float, so a freight of 8.0 comes back as 8.0.
        freMoney = (float) MoneyUtils.round(freMoney,2);
        fregTaxMoney = (float) MoneyUtils.round(fregTaxMoney,2);
        return new Pair<Float, Float>(freMoney,fregTaxMoney);
    }

}
