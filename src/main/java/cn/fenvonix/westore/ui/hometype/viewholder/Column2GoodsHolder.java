/*
 * Shows one row of two goods cells for a goods module and lets the user open a product or add it
 * to the cart. bindContent puts the module's first item in the left cell and the next item, if
 * any, in the right cell. A cell's cart action fetches goods detail through cartRequest, with this
 * holder as the ResultCallback. onSuccess then either opens a SKU picker or adds a single plain
 * SKU directly. submitAddToCart sends the add through one of two request types, and each path ends
 * in onAddSuccess; userId and accessToken are reloaded from preferences before each fetch and are
 * shared with the dialog callback.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.home.adapter.GoodsViewHolder;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Column2GoodsHolder extends BaseRecycleViewHolder
        implements ResultCallback {

    /**
     * Module goods as given to bindContent; firstGoods is index 0 and secondGoods is index 1 only
     * when the list has exactly two items.
     */
    public List<GoodsModuleEntity.Goods> goodsList;
    public GoodsModuleEntity.Goods firstGoods;
    public GoodsModuleEntity.Goods secondGoods;

    public View leftContainer;
    public View rightContainer;
    /**
     * Recreated on every bind of a non-null goods, so they always wrap the current cell content.
     */
    public GoodsViewHolder leftGoodsHolder;
    public GoodsViewHolder rightGoodsHolder;
    /**商品的图片是否完全相同*/
    public boolean sameImages = false;

    /**
     * Divider under the row, toggled by setWriteLineVisible.
     */
    public View writeLine;
    /**
     * Read from preferences keys "user_idv2" and "access_tokenv2", defaulting to 0 and "", just
     * before each detail fetch.
     */
    public long userId;
    public String accessToken;
    /**
     * Read at click time by the container listeners, so a tap always opens the goods from the
     * latest bind.
     */
    public GoodsModuleEntity.Goods leftGoods;
    public GoodsModuleEntity.Goods rightGoods;

    /**
     * A new popup is built for every goods detail reply that has SKU specs.
     */
    public SkuPopupWindow skuDialog;
    /**
     * 获取商品详情
     */
    public GoodsDetailRequest cartRequest;
    /**
     * 添加商品请求
     */
    public CartAddRequest addCartRequest;
    /**
     * Receives the goods detail, SKU code and count before onAddSuccess calls start().
     */
    public CartReporter cartHelper;

    /**
     * mContext is assigned before CartReporter is constructed, because the reporter is built from
     * it.
     */
    public Column2GoodsHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView(view);
        cartHelper = new CartReporter(mContext);

    }

    private void initView(View itemView) {
        leftContainer = itemView.findViewById(R.id.vg_left);
        rightContainer = itemView.findViewById(R.id.vg_right);
        writeLine = itemView.findViewById(R.id.goods_write_line);

        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDetailsActivity.start(mContext, leftGoods.getGoodsId());
            }
        });
        rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsDetailsActivity.start(mContext, rightGoods.getGoodsId());
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the empty cell's space, so the row keeps both columns.
     */
    public void bindLeftGoods(GoodsModuleEntity.Goods goods) {
        this.leftGoods = goods;
        if (this.leftGoods != null) {
            leftContainer.setVisibility(View.VISIBLE);
            leftGoodsHolder = new GoodsViewHolder(leftContainer);
            bindGoods(leftContainer, leftGoodsHolder, leftGoods);
        } else {
            leftContainer.setVisibility(View.INVISIBLE);
        }

    }

    public void bindRightGoods(GoodsModuleEntity.Goods goods) {
        this.rightGoods = goods;
        if (this.rightGoods != null) {
            rightContainer.setVisibility(View.VISIBLE);
            rightGoodsHolder = new GoodsViewHolder(rightContainer);
            bindGoods(rightContainer, rightGoodsHolder, rightGoods);
        } else {
            rightContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindContent(ModuleContentEntity data) {
        // Casts data to GoodsModuleEntity and calls get(0), so the list must be non-null and hold
        // at least one item; an empty list throws IndexOutOfBoundsException.
        super.bindContent(data);
        sameImages = false;
        GoodsModuleEntity entity = (GoodsModuleEntity) data;
        goodsList = entity.getGoods();
        firstGoods = goodsList.get(0);
        if (goodsList.size() == 2) {
            secondGoods = goodsList.get(1);
        } else {
            secondGoods = null;
        }
        // Builds a key by concatenating the image URLs, e.g. "a.jpg" and "b.jpg" give
        // "a.jpgb.jpg", and compares it with the tag on leftContainer.
        final String oldUrl = (String) leftContainer.getTag();
        String newUrl = firstGoods.getGoodsImg();
        if (secondGoods != null) {
            //如果有两个
            newUrl = newUrl + secondGoods.getGoodsImg();
        }
        // A null or empty tag, or any difference from the new key, leaves sameImages false; only
        // an exact match sets it true.
        if (TextUtils.isEmpty(oldUrl) || !oldUrl.equals(newUrl)) {
            sameImages = false;
        } else {
            sameImages = true;
        }


        bindLeftGoods(goodsList.get(0));
        // The right cell gets index 1 whenever the list has more than one item; otherwise it is
        // hidden.
        bindRightGoods(goodsList.size() > 1 ? goodsList.get(1) : null);

    }

    /**
     * GONE also removes the divider's space from the layout, not just its drawing.
     */
    public void setWriteLineVisible(boolean visible) {
        if (visible) {
            writeLine.setVisibility(View.VISIBLE);
        } else {
            writeLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Looks up the views of a single goods cell layout once, so callers can reach them through
     * fields.
     */
    public static class GoodsItemHolder {
        public TextView priceView;
        public TextView originPriceView;
        public SimpleDraweeView image;
        public TextView tagsView;
        public TextView title;
        public View actionView;
        public TextView countView;

        public GoodsItemHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            tagsView = (TextView) view.findViewById(R.id.goods_tags);
            priceView = (TextView) view.findViewById(R.id.goods_price);
            originPriceView = (TextView) view.findViewById(R.id.goods_origin_price);
            // setPaintFlags replaces every paint flag, so anti-aliasing is set together with the
            // strike-through on the original price.
            originPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            actionView = view.findViewById(R.id.goods_action);
            countView = (TextView) view.findViewById(R.id.goods_count);
        }
    }

    private void bindGoods(View goodsView, GoodsViewHolder holder, GoodsModuleEntity.Goods
            goods) {
        if (goods != null) {
            // Loads the image at a 1.0f ratio and passes the same default drawable for both
            // drawable arguments.
            ImageEngine.getInstance().displayImageWithRatio(goods.getGoodsImg(),
                    holder.getImage(), R.drawable.image_default_328x328,
                    R.drawable.image_default_328x328, 1.0f);


            //显示活动角标
            if (goods.getBadges() == null || goods.getBadges().isEmpty()) {
                //没有角标
                holder.getBadges().hide();
            } else {
                //显示角标
                holder.getBadges().show(goods.getBadges());
            }

            // The title is built through RichText only for a non-empty name; a country image URL,
            // when present, is handed to url() as well.
            String goodsName = goods.getGoodsName();
            if (!TextUtils.isEmpty(goodsName)) {
                RichText text = RichText.of(holder.getTitle()).text(goodsName);
                String countryImg = goods.getCountryImage();

                if (!TextUtils.isEmpty(countryImg)) {
                    //优先显示国家图片
                    text.url(countryImg);
                }

            }

            holder.bind(goods);
            //显示购物车
            GoodsViewHolder.FooterAction action = new GoodsViewHolder.FooterAction(R.drawable
                    .icon_commodity_shopcar, mContext.getString(R.string.trolley_none));
            //判断是否有库存
            action.setEnable(!TextUtils.isEmpty(goods.getGoodsStock()) && Float.parseFloat(goods.getGoodsStock()) > 0);
            // The cart action is enabled only when goodsStock is non-empty and parses above zero;
            // "0" or "" disables it, and a non-numeric string makes Float.parseFloat throw. A tap
            // reloads credentials before fetching detail, so the later add uses the current login.
            action.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 添加商品到购物车
                     */
                    long goodsId = goods.getGoodsId();
                    userId = actionHandler.getPreferences().getLong("user_idv2", 0L);
                    accessToken = actionHandler.getPreferences().getString("access_tokenv2", "");
                    requestSkuDetail(goodsId);
                }
            });
            holder.setFooterAction(action);
        }
    }

    /**
     * 显示sku选择对话框
     *
     * @param entity
     */
    private void showSkuDialog(GoodsDetailEntity entity) {
        // mContext must be an Activity, because it is cast for both the popup and its anchor
        // window.
        skuDialog = new SkuPopupWindow((Activity) mContext);
        skuDialog.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String skuCode, long quty) {
                /**
                 * 加入购物车
                 */
                cartHelper.setSkuCode(skuCode);
                // The reporter gets the quantity narrowed to int, while submitAddToCart receives
                // the full long.
                cartHelper.setGoodsCount((int) quty);
                submitAddToCart(userId, accessToken, goodsId, skuCode, quty);
            }

            @Override
            public void onBuyNow(long goodsId, String skuCode, long qty) {
            }

        });

        skuDialog.bindGoods(entity);
        // The picker is anchored at the bottom of the activity's decor view and is only shown if
        // it is not already showing.
        if (!skuDialog.isShowing()) {
            skuDialog.showAt(((Activity) mContext).getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0, false);
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // The progress dialog shown by the request is dismissed first; only NoConnectionError
        // shows a hint, but every error is logged.
        actionHandler.mTHProgressDialog.dismiss();
        if (error instanceof NoConnectionError) {
            ThToast.showErrorMessage(mContext, R.string.no_network_hint);
        }
        RainbowLogger.error(error.getMessage());

    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        actionHandler.mTHProgressDialog.dismiss();

        // Any reply whose code is not 200 shows the server message and stops, before the request
        // type is checked.
        if (((BaseEntity) result).getCode() != 200) {
            String msg = ((BaseEntity) result).getMessage();
            ThToast.showError(mContext, msg);
            return;
        }
        // Identity decides the branch; a reply from an earlier detail request replaced by a later
        // tap matches neither field and is ignored.
        if (cartRequest == request) {
            //获取商品信息
            GoodsDetailEntity entity = (GoodsDetailEntity) result;
            if (entity == null || entity.getGoods() == null) {
                return;
            }
            List<SKUEntity> skus = entity.getGoods().getSku();
            cartHelper.setGoodsDetail(entity.getGoods());
            // Any SKU with spec data sends the user to the picker; otherwise the first SKU is
            // added directly.
            if (hasSkuSpec(skus)) {
                //显示sku 选择对话框
                showSkuDialog(entity);

            } else {
                // With no SKUs at all, nothing is added and no message is shown.
                if (skus == null || skus.size() <= 0) {
                    return;
                }
                //先获取用户id和token
                userId = actionHandler.getPreferences().getLong("user_idv2", 0L);
                accessToken = actionHandler.getPreferences().getString("access_tokenv2", "");
                long goodsId = entity.getGoods().getGoods_id();
                String skuCode = entity.getGoods().getSku().get(0).getSku_code();
                        /**
                         * 购物车最小起卖
                         */
                long qty = 1;
                long stock = entity.getGoods().getSku().get(0).getSku_num();
                int minBuy = entity.getGoods().getLimit_buy_min_number();
                int maxBuy = entity.getGoods().getLimit_buy_max_number();

                // Zero stock on the first SKU, or a maximum purchase below 1, stops the add with
                // an out-of-stock toast.
                if (stock <= 0 || (maxBuy < 1)) {
                    //提示 库存不足
                    ThToast.showMessage(mContext, R.string.goods_not_enough);
                    return;
                }
                // The quantity is raised to the minimum purchase when that exceeds 1, e.g. minBuy
                // 3 gives qty 3 while minBuy 0 or 1 keeps qty 1; maxBuy does not cap it.
                if (minBuy > 1) {
                    qty = minBuy;
                }

                cartHelper.setSkuCode(skuCode);
                cartHelper.setGoodsCount((int) qty);
                submitAddToCart(userId, accessToken, goodsId, skuCode, (int) qty);

            }
        } else if (addCartRequest == request) {
            //添加购物车成功

            onAddSuccess();
        }

    }

    /**
     * Shared end of both add paths: a success toast, an analytics event, then the reporter is
     * started with the data set earlier.
     */
    private void onAddSuccess() {
        ThToast.showSuccessMessage(mContext, R.string.trolley_add_success);
        MobclickAgent.onEvent(mContext,mContext.getString(R.string.umeng_action_shopcat));
        cartHelper.start();
    }

    /**
     * 判断产品是否拥有sku规格参数
     *
     * @param skus
     * @return
     */
    private boolean hasSkuSpec(List<SKUEntity> skus) {
        // Returns true at the first SKU whose spec data is non-empty; a null list or all-empty
        // specs give false.
        if (skus != null) {
            for (SKUEntity entity : skus) {
                if (!TextUtils.isEmpty(entity.getSkuspec_data())) {
                    // 有不为空的sku规格
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * 获取商品详情
     */
    private void requestSkuDetail(long goodsId) {
        // Replacing cartRequest makes only the newest detail request match in onSuccess; the
        // current userId goes with it.
        cartRequest = new GoodsDetailRequest(this, goodsId, userId);
        cartRequest.buildRequest();
        actionHandler.mTHProgressDialog.show();
    }
    /**
     * 添加商品到购物车
     */
    private void submitAddToCart(long userId, String token, long goodId, String skuCode, long qty) {
        // A null SKU code sends nothing and leaves the progress dialog hidden.
        if (skuCode != null) {

            // In the foreground the add uses AddCartItemRequest with its own callback; otherwise
            // CartAddRequest reports to this holder, and onSuccess matches it through
            // addCartRequest.
            if (WestoreApplication.getInstance().isRunningInForeground()) {
                new AddCartItemRequest(goodId, skuCode, qty, userId, token, new
                        RequestCallback<AddCartItemRequest, BaseEntity>() {
                    @Override
                    public void onStart(AddCartItemRequest requester) {

                    }

                    @Override
                    public void onSuccess(AddCartItemRequest request, BaseEntity result) {
                        actionHandler.mTHProgressDialog.dismiss();
                        //成功添加购物车
                        onAddSuccess();
                    }

                    @Override
                    public void onFailure(AddCartItemRequest request, VolleyError error) {
                        //添加失败
                        actionHandler.mTHProgressDialog.dismiss();
                        if (error instanceof NoConnectionError) {
                            ThToast.showErrorMessage(mContext, R.string.no_network_hint);
                        }
                        RainbowLogger.error(error.getMessage());
                    }
                }).buildRequest();

            } else {


                addCartRequest = new CartAddRequest(this);
                addCartRequest.addItem(userId, token, goodId, skuCode, qty);
                addCartRequest.buildRequest();
            }
            // Shown after either request is built; each success and failure callback dismisses it.
            actionHandler.mTHProgressDialog.show();
        }
    }
}
