package cn.fenvonix.westore.ui.home.brand.utils;

import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Holds the state for adding one goods item to the cart. The behaviour lives in native methods.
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

    private native void a(GoodsDetailEntity entity);

    @Override
    public native void onSuccess(SecureModel request, Object response);

    @Override
    public native void onFailure(SecureModel request, VolleyError e);

    private native boolean T(List<SKUEntity> skus);

    public native void deInit();

    private native void g(long goodsId, long storeId);

    public native void ar(long goodsId);

    /**
     * Receives a single boolean outcome. The handler keeps one such listener in parentHandler.
     */
    public interface CartCallback {
        public void onResult(boolean result);
    }

    private native void KD();

    public native void a(CartCallback callback);

    // 供 AddCartItemCallback 和 CartSkuActionListener 使用
    public static void doReload(CartAddHandler handler) {
        // A static bridge, because KD is private and the callers are separate classes.
        handler.KD();
    }

    /**
     * Forwards the arguments to b unchanged. userId and token are whatever the caller read,
     * including defaults.
     */
    public static void addToCart(CartAddHandler handler, long userId, String token, long skuId, String goodsId, long number) {
        handler.b(userId, token, skuId, goodsId, number);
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

    private native void b(long userId, String token, long skuId, String goodsId, long number);
}
