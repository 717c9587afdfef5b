/*
 * Binds the first goods entry of a module entity into a single-item card, and handles adding that
 * item to the cart from the card. Tapping the action button reads the stored user id and token,
 * then requests the goods detail. When the detail arrives, onSuccess either opens the SKU popup
 * (if any SKU carries spec data) or adds the first SKU directly. addToCart uses
 * AddCartItemRequest, with its own callback, while the app is in the foreground; otherwise it uses
 * CartAddRequest, whose reply comes back through this class's onSuccess. The goodsDetailRequest
 * and cartRequest fields are compared by identity to tell the two replies apart, and the shared
 * progress dialog is shown on each request and dismissed in every callback.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.richtext.TagTextHelper;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 自定义模板的内容为单个商品时的视图，本类中涉及到商品详情的加载和商品详情相关功能
 */
public class GoodsMulLineSingleCellViewHolder extends BaseRecycleViewHolder implements ResultCallback {
    public final SimpleDraweeView cornerImage;
    /**
     * Re-read from preferences on each action-button tap and on the direct-buy path; the defaults
     * are 0 and an empty string when nothing is stored.
     */
    public long userId;
    public String accessToken;
    public SimpleDraweeView goodsImage;
    public TextView tv_name;
    public TextView tv_price;
    public TextView goodsTags;
    public TextView goodsDesc;
    public TextView marketPriceView;
    public ImageButton actionButton;
    public TextView countView;
    /**
     * Kept so onSuccess can tell, by reference, that a reply belongs to the latest detail request.
     */
    public GoodsDetailRequest goodsDetailRequest;
    public SkuPopupWindow skuDialog;
    /**
     * Set only on the background add path, so its reply is routed to onAddToCartSuccess in
     * onSuccess.
     */
    public CartAddRequest cartRequest;
    /**
     * Assigned in initData, so the action-button listener depends on a bind having happened before
     * the tap.
     */
    public GoodsModuleEntity.Goods goods;
    public CartReporter cartHelper;
    public BadgeViewHolder floatBadges;

