/*
 * Shows one goods item inside a two-page vertical layout whose first page holds the GoodsFragment
 * found at R.id.frag_goods, and turns bottom-bar clicks into cart, buy-now, points-exchange,
 * follow, shop and contact actions. Login state (userId, accessToken) is read from UserPreference
 * in doInitData and onRestart, and every request-building method reads those two fields. The
 * goodsType extra chooses between plain cart adding and a points-exchange chain: an integral check
 * request followed by a split-order request, with exchangeAllowed blocking re-entry while it runs.
 * Follow, unfollow and mall cart requests report to the inherited onSuccess/onFailure, which
 * compare the reported request with the stored field to pick a reaction, while store cart adds and
 * exchange requests carry their own callbacks. In store mode SharedTrolley is enabled before
 * creation, its updates drive the fragment's quantity controller, and it is reset on destroy when
 * the app is not running in the foreground.
 */
package cn.fenvonix.westore.ui.home.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.sdk.analytics.event.FollowGoodsEvent;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.daojia.SharedTrolley;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.credit.SplitOrderRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.models.favorites.FavoriteAddRequest;
import cn.fenvonix.westore.models.favorites.FavoriteCancelRequest;
import cn.fenvonix.westore.ui.home.brand.BrandDetailActivity;
import cn.fenvonix.westore.ui.home.credit.AOrderCreditCheck;
import cn.fenvonix.westore.ui.home.goods.adapter.VerticalPagerAdapter;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragment;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsParamFragment;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsWebDescFragment;
import cn.fenvonix.westore.ui.home.goods.fragment.follow.FollowListener;
import cn.fenvonix.westore.ui.home.goods.utils.IntentTaskLauncher;
import cn.fenvonix.westore.ui.home.goods.widget.VerticalDrawableLayout;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.FollowView;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Vector;

/**
 * 商品页面
 */
