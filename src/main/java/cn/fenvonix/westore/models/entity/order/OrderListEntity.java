/*
 * Holds one page of orders together with its pagination data. order starts as an empty list, so
 * reading it before it is filled gives an empty list rather than null, while pagination stays null
 * until it is set.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package cn.fenvonix.westore.models.entity.order
 * @Description: 订单列表
 */
public class OrderListEntity extends BaseEntity {
    public List<OrderItemEntity> order = new ArrayList<OrderItemEntity>();
    public PaginationEntity pagination;

    public List<OrderItemEntity> getOrder() {
        return order;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }

    /**
     * Replaces the list instance instead of copying into it, so passing null makes getOrder return
     * null.
     */
    public void setOrder(List<OrderItemEntity> order) {
        this.order = order;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }


}
