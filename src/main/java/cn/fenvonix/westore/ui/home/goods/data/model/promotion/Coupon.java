/*
 * Adds nothing to CouponEntity; it only gives that type a name in this package.
 */
package cn.fenvonix.westore.ui.home.goods.data.model.promotion;

import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

public class Coupon extends CouponEntity {
}
