/*
 * Keeps one process-wide Cart2, a merchant code and a list of TrolleyListener callbacks that pages
 * register and unregister around their lifecycle. updateCart merges each newly received cart into
 * the stored one, then tells the single CartUpdateListener. Listeners hear about changes in two
 * ways. Event-level calls (notifyTrolleyChanged, reached through postEvent, notifyTrolleyEvent and
 * updateGoods) carry a change constant and a byRequesting flag. Data-level calls
 * (notifyDataChanged) pass along the listener that caused the change. reset drops the cart, the
 * merchant code and the whole listener list, and registerListener rebuilds the list on its next
 * call.
 */
package cn.fenvonix.westore.daojia;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.daojia.cart.request.CartItemUpdateRequest;
import cn.fenvonix.westore.daojia.cart.request.DeleteCartItemsRequest;
import cn.fenvonix.westore.daojia.cart.request.FlushStoreCartRequest;
import cn.fenvonix.westore.daojia.cart.request.UpdateCartItemRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description : 购物车数据管理类，里面保存了整个外卖购物车数据内容。这是一个单例，它使用了Observer模式来实现观察者对购物车数据的变化。
 *                     一个Activity如果需要修改购物车数据需要实现TrolleyListener接口，在生命周期重调用registerListener和unregisterListener方法。
 * <br/><br/>
 *
 */
public class  SharedTrolley {

    final public static String TAG = "SharedTrolley";
    /**
     * Built eagerly when the class loads; the constructor is private, so getInstance always
     * returns this same object.
     */
    final static public SharedTrolley instance = new SharedTrolley();

    private SharedTrolley() {
    }

    public static SharedTrolley getInstance() {
        return instance;
    }

    /**
     * 购物车变更事件处理，用于外卖框架响应购物车事件
     */
    public interface TrolleyListener {
        int CLEAR = -1;
        int DELETE = 0;
        int ADD = 1;
        int UPDATE = 2;
        int FLAG = 3;

        /**
         * 购物车改变
         *
         * @param changeType 改变类型，共有五种{@link #ADD}, {@link #DELETE} , {@link #UPDATE}, {@link #CLEAR}, {@link #FLAG}
         * @param byRequesting 是否是请求改变的,业务流程引起的改变还是数据驱动的改变
         */
        void onTrolleyChanged(int changeType, boolean byRequesting);

        /**
         * 购物车数据发生变化，此接口是用来使Activity和Fragment之间或Fragment和Fragment之间同步数据更新
         *
         * @param source 触发源
         */
        void onTrolleyDataChanged(TrolleyListener source);
    }

    /**
     * Can be null after reset; every reader checks for null first. Duplicates are allowed, so a
     * listener registered twice is called twice per notification.
     */
    public List<TrolleyListener> listeners = new ArrayList<>();

    public Cart2 mCart;
    /**
     * For every change type except UPDATE, this flag is passed to listeners as byRequesting.
     */
    public boolean enabled = true;
    public CartUpdateListener cartUpdateListener;
    public String mMerchantCode;

    /**
     * Returns false when either cart is null or either merchant id is empty; otherwise the ids are
     * compared ignoring case, so "ab12" and "AB12" match.
     */
    private boolean isSameMerchant(Cart2 lc, Cart2 rc) {
        if (lc != null && rc != null && !TextUtils.isEmpty(lc.getMerchantId()) &&
                !TextUtils.isEmpty(rc.getMerchantId())) {
            return lc.getMerchantId().compareToIgnoreCase(rc.getMerchantId()) == 0;
        }
        return false;
    }

    //请求内容调用时，触发事件后，调用getCart取到变更后的购物车
    public synchronized Cart2 getCart() {
        return mCart;
    }

