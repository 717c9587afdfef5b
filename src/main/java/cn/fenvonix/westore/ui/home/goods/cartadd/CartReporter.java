/*
 * Builds one cart analytics event for a product and sends it, and may also store a trace record in
 * the local "cart_tn" table. A caller sets one goods source (detail, trolley entity or
 * Cart2.Goods), optionally a SKU code and count, then calls start(), which fills the event from
 * the highest-priority source that is set. The one-argument constructor uses a SourceCartEvent
 * with tracing on. The constructor that takes a source uses a plain CartEvent and leaves tracing
 * off, so setGoodsDetail then builds no trace record and nothing is inserted.
 */
package cn.fenvonix.westore.ui.home.goods.cartadd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.sdk.analytics.event.CartEvent;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.cart.CartContract;
import cn.fenvonix.westore.events.model.SourceCartEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.cart.TraceNumberProvider;
import cn.fenvonix.westore.common.goods.Sku;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.data.Cart2;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.quickworld.goods.SelfDeliveryGoodsActivity;

import java.util.List;

/**
 * 购物车上报
 */
public class CartReporter {

    public Context mContext;

    public CartEvent event;

    public Cart2.Goods mGoods;

    public GoodsDetailEntity.GoodsDetail goodsDetail;

    /*
    用于强行指定上报的sku CODE，未指定或找不到时用第一个sku
     */
    public String skuCode;

    public TrolleyGoodsEntity trolleyGoods;
    public boolean traceEnabled;
    public String mTraceNumber;

    public CartContract.CartTable cartRecord;

    /**
     * Tracing is turned on and the activity's trace number is copied in; cartRecord does not exist
     * yet, so the number only reaches the event and mTraceNumber until setGoodsDetail applies it
     * again.
     */
    public CartReporter(Context context) {
        mContext = context;
        this.event = new SourceCartEvent();

        this.traceEnabled = true;
        if (mContext instanceof BaseActivity) {
            setTraceNumber(((BaseActivity) mContext).traceNumber());
        }
    }

    public CartReporter(Context context, int source) {
        mContext = context;
        this.event = new CartEvent(source);
    }

    /**
     * Picks the first SKU by default and swaps in the one whose code equals skuCode; with SKUs A
     * and B, skuCode "B" reports B, while "C" or an empty code reports A. Goods with no SKUs leave
     * the SKU fields unset.
     */
    private void fillFromGoods(Cart2.Goods goods, String skuCode) {

        if (goods != null) {

            setGoodsId(goods.getGoodsId(), goods.getSourceId());
            event.setGoodsName(goods.getGoodsName());
            if (goods.getSku() != null && !goods.getSku().isEmpty()) {
                Sku primarySku = goods.getSku().get(0);
                if (!TextUtils.isEmpty(skuCode)) {
                    for (Sku sku : goods.getSku()) {
                        if (skuCode.equals(sku.getSkuCode())) {
                            primarySku = sku;
                            break;
                        }
                    }
                }
                fillSkuFromItem(primarySku);
            }
        }
    }

    private void fillFromTrolley(TrolleyGoodsEntity goods, String skuCode) {
        if (goods != null) {

            setGoodsId(goods.getGoods_id(), goods.getSourceId());
            event.setGoodsName(goods.getGoods_name());
            if (goods.getSku() != null && !goods.getSku().isEmpty()) {
                SKUEntity primarySku = goods.getSku().get(0);
                if (!TextUtils.isEmpty(skuCode)) {
                    for (SKUEntity sku : goods.getSku()) {
                        if (skuCode.equals(sku.getSku_code())) {
                            primarySku = sku;
                            break;
                        }
                    }
                }
                fillSkuFromEntity(primarySku);
            }
        }
    }

    /**
     * Same SKU choice as fillFromGoods; only this path also fills the merchant id, and only when
     * the detail has a merchant.
     */
    private void fillFromDetail(GoodsDetailEntity.GoodsDetail goods, String skuCode) {
        if (goods != null) {
            setGoodsId(goods.getGoods_id(), goods.getSourceId());
            event.setGoodsName(goods.getGoods_name());
            if (goods.getSku() != null && !goods.getSku().isEmpty()) {
                SKUEntity primarySku = goods.getSku().get(0);
                if (!TextUtils.isEmpty(skuCode)) {
                    for (SKUEntity sku : goods.getSku()) {
                        if (skuCode.equals(sku.getSku_code())) {
                            primarySku = sku;
                            break;
                        }
                    }
                }
                fillSkuFromEntity(primarySku);
            }
            Merchant merchant = goods.getMerchant();
            if (merchant != null) {
                setMerchantId(merchant.getMerchantId());
            }
        }
    }

