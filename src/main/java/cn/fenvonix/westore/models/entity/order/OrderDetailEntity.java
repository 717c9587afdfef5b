/*
 * Wraps the details of a single order in one OrderDetailItemEntity field; order stays null until
 * it is set.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderDetailItemEntity;

/**
 * @Package cn.fenvonix.westore.models.entity.order
 * @Description: 订单详情
 */
public class OrderDetailEntity extends BaseEntity {

    public OrderDetailItemEntity order;

    public OrderDetailItemEntity getOrder() {
        return order;
    }

    public void setOrder(OrderDetailItemEntity order) {
        this.order = order;
    }
}
