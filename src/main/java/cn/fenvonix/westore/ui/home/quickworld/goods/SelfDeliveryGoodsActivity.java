/*
 * Shows a self-delivery goods item in a floating overlay and lets the user add it to the cart.
 * Callers open it through the static starters, passing a goods id or a full goods detail, plus a
 * mall id and cart count. The extras decide whether the cart icon, badge and add button appear.
 * The embedded goods fragment reports load results through onVisibilityChanged, which drives the
 * stock notice, the button state and the error fragment. Adding goes straight to addItemToCart, or
 * through the SKU popup when the goods has specs; on success the activity finishes with RESULT_OK
 * and the new cart count.
 */
package cn.fenvonix.westore.ui.home.quickworld.goods;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.common.storage.preference.UserPreferences;
import cn.fenvonix.westore.common.utils.BadgeUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * Acts as its own click listener for the close, add and cart views, and as the goods fragment's
 * visibility listener.
 */
public class SelfDeliveryGoodsActivity extends FloatOverlayerActivity implements View.OnClickListener, SelfDeliveryGoodsFragment.VisibilityListener {
    public static final String KEY_GOODS_EXTRA = "KEY_GOODS";
    public static final String CART_NUMBER_EXTRA = "CART_NUMBER";
    public static final String MALL_ID_EXTRA = "MALL_ID";
    public SkuPopupWindow skuPopup;
    public SelfDeliveryGoodsFragment goodsFragment;
    public View bottomBar;
    public TextView stockStateView;
    public ErrorFragment mErrorFragment;
    public Button addToCartButton;
    public CartReporter presenter;
    public TextView cartBadge;
    /**
     * True when the activity was opened without both the mall id and cart number extras; the
     * out-of-stock branch of onVisibilityChanged reads it.
     */
    public boolean noCartExtras;

