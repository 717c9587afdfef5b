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

/**
 * Contracts between the goods detail screen and its presenter. The presenter pushes every visible
 * field through the view calls below.
 */
public interface GoodsFragmentContract {
    /**
     * Loading indicator hooks. The presenter interface extends this too, so loading can be toggled
     * through either side.
     */
    interface LoadingView {
        void showLoading();

        void hideLoading();
    }

    /**
     * Outcome of a detail load: either the parsed goods or an error message.
     */
    interface GoodsDetailListener {
        void onDetailLoaded(GoodsDetailEntity.GoodsDetail goodsDetail);

        void showError(String message);
    }

    /**
     * getContext is called first thing in both presenter constructors, so it must already return a
     * usable Context when the presenter is built.
     */
    interface GoodsDetailView extends ErrorDisplay, ProgressView, ViewState, GoodsDetailListener {
        void showNoData();

        void showMerchant(Merchant merchant);

        void showAreaSelection(GetProvinceListEntity.AreaItem province, GetProvinceListEntity.AreaItem city, GetProvinceListEntity.AreaItem district);

        void showPromotionInfo(Promot promo);

        void showSpecDialog(PromotionInfo info);

        /**
         * Called from the comment-list callback with the goods key captured when that callback was
         * built.
         */
        void showComments(String orderNo, CommentListResponse response);

        void showTags(List<String> tags);

        void showBadges(List<GoodsDetailEntity.GoodsDetail.Badge> badges);

        void showServices(List<String> skuInfo);

        void showCoupons(List<CouponEntity> coupons);

        void showBanners(List<GoodsDetailEntity.Ads> adses);

        void showGuarantees(List<PriceUtils.Item> guarantees);

        void showGoodsDetail(GoodsDetailEntity.GoodsDetail goodsDetail);

        void showProvinceList(GetProvinceListEntity data);

        /**
         * Receives false when the region list fails or the goods id is negative. Add-to-cart then
         * stays disabled until something enables it again.
         */
        void setAddCartEnabled(boolean enabled);

        void setBuyEnabled(boolean enabled);

        void setCollectChecked(boolean checked);

        void setShareVisible(boolean visible);

        void setCartVisible(boolean visible);

        void setPriceVisible(boolean visible);

        void setStockVisible(boolean visible);

        void setServiceVisible(boolean visible);

        void showDeliveryMessages(String skuId, List<DeliveryInfo.AppMsgs> msgs);

        void showSkuTaxes(String showText, Map<String, SkuTax> taxes);

        void showGoodsStats(long likes, long score, long reviews);

        void showShareUrl(String shareUrl);

        void showCityName(String city);

        void showStoreName(String storeName);

        void showWarning(String warning);

        void showBrand(String brand);

        void showRebateText(String s);

        void showSalesCount(String salesCount);

        void showCommentStats(long score, long comment, long sales);

        void showStoreSummary(String placeText, String posText, String distanceText, String addressText);

        void showSkuSummary(String parentName, String name, int count);

        Context getContext();

        void showStockCount(int count);

        void showInfoRow(String label, String value, String state);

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
    }

    /**
     * The presenter also acts as a LoadingView, so showLoading and hideLoading live on the same
     * object as the load calls.
     */
    interface GoodsDetailPresenter extends BasePresenter, LoadingView {
        void loadSkuInfo();

        void loadStoreInfo();

        void loadPromotionInfo();

        /**
         * The province-list callback invokes this only after region data arrives and the goods id
         * is 0 or more.
         */
        void loadGoodsDetail(long goodsId, long userId, long merchantId, long storeId);

        void loadPromotions(long userId, long merchantId, long storeId);

        void refresh();
    }
}
