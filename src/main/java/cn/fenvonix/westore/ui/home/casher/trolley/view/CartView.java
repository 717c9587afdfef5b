/*
 * Lists what a cart presenter can ask of its screen: loading, retry, empty and error states; the
 * chosen mall, coupons and bag items; totals, discount, count and select-all state. getDataList
 * and setDataList let the presenter read and replace the cart rows the screen shows.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.view;

import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;
import cn.fenvonix.westore.ui.base.LoadStateView;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import com.android.volley.VolleyError;

import java.util.List;

public interface CartView extends LoadStateView {
    void showRetry();

    /**
     * 隐藏控件
     */
    void hideContent();

    void showCoupons(CashierCartCouponListEntity entity);

    /**
     * LocationPresenter calls this with the first mall's id and name after a successful location
     * request.
     */
    void showMall(String mall_id, String name);
    void showBagItems(List<CasherCartGoodsEntity.BagItem> bags);

    void setCartCount(long count);

    void setCheckAll(boolean b);

    public List<Cart> getDataList();

    void showTotalPrice(Double price);

    void showDiscount(Double discount);

    void setDataList(List<Cart> carts);

    void showEmpty();

    void showLoadException(int code, String errorMessage);

    void showLoadFailed(VolleyError error);

    void showLoadSuccess(Object object);

    /** A goods row was deleted: its slid-open row is closed. */
    void onCartItemDeleted();

    /** The cart was cleared: the clear button goes away. */
    void setCartCleared(boolean cleared);
}
