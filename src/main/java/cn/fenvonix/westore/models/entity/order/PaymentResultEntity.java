/*
 * Payment result type that adds no fields to BaseEntity.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class PaymentResultEntity extends BaseEntity {
}
