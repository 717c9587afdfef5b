/*
 * Holds an order detail screen's state in one of two modes, fixed by the constructor that runs.
 * The Cart constructor sets TYPE_CART and keeps the cart. The no-argument constructor sets the
 * integral type and leaves the cart null, with the integral supplied later through setIntegral.
 * The coupon list starts empty in both modes and is replaced as a whole.
 */
package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.westore.models.entity.casher.CasherCouponList;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailState {

    public static final int TYPE_CART = 1;
    private static int TYPE_INTEGRAL = 2;

    private int mType = TYPE_CART;
    private Cart cart;
    private MyIntegral integral;
    private List<CasherCouponList.CouponlistBean> mCouponList;

    //cart used
    public OrderDetailState(Cart cart) {
        mCouponList = new ArrayList<>();
        mType = TYPE_CART;
        this.cart = cart;
    }

    //integral used
    public OrderDetailState() {
        mCouponList = new ArrayList<>();
        mType = TYPE_INTEGRAL;
    }

    public MyIntegral getIntegral() {
        return integral;
    }

    public Cart getCart() {
        return cart;
    }

    public void setIntegral(MyIntegral integral) {
        this.integral = integral;
    }

    public List<CasherCouponList.CouponlistBean> getCouponList() {
        return mCouponList;
    }

    public int getType() {
        return mType;
    }

    public void setCouponList(List<CasherCouponList.CouponlistBean> couponList) {
        // Clearing before reassigning empties the old list object, so any list that getCouponList
        // returned earlier becomes empty as well.
        mCouponList.clear();
        this.mCouponList = couponList;
    }
}