public class GoodsDetailsActivity extends THDaojiaFrameActivity implements View.OnClickListener,
        SharedTrolley.CartUpdateListener, FollowListener, VerticalDrawableLayout.OnPageChangeListener, FollowView.FollowStateListener {
    /**
     * Long extra holding the goods id; onCartUpdate reads it with default 0 and treats 0 as
     * absent, falling back to the id in the fragment's loaded detail.
     */
    public static final String GOODS_ID = "goodsId";

    public static final String TAG = "GoodsDetailsActivity";
    /**
     * Extra written by start(Context, String) in place of a goods id, carrying a raw request
     * parameter string for the page.
     */
    public static final String GOODS_REQUEST_PARAM = "requestParam";
    public static final String GOODS_DETAIL = "goodsDetail";
    /**
     * Int extra read by init() into goodsType; a missing extra gives TYPE_GOODS.
     */
    public static final String INTENT_GOODS_TYPE = "goods_type";
    /**
     * TYPE_GOODS keeps the exchange bar hidden, any other type shows it and hides the status bar
     * and cart in updateTitleBarState, and TYPE_GOODS_CREDIT also routes the SKU popup's add
     * action to points exchange.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_GOODS_CREDIT = 2;
    public static final int TYPE_GOODS_SHARE = 3;
    /**
     * Selectors for setStatuHideItem: GOODS_SHOP targets shopLayout and GOODS_TEL targets
     * telLayout.
     */
    public static final int GOODS_SHOP = 1;
    public static final int GOODS_TEL = 2;

    /**
     * Boolean extra written by buildIntent; isDaojiaMode reads it to decide whether SharedTrolley
     * is enabled in onCreate and reset in onDestroy.
     */
    public static final String DAOJIA_MODE_KEY = "KEY_DAOJIA_MODE";

    /**
     * Cleared once an integral check request is sent and set back on each failure or completion
     * path of the exchange chain, so the credit popup's add action is ignored while a chain is
     * still running.
     */
    public boolean exchangeAllowed = true;

    /**
     * A new window is made on every showSkuPopupWithPrice call; the exchange click checks this
     * field so it does not open a second popup while one is showing.
     */
    public SkuPopupWindow skuPopup;

    public VerticalDrawableLayout viewPager;
    public TextView followText;
    public FollowView followView;
    /**
     * The three stored requests let onSuccess/onFailure tell, by object identity, which request a
     * shared callback belongs to, and let cancelRequests stop them on destroy.
     */
    public CartAddRequest trolleyRequest;
    public FavoriteAddRequest followRequest;
    public FavoriteCancelRequest unfollowRequest;
    /**
     * Created in doInitView; requestFollow and requestUnfollow treat it being shown as a busy flag
     * and send nothing while it is visible.
     */
    public LoadingDialog mTHProgressDialog;
    public ViewGroup cartLayout;
    public ViewGroup shopLayout;
    public ViewGroup telLayout;
    public ViewGroup exchangeLayout;
    public ViewGroup productStatusLayout;
    public TextView trolleyNumText;
    public ViewGroup tipLayout;
    public View trolleyButton;
    public Button exchangeButton;
    public View buyNowButton;
    public RelativeLayout loadErrorLayout;
    public Button reloadButton;
    public UserPreference mSharedPreferencesUtil;
    /**
     * Created in onCreate; addToTrolley and the popup fill it with goods detail, count and SKU
     * code, and onAddToTrolleySuccess starts it after a cart add succeeds.
     */
    public CartReporter trolleyHelper;
    /**
     * needsLogin treats a userId of 0 or a null token as logged out; loadUserSession defaults them
     * to 0 and an empty string.
     */
    public long userId;
    public String accessToken;

    public int goodsType = TYPE_GOODS;
    /**
     * Stays null until addToFavorite stores the fragment here; from then on follow and unfollow
     * results animate through the fragment instead of this activity's own onFollow/onCancelFollow.
     */
    public FollowListener favoriteListener;

    /**
     * A store source (isHome true) shows the cart and hides the status bar, and any other source
     * does the reverse. The title bar then gets the page URL host + "/goods/detail/" + id +
     * ".html", so id 42 gives ".../goods/detail/42.html". The goods-type check runs last, so for
     * credit or share goods it overrides the source choice by showing the exchange bar and hiding
     * the status bar and cart.
     */
    private void updateTitleBarState(boolean isHome, GoodsDetailEntity.GoodsDetail data) {
        if (isHome) {
            if (getTitleBarFragment() != null) {
                getTitleBarFragment().setData(TitleBarFragment.STATE_ENV.STATE_HOME);
            }
            productStatusLayout.setVisibility(View.GONE);
            setCartVisible(View.VISIBLE);
        } else {
            if (getTitleBarFragment() != null) {
                getTitleBarFragment().setData(TitleBarFragment.STATE_ENV.STATE_NOT_HOME);
            }
            setCartVisible(View.GONE);
            productStatusLayout.setVisibility(View.VISIBLE);
        }

        // The title bar receives the goods detail, the page URL and this class name only when both
        // the fragment and the data are present.
        if (getTitleBarFragment() != null && data != null) {
            String mobileHost = ApiEndpoints.getMobileHost();
            String urlStart = mobileHost + "/goods/detail/";
            String url = urlStart + data.getGoods_id();
            String suffix = ".html";
            url = url + suffix;
            TitleBarFragment.GoodsInfo info = new TitleBarFragment.GoodsInfo();
            info.sourceCode = url;
            info.sourceExtra = getClass().getName();
            info.goodsDetail = data;
            getTitleBarFragment().setData(info);
        }
        if (goodsType == TYPE_GOODS) {
            exchangeLayout.setVisibility(View.GONE);
        } else {
            exchangeLayout.setVisibility(View.VISIBLE);
            productStatusLayout.setVisibility(View.GONE);
            setCartVisible(View.GONE);
        }
    }

    // 数量控制
    public TrolleyNumManager.TrolleyNumListener trolleyNumListener2 = new TrolleyNumManager.TrolleyNumListener() {
        @Override
        public void onTrolleyNumChange(int pageSize, int loadedCount) {
            doMessageNum(pageSize, loadedCount);
        }
    };

    /**
     * 更新数量显示
     *
     * @param cartNum 数量显示
     */
    public synchronized void updateCartNum(int cartNum) {
        CartUtils.showRedPoint(cartNum, trolleyNumText);
    }

    /**
     * 取消所有请求
     */
    private void cancelRequests() {
        if (trolleyRequest != null) {
            trolleyRequest.cancel();
        }
        if (followRequest != null) {
            followRequest.cancel();
        }
        if (unfollowRequest != null) {
            unfollowRequest.cancel();
        }
    }

    /***
     * 将商品成功添加到购物车之后
     */
    private void onAddToTrolleySuccess() {
        ThToast.showSuccessMessage(mContext, R.string.trolley_add_success);
        MobclickAgent.onEvent(this, getString(R.string.umeng_action_shopcat));
        trolleyHelper.setTraceNumber(traceNumber());
        trolleyHelper.start();
    }

    /**
     * 打开购物车
     */
    private void openTrolley() {
        Intent intent = new Intent(this, TrolleyActivity.class);
        startActivity(intent);
    }

    /**
     * 是否是到家相关activity
     *
     * @return ture if is daojia activity, or return false
     */
    private boolean isDaojiaMode() {
        return getIntent().hasExtra(DAOJIA_MODE_KEY)
                ? getIntent().getBooleanExtra(DAOJIA_MODE_KEY, false) : false;
    }

    /**
     * 判断登陆
     */
    private boolean needsLogin() {
        return accessToken == null || userId == 0;
    }

    /**
     * Runs from doInitData and onRestart, so a login made in UserLoginActivity is seen when the
     * user comes back to this page.
     */
    private void loadUserSession() {
        mSharedPreferencesUtil = new UserPreference(this);
        userId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
        accessToken = mSharedPreferencesUtil.getString("access_tokenv2", "");
    }

    /**
     * Used when a follow response returns a non-200 code: it restores the fragment's goods-visible
     * flag, which handleFollowClick cleared as a busy guard, and plays the follow animation with
     * false so the view ends unfollowed.
     */
    private void resetFollowState() {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            contentFragment.setGoodsVisible(true);
            setFollowedState(false);
        }
    }

    /**
     * The animation goes to the registered fragment listener if there is one, otherwise to this
     * activity's followView. On success the loaded detail is marked is_favorited 1 so the next
     * click unfollows, the guard flag is restored, and a follow analytics event is sent with a
     * code distinct from the unfollow event's.
     */
    private void setFollowedState(boolean isSuc) {
        if (favoriteListener != null) {
            favoriteListener.onFollow(isSuc);
        } else {
            onFollow(isSuc);
        }
        if (isSuc) {
            GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
            if (contentFragment != null) {
                GoodsDetailEntity.GoodsDetail data = contentFragment.getGoodsDetailData();
                data.setIs_favorited(1);
                MobclickAgent.onEvent(this, getString(R.string.umeng_action_favorite));
                contentFragment.setGoodsVisible(true);
                FollowGoodsEvent event = new FollowGoodsEvent(2001);
                AnalyticsFacade.trackEvent(this, fillFollowEvent(contentFragment.getGoodsDetailData(), event));
            }
        }
    }

    /**
     * Always animates to the unfollowed state, then sets is_favorited 0 on the fragment's detail
     * so the next click sends a follow request, and sends the unfollow analytics event.
     */
    private void onUnfollowSuccess() {
        if (favoriteListener != null) {
            favoriteListener.onCancelFollow(true);
        } else {
            onCancelFollow(true);
        }
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            GoodsDetailEntity.GoodsDetail data = contentFragment.getGoodsDetailData();
            data.setIs_favorited(0);
            FollowGoodsEvent event = new FollowGoodsEvent(2002);
            AnalyticsFacade.trackEvent(this, fillFollowEvent(contentFragment.getGoodsDetailData(), event));
        }
    }

    /**
     * 收藏商品
     */
    private void requestFollow(long goodsId) {
        if (mTHProgressDialog != null && !mTHProgressDialog.isShowing()) {
            mTHProgressDialog.show();
            followRequest = new FavoriteAddRequest(this);
            followRequest.addFavorite(userId, accessToken, goodsId);
            followRequest.buildRequest();
        }
    }

    /**
     * Same busy guard as requestFollow; the result is matched in onSuccess by unfollowRequest and
     * leads to onUnfollowSuccess.
     */
    private void requestUnfollow(long goodsId) {
        if (mTHProgressDialog != null && !mTHProgressDialog.isShowing()) {
            mTHProgressDialog.show();
            unfollowRequest = new FavoriteCancelRequest(this);
            unfollowRequest.cancelFavorite(userId, accessToken, goodsId);
            unfollowRequest.buildRequest();
        }
    }

    /**
     * 构建启动当前Activity的Intent
     *
     * @param context
     */
    private static Intent buildIntent(Context context) {
        return buildIntent(context, false);
    }


    /**
     * 启动商品详情页面
     *
     * @param context      上下文
     * @param goodsId      商品ID
     * @param goodsType    商品类型
     * @param isStoreGoods 是否为到家模式
     * @return Intent
     */
    @NonNull
    public static Intent buildIntent(Context context, long goodsId, int goodsType, boolean isStoreGoods) {
        Intent intent = buildIntent(context, isStoreGoods);
        // 商品或积分
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(INTENT_GOODS_TYPE, goodsType);
        return intent;
    }

    /**
     * @param context
     * @param isStoreGoods 是否为到家模式
     * @return
     */
    @NonNull
    private static Intent buildIntent(Context context, boolean isStoreGoods) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        if (context instanceof Activity) {
            Intent aIntent = ((Activity) context).getIntent();
            if (aIntent != null) {
                String trace = aIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(trace)) {
                    intent.putExtra("trace_number", trace);
                }
            }
        }
        // 到家模式
        intent.putExtra(DAOJIA_MODE_KEY, isStoreGoods);
        return intent;
    }

    /**
     * Shows the not-logged-in toast and opens the login screen; the current action is not resumed
     * afterwards.
     */
    private void cueThenLogin() {
        ThToast.makeTextById(this, R.string.no_login, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }


    /**
     * Reads goodsType from the current intent, so after onNewIntent the type follows the new
     * intent. Only the hide case is handled here; showing the exchange bar for other types happens
     * in updateTitleBarState.
     */
    private void init() {
        if (getIntent() != null) {
            goodsType = getIntent().getIntExtra(INTENT_GOODS_TYPE, TYPE_GOODS);
        }
        if (goodsType == TYPE_GOODS) {
            exchangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True as soon as any SKU has non-empty spec data; a null or spec-less list returns false, and
     * addToTrolley then adds the first SKU directly without a popup.
     */
    private boolean hasSkuSpec(List<SKUEntity> skuList) {
        if (skuList != null) {
            for (SKUEntity sku : skuList) {
                if (!TextUtils.isEmpty(sku.getSkuspec_data())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Passes -1 as score, which showSkuPopupWithPrice reads as having no points price.
     */
    private void showSkuPopup(final GoodsDetailEntity.GoodsDetail goodsDetail, Bitmap img, boolean isBuyAction, final long areaId) {
        showSkuPopupWithPrice(goodsDetail, img, isBuyAction, areaId, -1);
    }

    /**
     * A score of 0 or more is handed to the popup as the points price, and -1 leaves it unset. The
     * popup's add action branches on goodsType: TYPE_GOODS adds to the cart, TYPE_GOODS_CREDIT
     * runs the points exchange when logged in and not already running, and other types send
     * nothing. The buy action goes straight to order checking.
     */
    private void showSkuPopupWithPrice(final GoodsDetailEntity.GoodsDetail goodsDetail, Bitmap img, boolean isBuyAction, final long areaId, double score) {
        skuPopup = new SkuPopupWindow(this, goodsType);
        skuPopup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String skuCode, long quantity) {
                // Count and SKU are stored on the reporter before the request, so they are in
                // place when onAddToTrolleySuccess starts it.
                trolleyHelper.setGoodsCount(quantity);
                trolleyHelper.setSkuCode(skuCode);
                if (goodsType == TYPE_GOODS) {
                    // The last argument picks the store cart request: true when the app reports
                    // running in the foreground or the goods source is exactly "store".
                    submitTrolleyAdd(userId, accessToken, goodsId, skuCode, quantity,
                            WestoreApplication.getWestoreApplication().isRunningInForeground() || isStoreSource(goodsDetail));
                } else if (goodsType == TYPE_GOODS_CREDIT) {
                    if (needsLogin()) {
                        cueThenLogin();
                    } else if (exchangeAllowed) {
                        // The unit points price is parsed from the first SKU's sale_integral
                        // string, whichever SKU the popup has selected.
                        float score = Float.parseFloat(goodsDetail.getSku().get(0).getSale_integral());
                        exchangeByScore(goodsId, skuCode, score, quantity, areaId);
                    }
                }
                // After any add action the fragment's price is refreshed from the SKU the popup
                // currently has selected.
                SKUEntity selectedSKU = skuPopup.getCurrentSku();
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    contentFragment.updatePriceBySku(selectedSKU);
                }
            }

            @Override
            public void onBuyNow(long goodsId, String skuCode, long quantity) {
                if (needsLogin()) {
                    cueThenLogin();
                } else {
                    GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                    if (contentFragment != null) {
                        GoodsDetailEntity.GoodsDetail detail = contentFragment.getGoodsDetailData();
                        if (detail != null) {
                            Vector<TrolleyGoodsEntity> mGoodsList = new Vector<>();
                            TrolleyGoodsEntity goodsEntity = new TrolleyGoodsEntity();
                            goodsEntity.setSelected_sku_code(skuCode);
                            goodsEntity.setQuantity(quantity);
                            goodsEntity.setGoods_id(goodsId);
                            goodsEntity.setGoods_name(detail.getGoods_name());
                            goodsEntity.setSource(detail.getSource());
                            goodsEntity.setLimit_buy_max_number(detail.getLimit_buy_max_number());
                            goodsEntity.setLimit_buy_min_number(detail.getLimit_buy_min_number());
                            goodsEntity.setSku(detail.getSku());
                            mGoodsList.add(goodsEntity);
                            
                            RebateEntity entity = contentFragment.getRebateEntity();
                            if (entity != null) {
                                // Rebate info is passed only when both agent user id and rebate
                                // type are non-empty, as "quantity_type_agent"; quantity 2, type
                                // "a" and agent "9" give "2_a_9".
                                if (!TextUtils.isEmpty(entity.getAgent_user_id()) && !TextUtils.isEmpty(entity.getRebate_type())) {
                                    // 退还信息
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(quantity).append("_").append(entity.getRebate_type()).append("_").append(entity.getAgent_user_id());
                                    OrderCheckActivity.startWithShareRebate(mContext, mGoodsList, 0, sb.toString());
                                } else {
                                    OrderCheckActivity.start(mContext, mGoodsList, 0);
                                }
                            } else {
                                OrderCheckActivity.start(mContext, mGoodsList, 0);
                            }
                        }
                    }
                }
            }
        });
        skuPopup.setGoodsImage(img);
        skuPopup.setGoodsDetail(goodsDetail);
        // -1 is the no-score sentinel from showSkuPopup and addToTrolley, so only real points
        // prices reach the popup.
        if (score >= 0) {
            skuPopup.setScore(score);
        }

        if (!skuPopup.isShowing()) {
            skuPopup.showAt(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, isBuyAction);
        }
    }

    /**
     * Does nothing unless goodsType is TYPE_GOODS_CREDIT. The dialog is shown and exchangeAllowed
     * cleared right after the request is built. On success the balance is compared with score ×
     * quantity: a unit price of 150 and quantity 3 need 450, so a balance of 400 disables the
     * button with a shortage label, while 450 or more moves on to createSplitOrder, which keeps
     * the dialog and flag until its own callback ends.
     */
    private void exchangeByScore(final long goodsId, final String skuCode, final float score, final long quantity, final long areaId) {
        if (goodsType == TYPE_GOODS_CREDIT) {
            final IntegralCardRequest create = new IntegralCardRequest(
                    new ResponseCallback<IntegralCardRequest, MyIntegral>() {

                        @Override
                        public void onFailure(IntegralCardRequest request, VolleyError e) {
                            mTHProgressDialog.dismiss();
                            exchangeAllowed = true;
                            ThToast.makeText(GoodsDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(IntegralCardRequest request, MyIntegral response) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    float totalScore = score * quantity;
                                    if (response.getIntegral() >= totalScore) {
                                        createSplitOrder(goodsId, skuCode, quantity, areaId);
                                    } else {
                                        exchangeButton.setText("积分不足");
                                        disableExchangeByScore();
                                        mTHProgressDialog.dismiss();
                                        exchangeAllowed = true;
                                    }
                                } else {
                                    mTHProgressDialog.dismiss();
                                    exchangeAllowed = true;
                                    // An unsuccessful response is wrapped in ResponseError and
                                    // passed to onFailure so its message is shown as a toast.
                                    onFailure(request, new ResponseError(response));
                                }
                            }

                        }
                    });
            create.buildRequest();
            mTHProgressDialog.show();
            exchangeAllowed = false;
        }
    }

    /**
     * Second step of the exchange chain. A successful response opens AOrderCreditCheck with the
     * split order, an unsuccessful one goes through onFailure, and every path that reaches the end
     * dismisses the dialog and allows exchange again.
     */
    private void createSplitOrder(final long goodsId, final String skuCode, final long quantity, final long areaId) {
        final SplitOrderRequest splitOrderRequest = new SplitOrderRequest(goodsId, skuCode, quantity, areaId,
                new ResponseCallback<SplitOrderRequest, SplitOrderEntity>() {

                    @Override
                    public void onFailure(SplitOrderRequest request, VolleyError e) {
                        mTHProgressDialog.dismiss();
                        exchangeAllowed = true;
                    }

                    @Override
                    public void onSuccess(SplitOrderRequest request, SplitOrderEntity response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                AOrderCreditCheck.start(GoodsDetailsActivity.this, response);
                            } else {
                                onFailure(request, new ResponseError(response));
                            }
                        }
                        mTHProgressDialog.dismiss();
                        exchangeAllowed = true;
                    }
                });
        splitOrderRequest.buildRequest();
    }

    /**
     * A null SKU code does nothing. For non-credit goods, isDaojia chooses between two cart
     * requests. The store request has its own callback, which shows only ResponseError messages
     * and runs onAddToTrolleySuccess on success. The mall request uses this activity as callback,
     * so its result arrives in onSuccess matched by trolleyRequest.
     */
    private void submitTrolleyAdd(long userId, String accessToken, final long goodsId, final String skuCode, long quantity, boolean isDaojia) {
        if (skuCode != null) {
            mTHProgressDialog.show();
            if (goodsType != TYPE_GOODS_CREDIT) {
                if (isDaojia) {
                    new AddCartItemRequest(goodsId, skuCode, quantity, userId, accessToken, new RequestCallback<AddCartItemRequest, BaseEntity>() {
                        @Override
                        public void onStart(AddCartItemRequest request) {

                        }

                        @Override
                        public void onFailure(AddCartItemRequest request, VolleyError e) {
                            if (e instanceof ResponseError) {
                                ThToast.showError(GoodsDetailsActivity.this, e.getMessage());
                            }
                            mTHProgressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(AddCartItemRequest request, BaseEntity response) {
                            onAddToTrolleySuccess();
                            mTHProgressDialog.dismiss();
                        }
                    }).buildRequest();
                } else {
                    trolleyRequest = new CartAddRequest(this);
                    trolleyRequest.addItem(userId, accessToken, goodsId, skuCode, quantity);
                    GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                    if (contentFragment != null) {
                        RebateEntity entity = contentFragment.getRebateEntity();
                        // Share rebate parameters are attached only when the fragment's rebate has
                        // both a type and an agent user id, the same rule onBuyNow uses.
                        if (entity != null && !TextUtils.isEmpty(entity.getAgent_user_id()) && !TextUtils.isEmpty(entity.getRebate_type())) {
                            trolleyRequest.addParam("from_type", entity.getRebate_type());
                            trolleyRequest.addParam("share_user", entity.getAgent_user_id());
                        }
                        // The mall request is sent only when the goods fragment is found.
                        trolleyRequest.buildRequest();
                    }
                }
            }
        }
    }

    public void setExchangeButtonEnable(boolean enabeld) {
        exchangeButton.setEnabled(enabeld);
    }

    public void setExchangeButtonText(String text) {
        exchangeButton.setText(text);
    }

    public void setExchangeButtonVisible(boolean visible) {
        exchangeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exact, case-sensitive match with "store"; a null or empty source is false.
     */
    public boolean isStoreSource(GoodsDetailEntity.GoodsDetail detail) {
        String source = detail.getSource();
        return !TextUtils.isEmpty(source) && source.compareTo("store") == 0;
    }

    /**
     * Toggles follow state for loaded goods. Already-followed goods (is_favorited 1) get an
     * unfollow request. Otherwise a follow is sent only while the fragment's goods-visible flag is
     * true; that flag is cleared before sending and restored by success, a non-200 code or a
     * failure, so repeated taps send only one follow at a time.
     */
    private void handleFollowClick(GoodsDetailEntity.GoodsDetail goodsDetail, GoodsFragment contentFragment) {
        if (goodsDetail != null) {
            Log.d(TAG, "follow: " + getIntentKw());
            long goodsId = goodsDetail.getGoods_id();
            if (needsLogin()) {
                cueThenLogin();
            } else {
                if (goodsDetail.getIs_favorited() == 1) {
                    requestUnfollow(goodsId);
                } else {
                    if (contentFragment.isGoodsVisible()) {
                        if (favoriteListener != null) {
                            favoriteListener.onStartFollow();
                        } else {
                            onStartFollow();
                        }
                        contentFragment.setGoodsVisible(false);
                        requestFollow(goodsId);
                    }
                }
            }
        }
    }

    /**
     * Restores the exchange button to enabled with its default label, undoing the shortage state
     * set in exchangeByScore.
     */
    public void initExchangeButton() {
        setExchangeButtonEnable(true);
        setExchangeButtonText(getString(R.string.goods_exchange));
    }

    public void disableExchangeByScore() {
        setExchangeButtonEnable(false);
    }

    /**
     * Fills the event only when data is non-null, otherwise returns it unchanged. The uid is read
     * again from preferences instead of the userId field, so a missing value gives "0". SKU code
     * and image come from the first SKU and its first image, each only when present.
     */
    private FollowGoodsEvent fillFollowEvent(GoodsDetailEntity.GoodsDetail data, FollowGoodsEvent event) {
        if (data != null) {
            event.setId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
            event.setUid("" + new UserPreference(this).getLong("user_idv2", Long.valueOf(0L)));
            event.setGoodsId(data.getSourceId());
            event.setGoodsName(data.getGoods_name());
            if (data.getSku() != null && !data.getSku().isEmpty()) {
                SKUEntity sku = data.getSku().get(0);
                if (sku != null) {
                    event.setGoodsSkuCode(sku.getSku_code());
                    List<String> images = sku.getImages();
                    if (images != null && !images.isEmpty()) {
                        event.setGoodsImage(images.get(0));
                    }
                }
            }
            Merchant merchant = data.getMerchant();
            if (merchant != null) {
                event.setMerchantId(merchant.getMerchantId());
            }
            event.setTraceNumber(traceNumber());
        }
        return event;
    }

    /**
     * Only this request and result code pair moves the layout to the second page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1140 && resultCode == 1137) {
            pageDown();
        }
    }

    /**
     * Leaves search mode in the title bar, reloads the login session and lets the fragment refresh
     * itself when the user returns.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (getTitleBarFragment() != null) {
            ((TitleBarFragment) getTitleBarFragment()).exitSearchMode();
        }
        loadUserSession();
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            contentFragment.onRestart();
        }
    }

    /**
     * Paired with onResume so the cart count listener is registered only while the page is in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        TrolleyNumManager.getInstance().removeListener(trolleyNumListener2);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrolleyNumManager.getInstance().addListener(trolleyNumListener2);
        updateCartNum(ApiEndpoints.CounterState.mallCartCount);
    }

    /**
     * The reload button asks the fragment to reload its goods; changeUIModel then switches between
     * this error layout and the content.
     */
    private void initErrorView() {
        loadErrorLayout = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    contentFragment.reloadGoods();
                }
            }
        });
    }

    /**
     * Success shows the pager and the buy bar and hides the error layout, and failure does the
     * reverse. The two buy-bar views are looked up each time and skipped if the layout lacks them.
     */
    public void changeUIModel(boolean successed) {
        if (successed) {
            loadErrorLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            View goodsBuy = findViewById(R.id.goods_buy_lin);
            if (goodsBuy != null) {
                goodsBuy.setVisibility(View.VISIBLE);
            }
            View goodsBuyLine = findViewById(R.id.goods_buy_line);
            if (goodsBuyLine != null) {
                goodsBuyLine.setVisibility(View.VISIBLE);
            }
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            View goodsBuy = findViewById(R.id.goods_buy_lin);
            if (goodsBuy != null) {
                goodsBuy.setVisibility(View.GONE);
            }
            View goodsBuyLine = findViewById(R.id.goods_buy_line);
            if (goodsBuyLine != null) {
                goodsBuyLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skipped until doInitView has bound trolleyNumText; only the first count is shown.
     */
    public void doMessageNum(int pageSize, int cartnum) {
        if (trolleyNumText != null) {
            updateCartNum(pageSize);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_product_details;
    }

    /**
     * Runs on first setup and again from onNewIntent: leaves search mode, moves the pager back to
     * its first page, reloads the session and reads the goods type.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        if (getTitleBarFragment() != null) {
            ((TitleBarFragment) getTitleBarFragment()).exitSearchMode();
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        loadUserSession();
        init();
    }

    /**
     * The pager starts invisible and becomes visible through changeUIModel once loading succeeds.
     * The exchange and status bars also start hidden until the goods source and type are known.
     */
    @Override
    public void doInitView() {
        super.doInitView();
        setTitleBarTitle(R.string.goods_detail_title);
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);
        viewPager = (VerticalDrawableLayout) findViewById(R.id.viewpager);
        viewPager.setAdapter(new VerticalPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        viewPager.setVisibility(View.INVISIBLE);
        cartLayout = (ViewGroup) findViewById(R.id.ll_cart);
        shopLayout = (ViewGroup) findViewById(R.id.ll_shop);
        telLayout = (ViewGroup) findViewById(R.id.ll_tel);
        cartLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        telLayout.setVisibility(View.GONE);

        productStatusLayout = (ViewGroup) findViewById(R.id.product_status);

        exchangeLayout = (ViewGroup) findViewById(R.id.ll_exchange);
        exchangeLayout.setVisibility(View.GONE);
        exchangeButton = (Button) findViewById(R.id.bt_exchange);
        exchangeButton.setOnClickListener(this);
        productStatusLayout.setVisibility(View.GONE);

        trolleyNumText = (TextView) productStatusLayout.findViewById(R.id.trollay_num);
        trolleyButton = findViewById(R.id.goods_detail_trolley_bu);
        buyNowButton = findViewById(R.id.goods_detail_trolley_buy_now);
        tipLayout = (ViewGroup) findViewById(R.id.rl_tip);
        //收藏按钮
        followView = (FollowView) productStatusLayout.findViewById(R.id.follow_view);
        followView.setOnClickListener(this);
        //收藏布局
        ViewGroup parent = (ViewGroup) followView.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followView.performClick();
            }
        });
        followText = (TextView) productStatusLayout.findViewById(R.id.tv_follow);
        //加入购物车
        trolleyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    GoodsDetailEntity.GoodsDetail detailEntity = contentFragment.getGoodsDetailData();
                    addToTrolley(detailEntity, contentFragment.getShareBitmap(),
                            contentFragment.getSelectedAreaId());
                }
            }
        });
        // Runs after trolleyNumText is bound so the badge starts from the stored mall count.
        doMessageNum(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
        //立即购买
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    GoodsDetailEntity.GoodsDetail detailEntity = contentFragment.getGoodsDetailData();
                    if (detailEntity != null) {
                        if (detailEntity.getSku() != null) {
                            // Opens the popup in buy mode with area id -1 whenever SKUs exist;
                            // buy-now works the same for every goods type.
                            showSkuPopup(detailEntity, contentFragment.getShareBitmap(), true, -1);
                        }
                    }
                }
            }
        });
        initErrorView();
    }

    /**
     * The title bar is added and, in store mode, SharedTrolley is enabled before super.onCreate
     * runs the framework's setup. The activity then registers itself as SharedTrolley's single
     * cart listener, replacing any earlier one.
     */
    @Override
    public void onCreate(Bundle bundle) {
        addTitleBar();
        if (isDaojiaMode()) {
            SharedTrolley.getInstance().enable();
        }
        super.onCreate(bundle);
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            setCartVisible(View.GONE);
        }
        trolleyHelper = new CartReporter(this);
        SharedTrolley.getInstance().setCartUpdateListener((SharedTrolley.CartUpdateListener) this);
    }


    /**
     * Called when the shared store cart changes. The goods id comes from the intent, or from the
     * loaded detail when the extra is 0. If the cart holds the goods, the quantity controller is
     * shown with its maximum set to the smaller of the selected SKU's stock and the purchase
     * limit, so stock 5 and limit 3 give 3; with no selected SKU the limit alone is used.
     * Otherwise the controller is hidden and the cart button is shown for store goods.
     */
    @Override
    public void onCartUpdate() {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        long goodsId = getIntent().getLongExtra(GOODS_ID, 0);
        if (goodsId == 0 && contentFragment.getGoodsDetailData() != null) {
            goodsId = contentFragment.getGoodsDetailData().getGoods_id();
        }
        SharedTrolley shareTrolley = SharedTrolley.getInstance();
        Cart2.Goods goods = shareTrolley.findGoods(goodsId);
        if (goods != null) {
            Log.d(TAG, "onTrolleyChanged: " + goods.getQuantity());
            if (contentFragment != null) {
                int maxPurchase = goods.getLimitBuyMaxNumber();
                if (goods.getSelectedSku() != null) {
                    maxPurchase = goods.getSelectedSku().getStockNum();
                    maxPurchase = Math.min(maxPurchase,
                            goods.getLimitBuyMaxNumber());
                }
                contentFragment.setNumberValues(goods.getQuantity(),
                        goods.getLimitBuyMinNumber(),
                        maxPurchase);
                contentFragment.setNumberControllerVisible(true);
            }
        } else {
            if (contentFragment != null) {
                contentFragment.setNumberControllerVisible(false);
                if (contentFragment.getGoodsDetailData() != null
                        && contentFragment.getPresenter().isStoreSource(
                        contentFragment.getGoodsDetailData())) {
                    contentFragment.setCartVisible(true);
                }
            }
        }

    }

    /**
     * Views are matched by identity except the exchange button, which is matched by id. An
     * exchange click opens the SKU popup with the presenter's score, and only when no popup is
     * already showing.
     */
    @Override
    public void onClick(View view) {
        if (view == cartLayout) {
            openTrolley();
        } else if (view == shopLayout) {
            startShopActivity();
        } else if (view == telLayout) {
            startTel();
        } else if (view.getId() == R.id.bt_exchange) {
            if (skuPopup == null || !skuPopup.isShowing()) {
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    GoodsDetailEntity.GoodsDetail detailEntity = contentFragment.getGoodsDetailData();
                    if (contentFragment.getPresenter().isLoggedIn()) {
                        contentFragment.getPresenter().getScore();
                    }
                    addToTrolley(detailEntity, contentFragment.getShareBitmap(),
                            contentFragment.getSelectedAreaId(), contentFragment.getPresenter().getScore());
                }
            }
        } else if (view == followView) {
            GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
            if (contentFragment != null) {
                handleFollowClick(contentFragment.getGoodsDetailData(), contentFragment);
            }
        }
    }

    /**
     * Registers the fragment as follow listener for the rest of this activity's life, then runs
     * the same toggle as a follow-view click.
     */
    public void addToFavorite(GoodsDetailEntity.GoodsDetail goodsDetail, GoodsFragment contentFragment) {
        favoriteListener = contentFragment;
        handleFollowClick(goodsDetail, contentFragment);
    }

    /**
     * The FollowView callback runs the same toggle as a direct click; the current state is read
     * from the goods data, not from the argument.
     */
    @Override
    public void onFollowStateWillChanged(boolean wasFollowed) {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            handleFollowClick(contentFragment.getGoodsDetailData(), contentFragment);
        }
    }

    /**
     * Shared result handler for the mall cart, follow and unfollow requests; the response is cast
     * to BaseEntity. A code other than 200 shows the server message and, for a follow, restores
     * the follow state and guard. A code of 200 is dispatched by matching the request object
     * against the stored fields.
     */
    @Override
    public void onSuccess(SecureModel request, Object response) {
        super.onSuccess(request, response);
        mTHProgressDialog.dismiss();
        if (((BaseEntity) response).getCode() != 200) {
            ThToast.showError(GoodsDetailsActivity.this, ((BaseEntity) response).getMessage());
            if (followRequest == request) {
                resetFollowState();
            }
        } else {
            if (trolleyRequest == request) {
                onAddToTrolleySuccess();
            } else if (followRequest == request) {
                ThToast.showSuccess(GoodsDetailsActivity.this, ((BaseEntity) response).getMessage());
                setFollowedState(true);
            } else if (unfollowRequest == request) {
                ThToast.showSuccess(GoodsDetailsActivity.this, ((BaseEntity) response).getMessage());
                onUnfollowSuccess();
            }
        }
    }

    /**
     * Uses -1 as score, meaning no points price.
     */
    public void addToTrolley(final GoodsDetailEntity.GoodsDetail goodsDetail, final Bitmap goodsImages, final long selectedAreaId) {
        addToTrolley(goodsDetail, goodsImages, selectedAreaId, -1);
    }

    /**
     * Needs detail with a non-null SKU list. Credit goods always open the popup with a points
     * price, and goods with specs open the normal popup. Otherwise the first SKU is added
     * directly: zero stock or a maximum limit under 1 only shows a shortage message. The quantity
     * is the minimum limit when that is above 1, so a minimum of 3 adds 3 and a minimum of 0 or 1
     * adds 1. Only TYPE_GOODS sends the request.
     */
    public void addToTrolley(final GoodsDetailEntity.GoodsDetail goodsDetail, final Bitmap goodsImages, final long selectedAreaId, double score) {
        if (goodsDetail != null && goodsDetail.getSku() != null) {
            trolleyHelper.setGoodsDetail(goodsDetail);

            if (goodsType == TYPE_GOODS_CREDIT) {
                // 积分商品
                showSkuPopupWithPrice(goodsDetail, goodsImages, false, selectedAreaId, score);
            } else {
                if (hasSkuSpec(goodsDetail.getSku())) {
                    //有规格时弹出规格选择
                    showSkuPopup(goodsDetail, goodsImages, false, selectedAreaId);
                } else {
                    if (goodsDetail.getSku().size() > 0) {
                        long quantity = 1;
                        long goodsId = goodsDetail.getGoods_id();
                        String skuCode = goodsDetail.getSku().get(0).getSku_code();
                        if (goodsDetail.getSku().get(0).getSku_num() <= 0
                                || goodsDetail.getLimit_buy_max_number() < 1) {
                            ThToast.showMessage(this, R.string.goods_not_enough);
                            return;
                        }
                        if (goodsDetail.getLimit_buy_min_number() > 1) {
                            quantity = goodsDetail.getLimit_buy_min_number();
                        }
                        if (goodsType == TYPE_GOODS) {
                            submitTrolleyAdd(userId, accessToken, goodsId, skuCode, quantity,
                                    WestoreApplication.getWestoreApplication().isRunningInForeground() || isStoreSource(goodsDetail));
                        }
                        trolleyHelper.setGoodsCount(quantity);
                        trolleyHelper.setSkuCode(skuCode);
                    }
                }
            }
        }
    }

    /**
     * Delegates sharing to the goods fragment; false when it is not attached.
     */
    @Override
    public boolean shareTo() {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        return contentFragment != null ? contentFragment.shareTo() : false;
    }

    /**
     * Moves the vertical layout to its second page.
     */
    public void pageDown() {
        viewPager.setCurrentItem(1);
    }

    /**
     * The favorite state and label change only when the follow animation ends, and the result flag
     * decides the final state.
     */
    @Override
    public void onFollow(boolean isSuc) {
        followView.playFollowAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                setIsFavorite(isSuc);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    /**
     * Always ends in the unfollowed state, whatever the result flag says.
     */
    @Override
    public void onCancelFollow(boolean isSuc) {
        followView.playUnfollowAnimation(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                setIsFavorite(false);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    /**
     * Cancels the stored requests and dismisses the dialog. SharedTrolley's listener is cleared
     * only if it still points here, because a newer goods page may have replaced it. The shared
     * cart is reset only in store mode and when the app does not report running in the foreground.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
        if (SharedTrolley.getInstance().cartUpdateListener == this) {
            SharedTrolley.getInstance().setCartUpdateListener(null);
        }

        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        if (isDaojiaMode() && !WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            SharedTrolley.getInstance().reset();
        }
    }

    /**
     * Every failure dismisses the dialog and logs the message. A failed follow also restores the
     * fragment's goods-visible flag so the user can tap follow again.
     */
    @Override
    public void onFailure(SecureModel request, VolleyError e) {
        super.onFailure(request, e);
        mTHProgressDialog.dismiss();
        if (e != null) {
            RainbowLogger.error(e.getMessage());

            if (followRequest == request) {
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    contentFragment.setGoodsVisible(true);
                }
            }
        }
    }

    /**
     * GOODS_SHOP hides or shows shopLayout according to isHide; a null layout is ignored.
     */
    public void setStatuHideItem(int hideType, boolean isHide) {
        switch (hideType) {
            case GOODS_SHOP:
                if (isHide) {
                    if (shopLayout != null) {
                        shopLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (shopLayout != null) {
                        shopLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case GOODS_TEL:
                if (telLayout != null) {
                    if (isHide) {
                        telLayout.setVisibility(View.GONE);
                    } else {
                        telLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Enables or disables the add-to-cart and buy-now buttons together; either may be null before
     * binding.
     */
    public void setTrolleyAndBuyView(boolean enabled) {
        if (trolleyButton != null) {
            trolleyButton.setEnabled(enabled);
        }
        if (buyNowButton != null) {
            buyNowButton.setEnabled(enabled);
        }
    }

    /**
     * Null entity hides the status bar and cart; otherwise it delegates with the entity's goods
     * detail and cart count.
     */
    public void refreshStatusBar(GoodsDetailEntity goodsDetailEntity) {
        if (goodsDetailEntity != null) {
            refreshStatusBar(goodsDetailEntity.getGoods(), goodsDetailEntity.getCart_num());
        } else {
            productStatusLayout.setVisibility(View.GONE);
            setCartVisible(View.GONE);
        }
    }

    /**
     * The merchant id goes to the inherited page-view event when both are present. Source "bbc"
     * selects the non-home bar and sets the badge from cartNum. "store" selects the home bar, and
     * any other non-empty source selects the non-home bar. An empty source leaves the bars as they
     * were, and null data hides them.
     */
    public void refreshStatusBar(GoodsDetailEntity.GoodsDetail data, int cartNum) {
        if (data != null) {
            if (mApvEvent != null && data.getMerchant() != null) {
                mApvEvent.setMerchantId(data.getMerchant().getMerchantId());
            }
            if (!TextUtils.isEmpty(data.getSource())) {
                if (data.getSource().compareTo("bbc") == 0) {
                    updateTitleBarState(false, data);
                    updateCartNum(cartNum);
                } else if (data.getSource().compareTo("store") == 0) {
                    updateTitleBarState(true, data);
                } else {
                    updateTitleBarState(false, data);
                }
            }
        } else {
            productStatusLayout.setVisibility(View.GONE);
            setCartVisible(View.GONE);
        }
    }

    /**
     * Sets both the follow icon state and its label; called after the follow and unfollow
     * animations end.
     */
    public void setIsFavorite(boolean isFavorite) {
        followView.setFollowed(isFavorite);
        if (isFavorite) {
            followText.setText(R.string.followed);
        } else {
            followText.setText(R.string.follow);
        }
    }

    /**
     * true hides the tip layout and false shows it.
     */
    public void setIsOver(boolean isOver) {
        if (isOver) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a regular (TYPE_GOODS), non-store goods page.
     */
    public static void start(Context context, long goodsId) {
        start(context, goodsId, false);
    }

    public static void start(Context context, long goodsId, int goodsType) {
        startWithType(context, goodsId, goodsType, false);
    }

    public static void start(Context context, long goodsId, boolean isStoreSource) {
        startWithType(context, goodsId, TYPE_GOODS, isStoreSource);
    }

    public static void start(Context context, String requestParam) {
        Intent intent = buildIntent(context);
        intent.putExtra(GOODS_REQUEST_PARAM, requestParam);
        context.startActivity(intent);
    }

    /**
     * All id-based start overloads end here and share buildIntent's trace copying.
     */
    private static void startWithType(Context context, long goodsId, int type, boolean isStoreSource) {
        context.startActivity(buildIntent(context, goodsId, type, isStoreSource));
    }

    /**
     * setIntent runs first so doInitData, init and isDaojiaMode read the new extras. resetUI hides
     * the content until the fragment reloads for the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d("dev_debug", "onNewIntent");
        resetUI();
        doInitData();
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            contentFragment.onNewIntent(intent);
        }
    }

    /**
     * Hides the status bar, error layout and pager; changeUIModel and refreshStatusBar show them
     * again after loading.
     */
    public void resetUI() {
        productStatusLayout.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    /**
     * Builds the same page URL as updateTitleBarState. For sources "bbc", "ht" or "o2o" (any case)
     * with a merchant id, the login is checked again from preferences, sending logged-out users to
     * the login screen, and the task is launched with the merchant id. Other goods use the plain
     * launch with no login check. With no detail, an error toast is shown.
     */
    public void startTel() {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            GoodsDetailEntity.GoodsDetail data = contentFragment.getGoodsDetailData();
            if (data != null) {
                String mobileHost = ApiEndpoints.getMobileHost();
                String urlStart = mobileHost + "/goods/detail/";
                String url = urlStart + data.getGoods_id();
                String suffix = ".html";
                url = url + suffix;
                if (!TextUtils.isEmpty(data.getSource()) && (data.getSource().compareToIgnoreCase("bbc") == 0
                        || data.getSource().compareToIgnoreCase("ht") == 0
                        || data.getSource().compareToIgnoreCase("o2o") == 0)
                        && data.getMerchant() != null && !TextUtils.isEmpty(data.getMerchant().getMerchantId())) {
                    if (mSharedPreferencesUtil != null) {
                        long userId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
                        String token = mSharedPreferencesUtil.getString("access_tokenv2", null);
                        if (token == null || userId == 0) {
                            Intent intent = new Intent(this, UserLoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                    IntentTaskLauncher.runTaskWithExtra(this, getIntent(),
                            "HLJ-app", url, data.getMerchant().getMerchantId());
                } else {
                    IntentTaskLauncher.runTask(this, getIntent(), "HLJ-APP-ANDROID", url);
                }
            } else {
                ThToast.showErrorMessage(this, R.string.goods_shop_tel_none);
            }
        }
    }

    /**
     * Opens the merchant page; the merchant id is sent both as "id" and as "store_id". With no
     * detail or no merchant, an error toast is shown.
     */
    public void startShopActivity() {
        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            GoodsDetailEntity.GoodsDetail data = contentFragment.getGoodsDetailData();
            if (data != null && data.getMerchant() != null) {
                Intent intent = new Intent(this, BrandDetailActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("goods", true);
                intent.putExtra("title", data.getMerchant().getMerchantName());
                intent.putExtra("id", data.getMerchant().getMerchantId());
                intent.putExtra("store_id", data.getMerchant().getMerchantId());
                startActivity(intent);
            } else {
                ThToast.showErrorMessage(this, R.string.goods_shop_none);
            }
        }
    }

    /**
     * Returns to the first page and lets each attached fragment (goods, web description,
     * parameters) scroll back up.
     */
    @Override
    public void onUpScrollViewClick() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }

        GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
        if (contentFragment != null) {
            contentFragment.onUpScrollViewClick();
        }

        GoodsWebDescFragment desFragment = (GoodsWebDescFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods_web);
        if (desFragment != null) {
            desFragment.onUpScrollViewClick();
        }

        GoodsParamFragment paramFragment = (GoodsParamFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods_param);
        if (paramFragment != null) {
            paramFragment.onUpScrollViewClick();
        }
    }

    /**
     * Page 0 restores the detail title, turns off the up-scroll control and scrolls the goods
     * fragment to the top. Page 1 shows the image title and turns the up-scroll control on.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                setTitleBarTitle(R.string.goods_detail_title);
                setIsUpScrollViewAble(false);
                GoodsFragment contentFragment = (GoodsFragment) getSupportFragmentManager().findFragmentById(R.id.frag_goods);
                if (contentFragment != null) {
                    contentFragment.scrollToTop();
                }
                break;
            case 1:
                setTitleBarTitle(R.string.goods_image_title);
                setIsUpScrollViewAble(true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * No action is needed here; handleFollowClick calls this when no fragment listener is
     * registered.
     */
    @Override
    public void onStartFollow() {

    }

}
