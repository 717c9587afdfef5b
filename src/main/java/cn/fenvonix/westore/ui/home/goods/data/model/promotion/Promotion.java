/*
 * Groups the lists parsed from "promot", "coupons" and "hotGoodsList"; each getter returns its
 * list as parsed, which Gson leaves null when the key is absent, so callers need to check before
 * use.
 */
package cn.fenvonix.westore.ui.home.goods.data.model.promotion;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Promotion {

    @SerializedName("promot")
    public List<Promot> mPromotList;

    @SerializedName("coupons")
    public List<CouponEntity> mCouponList;

    @SerializedName("hotGoodsList")
    public List<PriceUtils.Item2> mHotGoodsList;

    public List<Promot> getPromotList() {
        return mPromotList;
    }

    public List<CouponEntity> getCouponList() {
        return mCouponList;
    }

    public List<PriceUtils.Item2> getHotGoodsList() {
        return mHotGoodsList;
    }
}