    public GoodsMulLineSingleCellViewHolder(View itemView, Context context) {
        super(itemView);
        goodsImage = (SimpleDraweeView) itemView.findViewById(cn.fenvonix.westore.R.id.iv);
        cornerImage = (SimpleDraweeView) itemView.findViewById(cn.fenvonix.westore.R.id.iv_ht);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        goodsTags = (TextView) itemView.findViewById(cn.fenvonix.westore.R.id.goods_tags);
        goodsDesc = (TextView) itemView.findViewById(cn.fenvonix.westore.R.id.tv_des);
        marketPriceView = (TextView) itemView.findViewById(cn.fenvonix.westore.R.id.tv_price_before);
        actionButton = (ImageButton) itemView.findViewById(cn.fenvonix.westore.R.id.goods_action);
        countView = (TextView) itemView.findViewById(cn.fenvonix.westore.R.id.tvCount);

        // The same helper receives the goods detail and, on the popup add path, the chosen SKU and
        // count before start() runs on success.
        cartHelper = new CartReporter(context);
        floatBadges = new BadgeViewHolder(itemView.findViewById(R.id.float_badges));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsMulLineSingleCellViewHolder.this.onClick();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are fetched at tap time rather than at construction, so a login made
                // after the view was created is picked up.
                userId = actionHandler.getPreferences().getLong("user_idv2", 0L);
                accessToken = actionHandler.getPreferences().getString("access_tokenv2", "");
                loadGoodsDetail(goods.getGoodsId());
            }
        });
    }

    @Override
    public void initData() {
        // contentEntity must be a GoodsModuleEntity with at least one goods; only index 0 is
        // shown.
        goods = ((GoodsModuleEntity) contentEntity).goodsList.get(0);
        RichText.of(tv_name).text(goods.getGoodsName()).url(goods.getCountryImage());

        if (TextUtils.isEmpty(goods.getShortDesc())) {
            goodsDesc.setVisibility(View.INVISIBLE);
        } else {
            goodsDesc.setText(goods.getShortDesc());
            goodsDesc.setVisibility(View.VISIBLE);
        }
        // The sale price is printed as stored, prefixed with the yuan sign, with no formatting.
        tv_price.setText("￥" + goods.getSalePrice());
        marketPriceView.setText("￥" + goods.getMarketPrice());
        if (TextUtils.isEmpty(goods.getMarketPrice())) {
            marketPriceView.setVisibility(View.INVISIBLE);
        } else {
            // The old price shows only when it is strictly higher. For example, market 59.9 and
            // sale 39.9 show it struck through, while 39.9 and 39.9 hide it.
            Float marketPrice = Float.valueOf(goods.getMarketPrice());
            Float salePrice = Float.valueOf(goods.getSalePrice());
            if (marketPrice > salePrice) {
                marketPriceView.setVisibility(View.VISIBLE);
            } else {
                marketPriceView.setVisibility(View.INVISIBLE);
            }
        }
        // The flag is OR'd into the existing paint flags so other text flags are kept, and it is
        // reapplied on every bind.
        marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        // When the stock text is empty, the add button is shown and the count view is hidden.
        if (!TextUtils.isEmpty(goods.getGoodsStock())) {
            // The stock string is parsed as a number; for example "0" or "-1" hides the button
            // (GONE) and shows the count view instead.
            float i = Float.parseFloat(goods.getGoodsStock());
            if (i > 0) {
                actionButton.setVisibility(View.VISIBLE);
                countView.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
                countView.setVisibility(View.VISIBLE);
            }
        } else {
            actionButton.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
        }

        TagTextHelper.showTags(goodsTags, goods);

        String tag = (String) goodsImage.getTag();
        String goodsImg = goods.getGoodsImg();
        // The view's tag holds the last loaded URL, so rebinding the same goods skips a reload.
        // The size is 130 dp in pixels; for example, a density of 3.0 gives 390 by 390.
        if (TextUtils.isEmpty(tag) || !tag.equals(goodsImg)) { //显示图片大小为130*130 DP
            int imgWith = (int) (130 * actionHandler.mDisplayMetrics.density);
            loadImage(goodsImage, goods.getGoodsImg(), imgWith, imgWith);
        }
        // The tag is updated after the load decision so the next bind compares against this URL.
        goodsImage.setTag(goodsImg);

        BadgeViewHolder.bindBadges(goods.getBadges(), floatBadges);
    }

    @Override
    public void onClick() {
    }

    private void loadGoodsDetail(long goodsId) {
        // Building the request starts it with this holder as the ResultCallback; the progress
        // dialog is then shown until onSuccess or onFailure dismisses it.
        goodsDetailRequest = new GoodsDetailRequest(this, goodsId, userId);
        goodsDetailRequest.buildRequest();
        actionHandler.mTHProgressDialog.show();
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        actionHandler.mTHProgressDialog.dismiss();
        // The code check runs before the reply is matched to a request, so a non-200 reply from
        // either request shows its message and stops here.
        if (((BaseEntity) result).getCode() != 200) {
            ThToast.showText(mContext, ((BaseEntity) result).getMessage());
            return;
        }


        if (goodsDetailRequest == request) { //商品详情请求回流

            GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) result;
            if (goodsDetailEntity == null || goodsDetailEntity.getGoods() == null) {
                return;
            }

            List<SKUEntity> sku = goodsDetailEntity.getGoods().getSku();
            cartHelper.setGoodsDetail(goodsDetailEntity.getGoods());

            // If any SKU has spec data, the user picks through the popup; otherwise only the first
            // SKU is used.
            if (hasSkuSpec(sku)) { //有规格信息弹出输入窗口
                showSkuDialog(goodsDetailEntity);
            } else { //直接购买
                if (sku == null || sku.size() <= 0) return; //无规则 且 无sku数据
                userId = actionHandler.getPreferences().getLong("user_idv2", 0L);
                accessToken = actionHandler.getPreferences().getString("access_tokenv2", "");
                long goodsId = goodsDetailEntity.getGoods().getGoods_id();
                String skuCode = goodsDetailEntity.getGoods().getSku().get(0).getSku_code();
                // Direct adding needs stock on the first SKU and a buy limit of at least one. The
                // quantity is the minimum buy number when it exceeds 1: a minimum of 3 adds 3,
                // while 0 or 1 adds 1.
                if (goodsDetailEntity.getGoods().getSku().get(0).getSku_num() > 0 && goodsDetailEntity.getGoods().getLimit_buy_max_number() >= 1) {
                    int buyNum = goodsDetailEntity.getGoods().getLimit_buy_min_number() > 1 ? goodsDetailEntity.getGoods()
                            .getLimit_buy_min_number() : 1;
                    addToCart(userId, accessToken, goodsId, skuCode, buyNum);
                } else {
                    ThToast.showWarning(mContext, R.string.goods_not_enough);
                }
            }
        } else if (cartRequest == request) {  //添加到购物车请求回流
            onAddToCartSuccess();


        }

    }

    private void showSkuDialog(final GoodsDetailEntity goodsDetailEntity) {
        // mContext is cast to Activity here and for the decor view, so the holder must be created
        // with an Activity context.
        skuDialog = new SkuPopupWindow((Activity) mContext);
        skuDialog.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onBuyNow(long goodsId, String skuCode, long num) {
                addToCart(userId, accessToken, goodsId, skuCode, num);
            }

            @Override
            public void onAddTrollay(long goodsId, String skuCode, long num) {
                // Only the add-to-trolley action records the chosen SKU and count on the reporter;
                // buy-now passes straight to addToCart.
                cartHelper.setSkuCode(skuCode);
                cartHelper.setGoodsCount(num);
                addToCart(userId, accessToken, goodsId, skuCode, num);
            }
        });
        skuDialog.bindGoods(goodsDetailEntity);
        // The check keeps a popup that is already open from being shown a second time.
        if (!skuDialog.isShowing()) {
            skuDialog.showAt(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, false);
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        actionHandler.mTHProgressDialog.dismiss();
        // Only a missing connection produces a toast; any other failure is just logged.
        if (error instanceof NoConnectionError) {
            ThToast.showErrorMessage(mContext, R.string.no_network_hint);
        }
        RainbowLogger.e(error.getMessage());
    }

    private boolean hasSkuSpec(List<SKUEntity> sku) {
        // Returns false for a null or empty list, and true as soon as one entry has non-empty spec
        // data.
        if (sku == null) return false;
        for (SKUEntity skuEntity : sku) {
            if (!TextUtils.isEmpty(skuEntity.getSkuspec_data())) {
                return true;
            }
        }
        return false;
    }

    private void addToCart(long userId, String accessToken, long goodsId, String skucode, long quantity) {
        // A null SKU code returns before any request is made or the progress dialog is shown.
        if (skucode == null) return;
        // In the foreground the reply is handled by the inline callback below; otherwise
        // CartAddRequest reports to this class's onSuccess and onFailure.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            (new AddCartItemRequest(goodsId, skucode, quantity, userId, accessToken, new RequestCallback<AddCartItemRequest, BaseEntity>() {
                @Override
                public void onStart(AddCartItemRequest request) {
                }

                @Override
                public void onSuccess(AddCartItemRequest request, BaseEntity result) {
                    actionHandler.mTHProgressDialog.dismiss();
                    if (result.getCode() == 200) {
                        onAddToCartSuccess();
                    } else {
                        ThToast.showText(mContext, result.getMessage());
                    }
                }

                @Override
                public void onFailure(AddCartItemRequest request, VolleyError error) {
                    actionHandler.mTHProgressDialog.dismiss();
                    if (error instanceof NoConnectionError) {
                        ThToast.showErrorMessage(mContext, cn.fenvonix.westore.R.string.no_network_hint);
                    } else {
                        ThToast.showText(mContext, mContext.getString(R.string.request_fail));
                    }
                }
            })).buildRequest();
        } else {
            cartRequest = new CartAddRequest(this);
            cartRequest.addItem(userId, accessToken, goodsId, skucode, quantity);
            cartRequest.buildRequest();
        }
        // The dialog is shown after either request is built and is dismissed by whichever callback
        // answers.
        actionHandler.mTHProgressDialog.show();
    }

    private void onAddToCartSuccess() { // 成功加入购物车提示
        // Reached from both the inline add callback and the CartAddRequest branch of onSuccess. It
        // shows the success toast, logs the shopping-cart analytics event, and then starts the
        // reporter.
        ThToast.showSuccessMessage(mContext, R.string.trolley_add_success);
        MobclickAgent.onEvent(mContext, mContext.getString(R.string.umeng_action_shopcat));
        cartHelper.start();
    }
}
