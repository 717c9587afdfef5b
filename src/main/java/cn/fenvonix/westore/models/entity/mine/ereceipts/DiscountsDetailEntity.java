package cn.fenvonix.westore.models.entity.mine.ereceipts;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * Description: <电子小票优惠明细> <br>
 * The total discount of a receipt and its discount lines.
 */
public class DiscountsDetailEntity extends BaseEntity {

    public String total_discount;
    public List<DiscountsBean> discounts;

    public String getTotal_discount() {
        return total_discount;
    }

    public List<DiscountsBean> getDiscounts() {
        return discounts;
    }

    /**
     * One discount: its name, amount and up to two lines telling what it refers to.
     */
    public static class DiscountsBean {

        public String discount_name;
        public String discount_amount;
        public String discount_refer;
        public String discount_refer_info;

        public String getDiscount_name() {
            return discount_name;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getDiscount_refer() {
            return discount_refer;
        }

        public String getDiscount_refer_info() {
            return discount_refer_info;
        }
    }
}
