package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.ali.fixHelper;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Holds the state for adding one goods item to the cart.
 * The static helpers below reach private members on behalf of other classes in this package.
 */
public class CartAddHandler implements ResultCallback {
    public Activity mContext;
    public long mGoodsId;

    public LoadingDialog mTHProgressDialog;
    public UserPreference mSharedPreferencesUtil;
    public CartReporter cartRequest;
    public SkuPopupWindow addCartPopup;

    public CartCallback parentHandler;

    public CartAddRequest goodsEntity;
    public GoodsDetailRequest dataLoader;

    static {
        // 注册本类 native 方法的实现
        fixHelper.fixfunc(new int[]{685, 686, 687, 688, 689, 690, 691, 692, 693, 694, 695, 696});
        // 永不成立，仅引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The preference store, reporter and loading dialog are all built from the same activity
     * before any native method can run.
     */
    public CartAddHandler(Activity context, long goodsId) {
        mContext = context;
        mGoodsId = goodsId;
        mSharedPreferencesUtil = new UserPreference(mContext);
        cartRequest = new CartReporter(mContext);
        // One dialog per handler. AddCartItemCallback dismisses this same instance on both success
        // and failure.
        mTHProgressDialog = LoadingDialog.create(context);
    }

    /**
     * Goods whose SKUs carry specs open the SKU popup; other goods go into the cart at once with
     * their first SKU and the minimum purchase number, when that SKU has stock.
     */
    private void onGoodsLoaded(GoodsDetailEntity entity) {
        if (entity == null || entity.getGoods() == null) {
            return;
        }
        GoodsDetailEntity.GoodsDetail goods = entity.getGoods();
        cartRequest.setGoodsDetail(goods);
        List<SKUEntity> skus = goods.getSku();
        if (hasSpecs(skus)) {
            addCartPopup = new SkuPopupWindow(mContext);
            addCartPopup.setListener(new CartSkuActionListener(this));
            addCartPopup.bindGoods(entity);
            addCartPopup.showAt(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        } else if (skus != null && !skus.isEmpty()) {
            if (skus.get(0).getSku_num() > 0 && goods.getLimit_buy_max_number() >= 1) {
                long number = goods.getLimit_buy_min_number() > 1 ? goods.getLimit_buy_min_number() : 1;
                sendAddToCart(mSharedPreferencesUtil.getLong("user_idv2", 0L), mSharedPreferencesUtil.getString("access_tokenv2", ""),
                        goods.getGoods_id(), skus.get(0).getSku_code(), number);
            } else {
                ThToast.showWarning(mContext, R.string.goods_not_enough);
            }
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        mTHProgressDialog.dismiss();
        if (((BaseEntity) response).getCode() != 200) {
            ThToast.showText(mContext, ((BaseEntity) response).getMessage());
            return;
        }
        if (request == dataLoader) {
            onGoodsLoaded((GoodsDetailEntity) response);
        } else if (request == goodsEntity) {
            onAddedToCart();
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError e) {
        mTHProgressDialog.dismiss();
        if (e instanceof NoConnectionError) {
            ThToast.showErrorMessage(mContext, R.string.no_network_hint);
        }
        if (parentHandler != null) {
            parentHandler.onResult(false);
        }
    }

    /** Whether any SKU carries spec data, so that the user has to pick one. */
    private boolean hasSpecs(List<SKUEntity> skus) {
        if (skus == null) {
            return false;
        }
        for (SKUEntity sku : skus) {
            if (!TextUtils.isEmpty(sku.getSkuspec_data())) {
                return true;
            }
        }
        return false;
    }

    public void deInit() {
        if (addCartPopup != null && addCartPopup.isShowing()) {
            addCartPopup.dismiss();
        }
        mTHProgressDialog.dismiss();
        parentHandler = null;
    }

    private void loadGoods(long goodsId, long storeId) {
        dataLoader = new GoodsDetailRequest(this, goodsId, storeId);
        dataLoader.buildRequest();
        mTHProgressDialog.show();
    }

    /** Loads the goods, then adds it to the cart (through the SKU popup when it has specs). */
    public void addGoods(long goodsId) {
        mGoodsId = goodsId;
        loadGoods(goodsId, mSharedPreferencesUtil.getLong("user_idv2", 0L));
    }

    /**
     * Receives a single boolean outcome. The handler keeps one such listener in parentHandler.
     */
    public interface CartCallback {
        public void onResult(boolean result);
    }

    /** The goods is in the cart: the user is told, the add is reported and the listener hears of it. */
    private void onAddedToCart() {
        ThToast.showSuccessMessage(mContext, R.string.trolley_add_success);
        cartRequest.start();
        if (parentHandler != null) {
            parentHandler.onResult(true);
        }
    }

    public void setCartCallback(CartCallback callback) {
        parentHandler = callback;
    }

    // 供 AddCartItemCallback 和 CartSkuActionListener 使用
    public static void doReload(CartAddHandler handler) {
        // A static bridge, because onAddedToCart is private and the callers are separate classes.
        handler.onAddedToCart();
    }

    /**
     * Forwards the arguments to sendAddToCart unchanged. userId and token are whatever the caller read,
     * including defaults.
     */
    public static void addToCart(CartAddHandler handler, long userId, String token, long skuId, String goodsId, long number) {
        handler.sendAddToCart(userId, token, skuId, goodsId, number);
    }

    public static LoadingDialog getProgressDialog(CartAddHandler handler) {
        return handler.mTHProgressDialog;
    }

    public static Activity getContext(CartAddHandler handler) {
        return handler.mContext;
    }

    public static UserPreference getPreference(CartAddHandler handler) {
        return handler.mSharedPreferencesUtil;
    }

    /** Sends the add (goods id, SKU code, number); in the foreground through the store-cart request. */
    private void sendAddToCart(long userId, String token, long skuId, String goodsId, long number) {
        if (goodsId == null) {
            return;
        }
        cartRequest.setSkuCode(goodsId);
        cartRequest.setGoodsCount(number);
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            new AddCartItemRequest(skuId, goodsId, number, userId, token, new AddCartItemCallback(this)).buildRequest();
        } else {
            goodsEntity = new CartAddRequest(this);
            goodsEntity.addItem(userId, token, skuId, goodsId, number);
            goodsEntity.buildRequest();
        }
        mTHProgressDialog.show();
    }
}
