/*
 * Fetches the coupons a shop offers, caches them through CouponDao and reports the outcome to the
 * listener. Both Volley listeners only record the outcome in shared fields and start a new Thread
 * running this object; run then, holding this object's lock, writes or clears the cache and posts
 * the callback through handler with zero delay. Because isSuccess, result and error are set before
 * the thread starts, run must only be started from those listeners.
 */
package cn.fenvonix.westore.models.coupon;

import android.text.TextUtils;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.database.CouponDao;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponsSortEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺可用优惠券迭代选择列表
 */

public class ShopCouponsRequest extends SecureModel<CouponsSortEntity> implements Runnable {
    public static String PARAM_SHOP_ID = "shop_id";
    public static String PARAM_USER_ID = "user_id";
    /**
     * Kept so saveToCache can store the coupons under the shop this request was made for.
     */
    public String shopId = "";
    /**
     * Written on the Volley callback thread and read by the worker thread it starts; Thread.start
     * makes those earlier writes visible to run.
     */
    public CouponsSortEntity result;
    public VolleyError error;
    public boolean isSuccess = false;


    /**
     * shop_id is always sent; user_id only when userId is neither null nor empty.
     */
    public ShopCouponsRequest(ResultCallback listener, String shopId, String userId) {
        super(listener);
        this.shopId = shopId;
        addParam(PARAM_SHOP_ID, shopId);
        if (!TextUtils.isEmpty(userId))
            addParam(PARAM_USER_ID, userId);
    }

    /**
     * Overrides the inherited success listener so the reply is cached before the caller hears of
     * it.
     */
    @Override
    public Response.Listener<CouponsSortEntity> getSuccessListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15461);
        return incrementalChange != null ? (Response.Listener<CouponsSortEntity>) incrementalChange._access$dispatch(15461, this) : new Response.Listener<CouponsSortEntity>() {
            {
                InstantFixClassMap.get(2108, 15448);
            }

            public void handleSuccess(CouponsSortEntity result) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(2108, 15449);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(15449, this, result);
                } else {
                    // Must be set before the thread starts, since run chooses the success or
                    // failure branch from it.
                    isSuccess = true;
                    ShopCouponsRequest.this.result = result;
                    // Caching runs on a new thread so the database work stays off the thread that
                    // delivered the response.
                    new Thread(ShopCouponsRequest.this).start();
                }
            }

            @Override
            public void onResponse(CouponsSortEntity response) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(2108, 15450);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(15450, this, response);
                } else {
                    handleSuccess(response);
                }
            }

        };
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15462);
        // Overrides the inherited error listener; the failure path clears the cache on the worker
        // thread before the caller is told.
        return incrementalChange != null ? (Response.ErrorListener) incrementalChange._access$dispatch(15462, this) : new Response.ErrorListener() {
            {
                InstantFixClassMap.get(2109, 15451);
            }

            @Override
            public void onErrorResponse(VolleyError error2) {
                IncrementalChange incrementalChange2 = InstantFixClassMap.get(2109, 15452);
                if (incrementalChange2 != null) {
                    incrementalChange2._access$dispatch(15452, this, error2);
                } else {
                    isSuccess = false;
                    error = error2;
                    new Thread(ShopCouponsRequest.this).start();
                }
            }

        };
    }

    @Override
    public int getMethod() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15458);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(15458, this)).intValue() : 1;
    }

    @Override
    public String getPath() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15459);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(15459, this) : "/coupon/shop_coupon_list";
    }

    @Override
    public Class<CouponsSortEntity> getEntityClass() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15460);
        return incrementalChange != null ? (Class<CouponsSortEntity>) incrementalChange._access$dispatch(15460, this) : CouponsSortEntity.class;
    }

    /**
     * Flattens the four lists in the order fullred, discount, change, cash, e.g. lists of 2, 0, 1
     * and 3 coupons give 6 entries; a null or empty list is skipped.
     */
    private void saveToCache(CouponsSortEntity result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15463);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15463, this, result);
        } else {
            List<CouponEntity> coupons = new ArrayList<CouponEntity>();
            coupons.clear();

            // A null result leaves the cache untouched, yet run still reports success with an
            // empty BaseEntity.
            if (result != null) {
                if (result.getFullredlist() != null && result.getFullredlist().size() > 0) {
                    coupons.addAll(result.getFullredlist());
                }
                if (result.getDiscountlist() != null && result.getDiscountlist().size() > 0) {
                    coupons.addAll(result.getDiscountlist());
                }
                if (result.getChangelist() != null && result.getChangelist().size() > 0) {
                    coupons.addAll(result.getChangelist());
                }
                if (result.getCashlist() != null && result.getCashlist().size() > 0) {
                    coupons.addAll(result.getCashlist());
                }

                // 优惠券内容回调了，缓存优惠券
                CouponDao.getInstance(WestoreApplication.getWestoreApplication()).clear();
                // clear is called before insertCoupons on every success, including when the
                // combined list is empty.
                CouponDao.getInstance(WestoreApplication.getWestoreApplication()).insertCoupons(shopId, coupons);
            }
        }
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2112, 15464);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(15464, this);
        } else {
            // The lock keeps two runs of the same request from overlapping, e.g. if a listener
            // fires twice.
            synchronized (this) {
                if (isSuccess) {
                    // 缓存
                    saveToCache(result);
                    // Posting through handler with zero delay calls the listener on the handler's
                    // thread instead of this worker thread.
                    handler.postDelayed(new Runnable() {
                        {
                            InstantFixClassMap.get(2110, 15453);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange2 = InstantFixClassMap.get(2110, 15454);
                            if (incrementalChange2 != null) {
                                incrementalChange2._access$dispatch(15454, this);
                            } else if (ShopCouponsRequest.this.listener != null) {
                                // result is read again when the posted task runs; a null reply
                                // becomes an empty BaseEntity so onSuccess never receives null.
                                BaseEntity data = result == null ? new BaseEntity() : result;
                                ShopCouponsRequest.this.listener.onSuccess(ShopCouponsRequest.this, data);
                            }
                        }
                    }, 0);
                } else {
                    // 网络请求失败，清空优惠券
                    CouponDao.getInstance(WestoreApplication.getWestoreApplication()).clear();
                    // clear has returned before the failure is posted, so the cache is already
                    // cleared when onFailure arrives.
                    handler.postDelayed(new Runnable() {
                        {
                            InstantFixClassMap.get(2111, 15455);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange2 = InstantFixClassMap.get(2111, 15456);
                            if (incrementalChange2 != null) {
                                incrementalChange2._access$dispatch(15456, this);
                            } else if (ShopCouponsRequest.this.listener != null) {
                                // error is null when the error listener got a null VolleyError; a
                                // VolleyError with a fixed message is sent then, so onFailure
                                // always receives an error object.
                                if (error != null) {
                                    ShopCouponsRequest.this.listener.onFailure(ShopCouponsRequest.this, error);
                                } else {
                                    ShopCouponsRequest.this.listener.onFailure(ShopCouponsRequest.this, new VolleyError("E:null VolleyError"));
                                }
                            }
                        }
                    }, 0);
                }
            }
        }
    }
}