    @Override
    public void doInitData() {
        super.doInitData();
        // The reporter is built here, before any view wiring, so getPresenter is non-null by the
        // time an add request calls back.
        presenter = new CartReporter(this);
        presenter.setTraceNumber(traceNumber());
        presenter.setMerchantId(getIntent().getStringExtra(MALL_ID_EXTRA));
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // Both extras must be present. buildIntent always adds the cart number but adds the mall
        // id only when it is non-empty, and start adds neither, so those launches get the
        // display-only layout.
        final boolean hasCartExtras = getIntent().hasExtra(MALL_ID_EXTRA) && getIntent().hasExtra(CART_NUMBER_EXTRA);
        noCartExtras = !hasCartExtras;
        findViewById(R.id.iv_close).setOnClickListener(this);
        if (hasCartExtras) {
            findViewById(R.id.iv_title_right).setOnClickListener(this);
            cartBadge = ((TextView) findViewById(R.id.tv_title_right_badge));
            // A missing count defaults to 0, though hasCartExtras already guarantees the extra
            // exists here.
            BadgeUtils.setBadge(cartBadge, getIntent().getLongExtra(CART_NUMBER_EXTRA, 0));
        } else {
            findViewById(R.id.iv_title_right).setVisibility(View.GONE);
            findViewById(R.id.tv_title_right_badge).setVisibility(View.GONE);
        }

        // The goods fragment is declared in the layout, so it exists once the content view is set;
        // the listener is registered so load results reach this activity.
        goodsFragment = (SelfDeliveryGoodsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_goods);
        goodsFragment.setVisibilityListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        stockStateView = (TextView) findViewById(R.id.tv_stock_state);
        if (hasCartExtras) {
            // The add button is looked up and wired only in cart mode, so addToCartButton stays
            // null otherwise and later code null-checks it.
            addToCartButton = (Button) findViewById(R.id.bt_exchange);
            addToCartButton.setText("加入购物车");
            addToCartButton.setOnClickListener(this);
        } else {
            ((View) findViewById(R.id.bt_exchange).getParent()).setVisibility(View.GONE);
        }
        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_error);
        // The error fragment starts hidden and appears only when the goods fragment reports itself
        // not visible.
        mErrorFragment.hide(getSupportFragmentManager());
        mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry asks the goods fragment to load again, which leads to another
                // onVisibilityChanged call.
                getGoodsFragment(SelfDeliveryGoodsActivity.this).reloadGoods();
            }
        });
    }

    public static SelfDeliveryGoodsFragment getGoodsFragment(SelfDeliveryGoodsActivity activity) {
        return activity.goodsFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_self_delivery_goods;
    }

    /**
     * Opens by goods id with request code 2108, so the caller's onActivityResult can tell this
     * launch from startWithDetail.
     */
    public static void startWithGoodsId(Activity context, long goodsId, String mallId, long cartCount) {
        Intent intent = buildIntent(context, mallId, cartCount);
        intent.putExtra("goodsId", goodsId);
        startWithAnimation(context, intent, 2108);
    }

    /**
     * On API 21 and above a scene transition is used; older versions fall back to a slide-up enter
     * animation applied right after the launch.
     */
    private static void startWithAnimation(Activity context, Intent intent, int requestCode) {
        if (Build.VERSION.SDK_INT >= 21) {
            context.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(context).toBundle());
        } else {
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.slide_up, 0);
        }
    }

    /**
     * Same as startWithGoodsId but passes the already loaded detail, with request code 1439.
     */
    public static void startWithDetail(Activity context, GoodsDetailEntity.GoodsDetail goodsDetail, String mallId, long cartCount) {
        Intent intent = buildIntent(context, mallId, cartCount);
        intent.putExtra(KEY_GOODS_EXTRA, goodsDetail);
        startWithAnimation(context, intent, 1439);
    }

    @NonNull
    private static Intent buildIntent(Activity activity, String mallId, long cartCount) {
        Intent intent = new Intent(activity, SelfDeliveryGoodsActivity.class);
        if (activity.getIntent() != null) {
            String traceNumber = activity.getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        if (!TextUtils.isEmpty(mallId)) {
            intent.putExtra(MALL_ID_EXTRA, mallId);
        }
        // goods_type is fixed at 1 for every launch built here; start does not set it.
        intent.putExtra("goods_type", 1);
        intent.putExtra(CART_NUMBER_EXTRA, cartCount);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors startWithAnimation: on API 21+ a slide-down exit is set; older versions get no
        // exit override here.
        if (Build.VERSION.SDK_INT >= 21) {
            overridePendingTransition(0, R.anim.slide_down);
        }
    }

    /**
     * Plain launch with no result, no mall id and no cart count, so the activity opens in
     * display-only mode with no add button or cart icon.
     */
    public static void start(Context context, GoodsDetailEntity.GoodsDetail goodsDetail) {
        Intent intent = new Intent(context, SelfDeliveryGoodsActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        intent.putExtra(KEY_GOODS_EXTRA, goodsDetail);
        context.startActivity(intent);
    }

    @Override
    public void onUpScrollViewClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                cancelAndFinish();
                break;
            case R.id.bt_exchange:
                addToCart();
                break;
            case R.id.iv_title_right:
                finishToCart();
                break;
        }
    }

    /**
     * Result code 1721 lets the caller tell a jump to the cart apart from a cancel or a successful
     * add.
     */
    private void finishToCart() {
        // Custom result code for the cart icon
        setResult(1721);
        finish();
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visible means the fragment has content to show; a null detail still reveals the bottom
        // bar and hides the error view.
        if (visible) {
            GoodsDetailEntity.GoodsDetail goodsDetail = goodsFragment.getGoodsDetailData();
            if (null != goodsDetail) {

                if (goodsDetail.hasStock()) {
                    stockStateView.setVisibility(View.GONE);
                    if (addToCartButton != null) {
                        addToCartButton.setEnabled(true);
                    }
                } else {
                    // The RFID notice replaces the stock text only in display-only mode; in cart
                    // mode the view keeps its existing text.
                    if (noCartExtras && !TextUtils.isEmpty(goodsDetail.getRfidNotice())) {
                        stockStateView.setText(goodsDetail.getRfidNotice());
                    }
                    stockStateView.setVisibility(View.VISIBLE);
                    if (addToCartButton != null) {
                        addToCartButton.setEnabled(false);
                    }
                }
            }
            bottomBar.setVisibility(View.VISIBLE);
            mErrorFragment.hide(getSupportFragmentManager());
        } else {
            // Only the error fragment is shown here; the bottom bar keeps whatever visibility it
            // had.
            mErrorFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * Reachable only from the add button, which exists only in cart mode. It expects the goods
     * detail to be loaded and its SKU list to be non-empty.
     */
    private void addToCart() {
        GoodsDetailEntity.GoodsDetail goodsDetail = goodsFragment.getGoodsDetailData();
        // The reporter gets the detail before either path so that a later success report refers to
        // this goods.
        presenter.setGoodsDetail(goodsDetail);
        if (hasSkuSpec(goodsDetail.getSku())) {
            showSkuPopup(goodsDetail);
        } else {
            // Without specs only the first SKU is used.
            SKUEntity skuEntity = goodsDetail.getSku().get(0);
            long count = 1L;
            // The quantity starts at the purchase minimum only when the SKU has stock, a maximum
            // of at least 1 is set and the minimum exceeds 1. Example: min 3, max 5, stock 10
            // gives 3; min 1 or max 0 gives 1.
            if (skuEntity.getSku_num() > 0 && goodsDetail.getLimit_buy_max_number() >= 1 && goodsDetail.getLimit_buy_min_number() > 1) {
                count = goodsDetail.getLimit_buy_min_number();
            }
            addItemToCart(goodsDetail.getGoods_id(), skuEntity.getSku_code(), count);
        }
    }

    /**
     * Returns true as soon as any SKU carries non-empty spec data; a null or empty list yields
     * false.
     */
    private boolean hasSkuSpec(List<SKUEntity> skus) {
        if (skus != null) {
            for (SKUEntity sku : skus) {
                if (!TextUtils.isEmpty(sku.getSkuspec_data())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showSkuPopup(GoodsDetailEntity.GoodsDetail goodsDetail) {
        // The popup and its goods detail are set up only on the first call; later calls reuse the
        // same instance with the detail from that first call.
        if (this.skuPopup == null) {
            skuPopup = new SkuPopupWindow(this, 1);

            skuPopup.setListener(new SkuPopupWindow.OnSkuActionListener() {
                @Override
                public void onBuyNow(long goods_id, String skuCode, long goods_count) {

                }

                @Override
                public void onAddTrollay(long goods_id, String skuCode, long goods_count) {
                    // Items chosen in the popup take the same request path as direct adds.
                    addItemToCartOf(SelfDeliveryGoodsActivity.this, goods_id, skuCode, goods_count);
                }
            });
            skuPopup.setGoodsDetail(goodsDetail);
        }
        if (!skuPopup.isShowing())
            skuPopup.showAt(getWindow().getDecorView(), 80, 0, 0, false);
    }

    public static void addItemToCartOf(SelfDeliveryGoodsActivity selfDeliveryGoodsActivity, long goods_id, String skuCode, long goods_count) {
        selfDeliveryGoodsActivity.addItemToCart(goods_id, skuCode, goods_count);
    }

    /**
     * The user id falls back to 0 and the token to null when the preferences hold no logged-in
     * user; the merchant id comes from the launch extra.
     */
    private void addItemToCart(long goods_id, final String skuCode, final long goods_count) {
        UserPreferences lastUser = new UserPreferences(mContext);
        long userId = lastUser.getLong("user_idv2", Long.valueOf(0L));
        String token = lastUser.getString("access_tokenv2", null);
        final String merchantId = getIntent().getStringExtra(MALL_ID_EXTRA);
        AddCartRequest request = new AddCartRequest(goods_id, skuCode, goods_count, merchantId, userId, token,
                new RequestCallback() {
                    // Stores the chosen SKU and quantity on the reporter before the response
                    // arrives, so the success report can use them.
                    public void handleStart(AddCartRequest presenter) {
                        showProgressDialog();
                        SelfDeliveryGoodsActivity.getPresenter(SelfDeliveryGoodsActivity.this).setSkuCode(skuCode);
                        SelfDeliveryGoodsActivity.getPresenter(SelfDeliveryGoodsActivity.this).setGoodsCount(goods_count);
                    }

                    public void handleSuccess(AddCartRequest presenter, BaseEntity entity) {
                        // Reporting is started only after the server accepts the add.
                        SelfDeliveryGoodsActivity.getPresenter(SelfDeliveryGoodsActivity.this).start();
                        // The new count is the launch count plus the added quantity. For example,
                        // 4 in the cart plus 3 added gives 7, which is shown on the badge and
                        // returned to the caller.
                        long cartNumber = getIntent().getLongExtra(CART_NUMBER_EXTRA, 0) + goods_count;
                        BadgeUtils.setBadge(getCartBadge(SelfDeliveryGoodsActivity.this), cartNumber);
                        dismissProgressDialog();
                        ThToast.makeText(SelfDeliveryGoodsActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent result = new Intent();
                        result.putExtra(CART_NUMBER_EXTRA, cartNumber);
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    public void handleFailure(AddCartRequest presenter, VolleyError error) {
                        dismissProgressDialog();
                        // Server-side errors show their own message; any other failure shows a
                        // generic message.
                        if (error instanceof ResponseError) {
                            ThToast.makeText(SelfDeliveryGoodsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            ThToast.makeText(SelfDeliveryGoodsActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The framework callbacks cast to the concrete request and entity types before
                    // delegating to the handlers above.
                    @Override
                    public void onFailure(THBaseRequest request, VolleyError error) {
                        handleFailure((AddCartRequest) request, error);
                    }

                    @Override
                    public void onStart(EntityPresenter presenter) {
                        handleStart((AddCartRequest) presenter);
                    }

                    @Override
                    public void onSuccess(THBaseRequest request, Object response) {
                        handleSuccess((AddCartRequest) request, (BaseEntity) response);
                    }
                });
        // Nothing is sent until buildRequest runs; onStart then fires and shows the progress
        // dialog.
        request.buildRequest();
    }

    public static CartReporter getPresenter(SelfDeliveryGoodsActivity activity) {
        return activity.presenter;
    }

    public static TextView getCartBadge(SelfDeliveryGoodsActivity activity) {
        return activity.cartBadge;
    }

    /**
     * Back behaves like the close icon and returns RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }
}
