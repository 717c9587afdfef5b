/*
 * Contract between the goods detail screen and its presenter: GoodsDetailView is what the
 * presenter drives, GoodsDetailPresenter is what the screen calls, and two small interfaces cover
 * loading and detail events. In GoodsDetailPresenterImpl the view supplies the context at
 * construction, start() triggers the loads, and the answers come back as the view's show and set
 * calls.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.content.Context;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.base.view.ViewState;
import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.widget.state.ProgressView;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;
import cn.fenvonix.westore.ui.home.goods.data.model.DeliveryInfo;
import cn.fenvonix.westore.ui.home.goods.data.model.SkuTax;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;
import cn.fenvonix.westore.ui.home.goods.fragment.promotion.PromotionInfo;

import java.util.List;
import java.util.Map;

public interface GoodsFragmentContract {
    /**
     * GoodsDetailPresenterImpl maps both methods onto GoodsDetailView.showLoading(boolean).
     */
    interface LoadingView {
        void showLoading();

        void hideLoading();
    }

    interface GoodsDetailListener {
        void onDetailLoaded(GoodsDetailEntity.GoodsDetail goodsDetail);

        void showError(String message);
    }

    /**
     * Several of its setters get text the presenter has already formatted: prices with the
     * currency symbol, points and tax text.
     */
    interface GoodsDetailView extends ErrorDisplay, ProgressView, ViewState {
        void showNoData();

        void showMerchant(Merchant merchant);


        void showPromotionInfo(Promot promo);


        /**
         * GoodsDetailPresenterImpl passes the goods id text it asked comments for as the first
         * argument.
         */
        void showComments(String orderNo, CommentListResponse response);


        void showBadges(List<GoodsDetailEntity.GoodsDetail.Badge> badges);

        void showServices(List<String> skuInfo);

        void showCoupons(List<CouponEntity> coupons);

        void showBanners(List<GoodsDetailEntity.Ads> adses);


        void showGoodsDetail(GoodsDetailEntity.GoodsDetail goodsDetail);

        void showProvinceList(GetProvinceListEntity data);


        void setBuyEnabled(boolean enabled);

        void setCollectChecked(boolean checked);


        void setCartVisible(boolean visible);




        /**
         * GoodsDetailPresenterImpl passes the delivery title, or the send time when there is no
         * title, as the first argument, and never null.
         */
        void showDeliveryMessages(String skuId, List<DeliveryInfo.AppMsgs> msgs);

        /**
         * showText is the chosen SKU's tax text, or "" when the map has none for it.
         */
        void showSkuTaxes(String showText, Map<String, SkuTax> taxes);

        void showGoodsStats(long likes, long score, long reviews);











        /**
         * Read by the presenter's constructors for preferences and for the request choice, so it
         * must be ready before the presenter is built.
         */
        Context getContext();



        void refreshStatusBar(GoodsDetailEntity.GoodsDetail goods, int count);

        void showStatus(String text, int color);

        void setDiscount(String priceDiscount);

        void setExchangeButtonEnable(boolean enable);

        void setExchangeButtonText(String key);

        void setExchangeButtonVisible(boolean visible);

        void setOriginPrice(String s);

        void setPrice(String price);

        void setScore(String s);

        void setShortDesc(String shortDesc);

        void setShortTitle(String title);

        void showShare(GoodsDetailEntity.GoodsDetail detail);

        /**
         * Any of the three may be null when the store's code is not in the province list.
         */
        void setSelectedAreas(GetProvinceListEntity.AreaItem province, GetProvinceListEntity.AreaItem city, GetProvinceListEntity.AreaItem area);

        void showPromotion(PromotionInfo info);

        void activeIndicator(boolean on);

        void showBannerImages(List<String> images);

        void showRecommendGoods(List<PriceUtils.GoodsItem> items);

        void showTransferInfo(String html);

        void showScore(String score);

        /**
         * One flag covers every request the presenter starts.
         */
        void showLoading(boolean show);

        void showSaleTips(String tips);

        void showFavorite(boolean favorite);

        void setCartEnabled(boolean enabled);

        void setNumberControllerVisible(boolean visible);

        void setNonStoreVisible(boolean visible);

        void showMinSoldNum(int limit);

        /**
         * Current value, then lower and upper bounds. The presenter passes an upper bound of at
         * least 1 and a current value of min(lower, upper).
         */
        void setNumberValues(long current, long min, long max);

        /**
         * A level not picked or not found arrives as "".
         */
        void showDeliverTo(String province, String city, String region);

        /**
         * GoodsDetailPresenterImpl passes null for image.
         */
        void showTitle(String title, String iconUrl, String image, String url);

        void showSellPoint(String sellPoint);

        void showDialPhone(String phone);

        void showGoodsParams(String params);

        void showWebDesc(String html);

        void showAfterSale(String afterSale);

        void showService(String sale, String inventory, int exchange);
    }

    interface GoodsDetailPresenter extends BasePresenter, LoadingView {
        void loadSkuInfo();

        void loadStoreInfo();

        void loadPromotionInfo();

        /**
         * GoodsDetailPresenterImpl leaves merchant and store ids of 0 or less out of the request.
         */
        void loadGoodsDetail(long goodsId, long userId, long merchantId, long storeId);

        /**
         * GoodsDetailPresenterImpl takes the three values as province, city and area ids, with -1
         * for a level not picked.
         */
        void loadPromotions(long userId, long merchantId, long storeId);

        /**
         * Resends the detail request, adding the merchant and store ids once they are known.
         */
        void refresh();

        /** Asks the view to dial the merchant's contact number. */
        void callService();

        /** Asks the view to open sharing for the loaded goods. */
        void requestShare();
    }
}