    /**
     * A SourceCartEvent gets the numeric id as its goods id plus the source id separately, while a
     * plain CartEvent gets the source id as its goods id; for id 1024 and source "S1" that is
     * goods id "1024" with source "S1", versus goods id "S1".
     */
    private void setGoodsId(long id, String sourceId) {
        if (event instanceof SourceCartEvent) {
            ((SourceCartEvent) event).setSourceId(sourceId);
            event.setGoodsId(String.valueOf(id));
        } else {
            event.setGoodsId(sourceId);
        }
    }

    public void fillSkuFromItem(Sku sku) {
        if (sku != null) {
            event.setGoodsSkuCode(sku.getSkuCode());
            event.setGoodsPrice(String.valueOf(sku.getMarketPrice()));
            event.setGoodsSellPrice(String.valueOf(sku.getSalePrice()));
            List<String> imgs = sku.getImages();
            if (imgs != null && !imgs.isEmpty()) {
                event.setGoodsImage(sku.getImages().get(0));
            }
        }
    }

    /**
     * Unlike fillSkuFromItem, the prices are converted by calling toString on the objects the
     * entity returns, so both must be non-null.
     */
    public void fillSkuFromEntity(SKUEntity sku) {
        if (sku != null) {
            event.setGoodsSkuCode(sku.getSku_code());
            event.setGoodsPrice(sku.getMarket_price().toString());
            event.setGoodsSellPrice(sku.getSale_price().toString());
            List<String> imgs = sku.getImages();
            if (imgs != null && !imgs.isEmpty()) {
                event.setGoodsImage(imgs.get(0));
            }
        }
    }

    public void setGoodsCount(long count) {
        event.setGoodsCount(String.valueOf(count));
    }


    public void setGoods(Cart2.Goods mGoods) {
        this.mGoods = mGoods;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setTrolleyGoods(TrolleyGoodsEntity trolleyGoods) {
        this.trolleyGoods = trolleyGoods;
    }

    public void setGoodsDetail(GoodsDetailEntity.GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        // While tracing, goodsDetail is dereferenced, so it must not be null; the record's second
        // argument is 4 inside SelfDeliveryGoodsActivity, otherwise 2 or 1 depending on
        // isStoreSource.
        if (traceEnabled) {
            if (mContext instanceof SelfDeliveryGoodsActivity) {
                this.cartRecord = new CartContract.CartTable(goodsDetail.getGoods_id(), 4);
            } else {
                this.cartRecord = new CartContract.CartTable(goodsDetail.getGoods_id(), goodsDetail.isStoreSource() ? 2 : 1);
            }
            // The trace number is set again after the record exists, so it now reaches cartRecord
            // as well as the event.
            if (mContext instanceof BaseActivity) {
                setTraceNumber(((BaseActivity) mContext).traceNumber());
            }
        }
    }

    public void setMerchantId(String id) {
        event.setMerchantId(id);
    }

    /**
     * The number is kept in mTraceNumber because start only inserts the record when it is
     * non-empty.
     */
    public void setTraceNumber(String traceNumber) {
        event.setTraceNumber(traceNumber);
        this.mTraceNumber = traceNumber;
        if (cartRecord != null) {
            Log.d("setTraceNumber: ", "tn=>" + traceNumber);
            cartRecord.setTraceNumber(traceNumber);
        }
    }

    public void start() {
        event.setId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
        // The user id falls back to 0 when the preference holds none, so the uid is then "0".
        event.setUid("" + new UserPreference(mContext).getLong("user_idv2", Long.valueOf(0L)));
        // Only one source is used: the detail wins over trolley goods, which win over Cart2.Goods;
        // with none set, the event is sent with only the device id, the user id and any count or
        // trace number already set.
        if (goodsDetail != null) {
            fillFromDetail(goodsDetail, skuCode);
        } else if (trolleyGoods != null) {
            fillFromTrolley(trolleyGoods, skuCode);
        } else if (mGoods != null) {
            fillFromGoods(mGoods, skuCode);
        }
        AnalyticsFacade.trackEvent(mContext, event);
        // The record is written only after the event is tracked, and only when setGoodsDetail
        // created it and a trace number is known; it stores the code passed to setSkuCode, not
        // necessarily the SKU chosen for the event.
        if (cartRecord != null && cartRecord.toContentValues() != null && !TextUtils.isEmpty(mTraceNumber)) {
            cartRecord.setSkuCode(skuCode);
            TraceNumberProvider.getInstance(mContext).getWritableDatabase()
                    .insert("cart_tn", null, cartRecord.toContentValues());
        }
    }

}