    /**
     * 清空本地数据，重置状态
     */
    public void reset() {
        // Also clears the application's foreground flag, which enable sets again;
        // THDaojiaFrameActivity checks that flag before reloading and before registering its count
        // listener.
        WestoreApplication.getWestoreApplication().setRunningInForeground(false);
        mCart = null;
        mMerchantCode = null;
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public Cart2.Goods findGoods(long goodsId) {
        // Linear scan that returns the first goods with the id, or null when there is no cart, the
        // cart is empty or nothing matches.
        if (mCart != null && !mCart.isEmpty()) {
            for (Cart2.Goods goods : mCart.getGoods()) {
                if (goods.getGoodsId() == goodsId) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * 侵入式合并购物车
     * @param currentCart 当前页面的购物车数据，也是接下来要操作的购物车数据
     * @param newCart   新数据的购物车
     * @return  合并后的新的购物车
     */
   public synchronized Cart2 mergeCart(Cart2 currentCart, Cart2 newCart) {
        // newCart is changed in place and returned, and currentCart is left untouched; when the
        // merchants differ or either cart is null, newCart comes back unchanged, so selection and
        // edit mode start fresh.
        if (currentCart != null &&
                newCart != null &&
                isSameMerchant(currentCart, newCart)) {
            newCart.setSelected(currentCart.isSelected());//保留之前的选中状态
            newCart.setEditMode(currentCart.isInEditMode());
            newCart.setGoods(mergeGoodsChecked(currentCart.getGoods(), newCart.getGoods()));
        }
        return newCart;
    }

    /**
     * 事件维度的通知,见{@link TrolleyListener}
     */
    public void notifyTrolleyChanged(int changeType, TrolleyListener source) {
        // For UPDATE, every listener except the source gets byRequesting true, and a null source
        // reaches all of them. Every other type reaches all listeners, including any source, with
        // the enabled flag. Example: after setEnabled(false), a DELETE delivers false, and
        // THDaojiaFrameActivity then skips its refresh.
        if (listeners != null) {
            for (TrolleyListener listener : listeners) {
                if (changeType == TrolleyListener.UPDATE) {
                    if (source != null) {
                        if (source != listener) {
                            listener.onTrolleyChanged(changeType, true);
                        } else {
                            Log.d(TAG, "don't update self");
                        }
                    } else {
                        listener.onTrolleyChanged(changeType, true);
                    }
                } else {
                    listener.onTrolleyChanged(changeType, enabled);
                }
            }
        }
    }

    public void postEvent(EntityPresenter entity) {
        // Maps the request class to a change type; a request matching none of these four sends
        // nothing. UPDATE never comes from here, only from updateGoods.
        if (entity instanceof AddCartItemRequest) {
            notifyTrolleyEvent(TrolleyListener.ADD);
        } else if (entity instanceof DeleteCartItemsRequest) {
            notifyTrolleyEvent(TrolleyListener.DELETE);
        } else if (entity instanceof FlushStoreCartRequest) {
            notifyTrolleyEvent(TrolleyListener.CLEAR);
        } else if (entity instanceof UpdateCartItemRequest) {
            notifyTrolleyEvent(TrolleyListener.FLAG);
        }
    }

    public void setCartUpdateListener(CartUpdateListener cartUpdateListener) {
        this.cartUpdateListener = cartUpdateListener;
    }

    /**
     * @param listener 自身不会被通知
     */
    public void addListener(TrolleyListener listener) {
        // Same as registerListener; the listener is skipped only for UPDATE events it sources and
        // for data changes it reports.
        registerListener(listener);
    }

    public void updateGoods(CartItemUpdateRequest request, TrolleyListener listener) {
        // Uses the caller as the source, so every other listener refreshes but the caller does
        // not.
        notifyTrolleyChanged(TrolleyListener.UPDATE, listener);
    }

    public void attachListener(TrolleyListener listener) {
    }

    public synchronized void updateCart(Cart2 cart) {
        // The stored cart becomes the merge result, so a null argument sets mCart to null. The
        // callback runs while this object's lock is held.
        mCart = mergeCart(mCart, cart);
        if(cartUpdateListener != null) {
            cartUpdateListener.onCartUpdate();
        }
    }


    /**
     * For each new goods, copies the checked flag from the first old goods with the same goods id.
     * Store codes are not compared, and goods with no match keep their own flag. Example: old [5
     * checked], new [5, 7] gives 5 checked and 7 unchanged. The new list itself is returned.
     */
    public List<Cart2.Goods> mergeGoodsChecked(List<Cart2.Goods> mCartGoodsList, List<Cart2.Goods> cartGoodsList) {
        //merge
        if (mCartGoodsList != null && cartGoodsList != null) {
            for (int i = 0; i < cartGoodsList.size(); i++) {
                String mStoreCode = cartGoodsList.get(i).getStoreCode();
                long mGoodsId = cartGoodsList.get(i).getGoodsId();
                for (int j = 0; j < mCartGoodsList.size(); j++) {
                    String tempstorecode = mCartGoodsList.get(j).getStoreCode();
                    if (mGoodsId == mCartGoodsList.get(j).getGoodsId()) {
                        cartGoodsList.get(i).setChecked(mCartGoodsList.get(j).isChecked());
                        break;
                    }
                }
            }
        }
        return cartGoodsList;
    }

    public void detachListener(TrolleyListener listener) {

    }

    public boolean contains(long goodsId) {
        // Same scan as findGoods, returning whether a match exists.
        if (mCart != null && !mCart.isEmpty()) {
            for (Cart2.Goods goods : mCart.getGoods()) {
                if (goods.getGoodsId() == goodsId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通知是否使用响应
     *
     * @param enabled true|false
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void removeListener(TrolleyListener listener) {
        unregisterListener(listener);
    }

    public void registerListener(TrolleyListener listener) {
        // Recreates the list dropped by reset.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void setMerchantCode(String merchantCode) {
        this.mMerchantCode = merchantCode;
    }


    public void enable() {
        WestoreApplication.getWestoreApplication().setRunningInForeground(true);
    }

    public String getMerchantCode() {
        return mMerchantCode;
    }

    public void unregisterListener(TrolleyListener listener) {
        if (listeners != null) {
            // ArrayList.remove(Object) removes only the first occurrence of a listener registered
            // more than once.
            listeners.remove(listener);
        }
    }

    public void notifyTrolleyEvent(int changeType) {
        // A null source means an UPDATE here reaches every listener.
        notifyTrolleyChanged(changeType, null);
    }

    /**
     * 数据维度的通知
     *
     * @param changed 变更源
     */
    public void notifyDataChanged(TrolleyListener changed) {
        if (listeners != null) {
            // Null entries and the source are skipped, and each other listener receives the source
            // so it can tell where the change came from.
            for (int i = 0; i < listeners.size(); i++) {
                TrolleyListener listener = listeners.get(i);
                if (listener != null && listener != changed) {
                    listener.onTrolleyDataChanged(changed);
                }
            }
        }
    }

    /**
     * Only one slot exists: a later setCartUpdateListener replaces the earlier listener.
     */
    public interface CartUpdateListener {
        void onCartUpdate();
    }
}
