/*
 * Holds three order counts, each exposed through a getter with no setter, although the public
 * fields can still be written directly.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/** 
 * @Package cn.fenvonix.westore.models.entity.order 
 * @Description: 获取订单列表的数量
 */
public class OrderCountEntity extends BaseEntity {
    /**已收货*/
    public int dj_total;
    /**审核中*/
    public int sc_total;
    /**待付款*/
    public int shop_total;

    public int getDj_total() {
        return dj_total;
    }

    public int getSc_total() {
        return sc_total;
    }

    public int getShop_total() {
        return shop_total;
    }
}
