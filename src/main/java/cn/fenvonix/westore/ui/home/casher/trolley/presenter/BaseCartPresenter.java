/*
 * Declares the contract a cart presenter fulfils. It receives request results through
 * ResultCallback, follows the LifecycleView calls, and drives a CartView given through setView.
 * Subclasses implement the goods, bag-item, coupon and mall operations, which share the attached
 * view and the model of the current request.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.ui.base.LifecycleView;
import cn.fenvonix.westore.ui.home.casher.trolley.view.CartView;

public abstract class BaseCartPresenter implements ResultCallback, LifecycleView {
    /**
     * Stays null until setView is called, so results that arrive before then have no screen to
     * update.
     */
    public CartView view;
    /**
     * 存储请求Model
     */
    public SecureModel mModel;

    /**
     * Replaces any earlier view, and passing null detaches it.
     */
    public void setView(CartView view) {
        this.view = view;
    }

    public abstract void removeCoupon(String bagItemId);

    public abstract void addGoods(int isGift, long skuCode, String barcode, String stdBarcode, long price, String skuName, String skuImg,
                                  int stock, Object palSku);

    public abstract void addBagItem(int actionId, long exchangeOption, String exchangeName, String exchangeType, long tobePointValue,
                                    String deferredTime, String exchangeProp, Object palExchange);

    public abstract void addSubItem(int actionId, long exchangeOption, String exchangeName, String exchangeType,
                                    String exchangeProp, String exchangeImg, int stock, Object palExchange);

    public abstract void updateBagItem(CasherCartGoodsEntity.BagItem bagItem);

    /**
     * 设置商场 ID
     */
    public abstract void setMall(String mallId, String mallName);

    /**
     * 更新购物车
     */
    public abstract void updateGoods(long id, String reason, String op_type, String total_stock);

    public abstract void removeGoods(long id, String num, String price, String limit_num);
}
