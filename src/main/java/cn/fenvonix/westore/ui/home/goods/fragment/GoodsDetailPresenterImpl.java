/*
 * Presenter for a goods detail screen. It loads one goods item and fills a GoodsDetailView with
 * the goods, its store, the chosen SKU, comments, area promotions, delivery and taxes. start()
 * first loads the province list, and ProvinceListCallback then stores it and sends the detail
 * request built in a constructor. onSuccess and onFailure tell the detail, area promotion and
 * points answers apart by comparing the request with mModel, mGoodsRepository and mSessionManager;
 * comment answers go to CommentListCallback instead. A detail answer with goods sets mGoodsDetail
 * and mStoreInfo, then binds the goods and store, picks the default SKU, asks for comments and
 * asks for the store area's promotion. loadSkuInfo, loadStoreInfo, callService and requestShare do
 * nothing while mGoodsDetail is null.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import cn.fenvonix.westore.models.entity.credit.MyIntegral;
import cn.fenvonix.westore.ui.home.goods.fragment.promotion.PromotionInfo;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;
import cn.fenvonix.westore.common.utils.FormatUtils;
import android.text.TextUtils;

import a.does.not.Exists2;

import android.content.Context;
import android.app.Activity;
import cn.fenvonix.thbase.ui.ThToast;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.credit.MyIntegralCardRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.goods.StoreInfo;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.comment.list.CommentListRequest;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;
import cn.fenvonix.westore.ui.home.goods.data.model.AreaPromotion;
import cn.fenvonix.westore.ui.home.goods.data.model.DeliveryInfo;
import cn.fenvonix.westore.ui.home.goods.data.model.SkuTax;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promotion;
import cn.fenvonix.westore.ui.home.goods.data.request.AreaPromotionRequest;
import cn.fenvonix.westore.ui.home.goods.data.request.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListRepository;
import cn.fenvonix.westore.ui.home.goods.data.request.IntegralDetailRequest;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListSource;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailPresenterImpl implements RequestCallback, GoodsFragmentContract.GoodsDetailPresenter {

    /**
     * Store of the last detail answer. Its area codes pick the first delivery area, and its mall
     * id becomes the store id sent on refresh.
     */
    public StoreInfo mStoreInfo;
    /**
     * Rebate from the last detail answer, handed out by getRebate.
     */
    public RebateEntity mRebate;
    /**
     * The detail request, built once in a constructor and sent again by each refresh. An answer
     * counts as the detail's failure only when its request is this same object.
     */
    public GoodsDetailRequest mModel;
    /**
     * The points request: a code-200 answer from it sets mScore.
     */
    public MyIntegralCardRequest mSessionManager;

    public Context mContext;
    public GoodsFragmentContract.GoodsDetailView mView;

    /**
     * -1 means no goods id: loadPromotions asks nothing, and ProvinceListCallback shows an error
     * instead of loading.
     */
    public long mGoodsId = -1;
    public double mScore = -1;
    public UserPreference mLocalPref;

    /**
     * Null until a detail answer carries goods; the load, bind and share methods check it first.
     */
    public GoodsDetailEntity.GoodsDetail mGoodsDetail;
    public String mShareUrl;
    /**
     * Code of the SKU last shown by selectSku. showAreaPromotion uses it to pick which tax to
     * show.
     */
    public String mSkuId;
    /**
     * The latest area promotion request. Each loadPromotions call replaces it, so onSuccess drops
     * answers to earlier requests.
     */
    public AreaPromotionRequest mGoodsRepository;

    /**
     * Cart count from the detail answer, passed to refreshStatusBar.
     */
    public int mCount;

    /**
     * Last accepted area promotion; selectSku reads the chosen SKU's tax from its map.
     */
    public AreaPromotion mAreaPromotion;
    /**
     * In the long-id constructor it picks the integral request. selectSku shows points instead of
     * price when it is set, and it is sent with each area promotion request.
     */
    public boolean mFromFavorite;
    /**
     * City id last picked in loadPromotions; getCityCode prefers it over the store's city.
     */
    public String mCityCode;
    public boolean mFirstLoad = true;
    /**
     * Area tree from ProvinceListCallback. nameOf and refreshAreaInfo look items up in it by code.
     */
    public GetProvinceListEntity mProvinceInfo;
    /**
     * Becomes true once bindStoreInfo has run.
     */
    public boolean hasStoreLoaded;

    // Method indices handled by the hotfix runtime
    static {
        fixHelper.fixfunc(new int[]{877, 878, 879, 880, 881, 882, 883, 884, 885, 886, 887, 888, 889, 890, 891, 892, 893,
                894, 895, 896, 897, 898, 899, 900, 901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912, 913, 914,
                915, 916, 917, 918, 919, 920, 921, 922, 923, 924});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The user id comes from preferences (0 when none is stored). Here fromFavorite alone decides
     * between IntegralDetailRequest and GoodsDetailRequest.
     */
    public GoodsDetailPresenterImpl(GoodsFragmentContract.GoodsDetailView view, long goodsId, boolean fromFavorite) {
        InstantFixClassMap.get(3479, 26559);
        mContext = view.getContext();
        mLocalPref = new UserPreference(mContext);
        mModel = createDataModel(goodsId, mLocalPref.getLong("user_idv2", Long.valueOf(0L)), fromFavorite, createCallback());
        mView = view;
        this.mGoodsId = goodsId;
        mFromFavorite=fromFavorite;
    }

    /**
     * Here the screen's goods_type extra decides the request instead. shouldUseNewModel reads
     * mContext, so the context must be set first. mGoodsId keeps -1 in this constructor until
     * handleIntent finds a goodsId extra.
     */
    public GoodsDetailPresenterImpl(GoodsFragmentContract.GoodsDetailView view, String goodsId, boolean fromFavorite) {
        InstantFixClassMap.get(3479, 26561);
        mView = view;
        mContext = view.getContext();
        mLocalPref = new UserPreference(mContext);

        long userId = mLocalPref.getLong("user_idv2", Long.valueOf(0L));
        if (shouldUseNewModel()) {
            mModel = new IntegralDetailRequest(goodsId, userId, createCallback());
        }else {
            mModel = new GoodsDetailRequest(goodsId, userId, createCallback());
        }
        mFromFavorite = fromFavorite;
    }

    /**
     * Each call makes a new BaseCallback around this presenter, so each request gets its own
     * callback.
     */
    @NonNull
    private BaseCallback createCallback() {
        return new BaseCallback(this);
    }

    /** Credit goods (goods_type 2 in the screen's intent) load through the integral request. */
    private boolean shouldUseNewModel() {
        return mContext instanceof Activity
                && ((Activity) mContext).getIntent().getIntExtra("goods_type", 1) == 2;
    }

    /** 2 for a store's (daojia) goods, 1 for the mall's, 0 before the goods loaded. */
    private int getSourceType() {
        if (mGoodsDetail == null) {
            return 0;
        }
        return isStoreSource(mGoodsDetail) ? 2 : 1;
    }

    /** The city picked for delivery, else the store's city. */
    private String getCityCode() {
        if (!TextUtils.isEmpty(mCityCode)) {
            return mCityCode;
        }
        return mStoreInfo == null ? "" : nullToEmpty(mStoreInfo.getCity_code());
    }

    /**
     * 0 when no user id is stored; isLoggedIn treats 0 as logged out.
     */
    private long getUserId() {
        return mLocalPref.getLong("user_idv2", Long.valueOf(0L));
    }

    /**
     * 0 until goods with a merchant id have loaded; otherwise the id text is parsed as a long.
     * loadGoodsDetail leaves merchant_id out for 0.
     */
    private long getMerchantId() {
        if (mGoodsDetail == null || mGoodsDetail.getMerchant() == null
                || TextUtils.isEmpty(mGoodsDetail.getMerchant().getMerchantId())) {
            return 0;
        }
        return Long.parseLong(mGoodsDetail.getMerchant().getMerchantId());
    }

    /**
     * The store's mall id parsed as a long, or 0 without store info or mall id. loadGoodsDetail
     * then leaves store_id out.
     */
    private long getStoreId() {
        if (mStoreInfo == null || TextUtils.isEmpty(mStoreInfo.getMall_id())) {
            return 0;
        }
        return Long.parseLong(mStoreInfo.getMall_id());
    }

    /**
     * Lets ProvinceListCallback store the province list and returns it. When the lookup above
     * returns an IncrementalChange, that object does the work instead.
     */
    public static GetProvinceListEntity accessSetProvinceInfo(GoodsDetailPresenterImpl presenter, GetProvinceListEntity provinceInfo) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26609);
        GetProvinceListEntity entity;
        if (change != null) {
            entity = (GetProvinceListEntity) change._access$dispatch(26609, presenter, provinceInfo);
        } else {
            presenter.mProvinceInfo = provinceInfo;
            entity = provinceInfo;
        }
        return entity;
    }

    /**
     * Same pattern as the other static access methods: an IncrementalChange, if one is returned,
     * answers in place of the private getter or field.
     */
    public static long accessUserId(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26610);
        return change != null ? ((Number) change._access$dispatch(26610, presenter)).longValue() : presenter.getUserId();
    }

    public static long accessMerchantId(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26611);
        return change != null ? ((Number) change._access$dispatch(26611, presenter)).longValue() : presenter.getMerchantId();
    }

    public static long accessStoreId(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26612);
        return change != null ? ((Number) change._access$dispatch(26612, presenter)).longValue() : presenter.getStoreId();
    }

    public static long accessGoodsId(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26613);
        return change != null ? ((Number) change._access$dispatch(26613, presenter)).longValue() : presenter.mGoodsId;
    }

    public static Context accessContext(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26614);
        return change != null ? (Context) change._access$dispatch(26614, presenter) : presenter.mContext;
    }

    public static GoodsFragmentContract.GoodsDetailView accessView(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26615);
        return change != null ? (GoodsFragmentContract.GoodsDetailView) change._access$dispatch(26615, presenter) : presenter.mView;
    }

    public RebateEntity getRebate() {
        return mRebate;
    }

    /** The member's points (from the card-points answer); -1 until known. */
    public double getScore() {
        return mScore;
    }

    @Override
    public void showLoading() {
        mView.showLoading(true);
    }

    @Override
    public void hideLoading() {
        mView.showLoading(false);
    }

    /** The default SKU of the loaded goods is selected: its price, stock and tax are shown. */
    @Override
    public void loadSkuInfo() {
        // Without loaded goods there is no SKU list to choose from.
        if (mGoodsDetail == null) {
            return;
        }
        SKUEntity sku = findDefaultSku(mGoodsDetail);
        // No usable SKU leaves price, stock and tax as they were.
        if (sku != null) {
            selectSku(sku);
        }
    }

    @Override
    public void loadStoreInfo() {
        if (mGoodsDetail != null) {
            bindStoreInfo(mGoodsDetail);
        }
    }

    /** The area promotion for the store's area (the area picker asks for another one through loadPromotions). */
    @Override
    public void loadPromotionInfo() {
        // mProvinceInfo may still be null here; refreshAreaInfo then picks no area and asks with
        // all ids -1.
        refreshAreaInfo(mProvinceInfo, getUserId(), getMerchantId(), getStoreId());
    }

    /**
     * IntegralDetailRequest is returned as a GoodsDetailRequest, so it must be a subtype of it.
     */
    public GoodsDetailRequest createDataModel(long goodsId, long userId, boolean fromFavorite, BaseCallback callback) {
        if (fromFavorite) {
            return new IntegralDetailRequest(goodsId, userId, callback);
        }
        return new GoodsDetailRequest(goodsId, userId, callback);
    }

    /** Sends the detail request built in the constructor; merchant and store narrow it when known. */
    @Override
    public void loadGoodsDetail(long goodsId, long userId, long merchantId, long storeId) {
        // On the first load from ProvinceListCallback, mGoodsDetail and mStoreInfo are still null,
        // so both ids are 0 and no parameter is added. A refresh after a load sends both ids.
        if (merchantId > 0) {
            mModel.addParam("merchant_id", merchantId + "");
        }
        if (storeId > 0) {
            mModel.addParam("store_id", storeId + "");
        }
        mModel.buildRequest();
    }

    /** Shows a SKU: its pictures, price (or points for point goods), market price, stock bounds, and its tax when known. */
    public void selectSku(SKUEntity sku) {
        if (sku == null) {
            return;
        }
        // Kept so a later area promotion answer shows this SKU's tax.
        mSkuId = sku.getSku_code();
        if (sku.getImages() != null) {
            mView.showBannerImages(sku.getImages());
        }
        // Point goods with an integral value show points. Anything else, including an empty
        // integral, shows the sale price formatted and given the currency symbol.
        if (mFromFavorite && !TextUtils.isEmpty(sku.getIntegral())) {
            mView.setScore(FormatUtils.formatNumber(sku.getIntegral()));
        } else {
            mView.setPrice(FormatUtils.formatCurrencyWithSymbol(FormatUtils.formatNumber(safeToString(sku.getSale_price()))));
        }
        // The market price shows as the origin price only when present and when its text differs
        // from the sale price's text.
        String market = safeToString(sku.getMarket_price());
        if (!TextUtils.isEmpty(market) && !market.equals(safeToString(sku.getSale_price()))) {
            mView.setOriginPrice(FormatUtils.formatCurrencyWithSymbol(FormatUtils.formatNumber(market)));
        }
        if (mGoodsDetail != null) {
            // The lower bound is at least 1. The upper bound is the lesser of the buy limit and
            // the stock, or the stock when the limit is 0 or less, raised to 1. Example: limit min
            // 0, limit max 5, stock 3 gives (1, 1, 3); stock 0 with no limit gives max 0, raised
            // to 1, so (1, 1, 1).
            long min = Math.max(1, mGoodsDetail.getLimit_buy_min_number());
            long max = mGoodsDetail.getLimit_buy_max_number() > 0
                    ? Math.min(mGoodsDetail.getLimit_buy_max_number(), sku.getSku_num()) : sku.getSku_num();
            mView.setNumberValues(Math.min(min, Math.max(max, 1)), min, Math.max(max, 1));
            // The minimum hint appears only when more than one piece must be bought.
            if (min > 1) {
                mView.showMinSoldNum((int) min);
            }
        }
        // Before the first area promotion arrives there is no tax map; showAreaPromotion shows the
        // tax then.
        if (mAreaPromotion != null) {
            applySkuTax(mAreaPromotion.getSkuTaxMap(), sku);
        }
    }

    /** Asks the area promotion (promotions, coupons, delivery, taxes) for the picked area; -1: not picked. */
    @Override
    public void loadPromotions(long provinceId, long cityId, long areaId) {
        // Without a goods id no area promotion is asked.
        if (mGoodsId < 0) {
            return;
        }
        // -1 means the level was not picked: the stored city code stays, and the id is sent as an
        // empty string.
        if (cityId >= 0) {
            mCityCode = String.valueOf(cityId);
        }
        // Names are shown only once the province list is known; unknown ids give "".
        if (mProvinceInfo != null) {
            mView.showDeliverTo(nameOf(provinceId), nameOf(cityId), nameOf(areaId));
        }
        // Example: ids (11, 1101, -1) send "11", "1101" and "". Replacing mGoodsRepository makes
        // onSuccess show only the answer to this latest pick.
        mGoodsRepository = new AreaPromotionRequest(mGoodsId, mFromFavorite, provinceId >= 0 ? String.valueOf(provinceId) : "",
                cityId >= 0 ? String.valueOf(cityId) : "", areaId >= 0 ? String.valueOf(areaId) : "", this);
        mGoodsRepository.buildRequest();
    }

    /**
     * Name of the area item with this code in the province list, or "" for -1, no list or an
     * unknown code.
     */
    private String nameOf(long id) {
        if (id < 0 || mProvinceInfo == null) {
            return "";
        }
        GetProvinceListEntity.AreaItem item = mProvinceInfo.findAreaItemByCode(String.valueOf(id));
        return item == null ? "" : nullToEmpty(item.getName());
    }

    /**
     * Short title and short description are set only when non-empty, and the favourite state is
     * is_favorited == 1. Buying is enabled here; onSuccess and onFailure turn it off on errors.
     */
    public void bindGoodsDetail(GoodsDetailEntity.GoodsDetail goods) {
        mView.showGoodsDetail(goods);
        mView.showTitle(goods.getGoods_name(), goods.getCountry_image(), null, mShareUrl);
        if (!TextUtils.isEmpty(goods.getShortTitle())) {
            mView.setShortTitle(goods.getShortTitle());
        }
        if (!TextUtils.isEmpty(goods.getShortDesc())) {
            mView.setShortDesc(goods.getShortDesc());
        }
        updateFavoriteState(goods.getIs_favorited() == 1);
        mView.setBuyEnabled(true);
        mView.refreshStatusBar(goods, mCount);
    }

    /** The merchant, the sell point, the badges, the banners, the description and the parameters page of the goods. */
    public void bindStoreInfo(GoodsDetailEntity.GoodsDetail goods) {
        // A merchant without a name is passed as null.
        mView.showMerchant(isMerchantValid(goods.getMerchant()) ? goods.getMerchant() : null);
        // The non-store part is hidden for store goods.
        mView.setNonStoreVisible(!isStoreSource(goods));
        if (!TextUtils.isEmpty(goods.getSalepoint())) {
            mView.showSellPoint(goods.getSalepoint());
        }
        mView.showBadges(goods.getBadges());
        mView.showBanners(goods.getAds());
        if (!TextUtils.isEmpty(goods.getDetail())) {
            mView.showWebDesc(goods.getDetail());
        }
        if (!TextUtils.isEmpty(goods.getParam_url())) {
            mView.showGoodsParams(goods.getParam_url());
        }
        hasStoreLoaded = true;
    }

    /**
     * Sends the same detail request again, now with the merchant and store ids of the loaded goods
     * when known.
     */
    @Override
    public void refresh() {
        loadGoodsDetail(mGoodsId, getUserId(), getMerchantId(), getStoreId());
    }

    /**
     * Both a non-zero user id and a stored access token are needed.
     */
    public boolean isLoggedIn() {
        return getUserId() != 0 && mLocalPref.getString("access_tokenv2", null) != null;
    }

    /** Goods of a store (daojia) are sold through the shared trolley. */
    public boolean isStoreSource(GoodsDetailEntity.GoodsDetail detail) {
        // A case-insensitive match of the source; a null source gives false. detail must not be
        // null.
        return GoodsDetailEntity.GoodsDetail.SOURCE_STORE.equalsIgnoreCase(detail.getSource());
    }

    /** A numeric goods id in the intent replaces the one the presenter was built with. */
    public void handleIntent(Intent intent) {
        // getLongExtra falls back to the current id, and mFirstLoad is reset so the next load
        // counts as a first load again.
        if (intent.hasExtra("goodsId")) {
            mGoodsId = intent.getLongExtra("goodsId", mGoodsId);
        }
        mFirstLoad = true;
    }

    /** Only a detail that did not load stops buying; a missing promotion or points answer does not. */
    public void onFailure(EntityPresenter presenter, VolleyError error) {
        // Loading is hidden for every failing request, whichever it is.
        hideLoading();
        if (presenter == mModel) {
            mView.setBuyEnabled(false);
        }
    }

    /**
     * Every request start shows loading, and each answer hides it again.
     */
    @Override
    public void onStart(EntityPresenter presenter) {
        showLoading();
    }

    public void onSuccess(EntityPresenter request, BaseEntity result) {
        hideLoading();
        // Area promotion answers are shown only when they come from the latest request and have
        // code 200. Older or failed ones are dropped without a message.
        if (request instanceof AreaPromotionRequest) {
            if (request == mGoodsRepository && result != null && result.getCode() == 200) {
                showAreaPromotion((AreaPromotion) result, mGoodsDetail);
            }
            return;
        }
        // A points answer with code 200 sets mScore; any other code leaves the score as it was.
        if (request == mSessionManager) {
            if (result != null && result.getCode() == 200) {
                mScore = ((MyIntegral) result).getIntegral();
            }
            return;
        }
        // Any other answer is taken as the detail. A code other than 200 shows the server's
        // message and stops buying.
        if (result.getCode() != 200) {
            showMessage(result.getMessage());
            mView.setBuyEnabled(false);
            return;
        }
        // Rebate, store and cart count are kept even when the goods are missing.
        GoodsDetailEntity entity = (GoodsDetailEntity) result;
        mRebate = entity.getRebate();
        mStoreInfo = entity.getStoreInfo();
        mGoodsDetail = entity.getGoods();
        mCount = entity.getCart_num();
        if (mGoodsDetail == null) {
            mView.showNoData();
            mView.setBuyEnabled(false);
            return;
        }
        // Order matters. The fields above must be set first, because loadSkuInfo sets mSkuId
        // before loadPromotionInfo asks for the area promotion whose tax is shown for that SKU,
        // and refreshAreaInfo reads mStoreInfo to pick the area.
        bindGoodsDetail(mGoodsDetail);
        loadComments(String.valueOf(mGoodsDetail.getGoods_id()));
        loadStoreInfo();
        loadSkuInfo();
        loadPromotionInfo();
        mFirstLoad = false;
    }

    /** The goods' first comments for its comment card: CommentListCallback hands them to the view. */
    private void loadComments(String goodsKey) {
        // The callback keeps the key, so showComments gets the goods it asked for.
        new CommentListRequest(goodsKey, 0, 1, 2, new CommentListCallback(this, goodsKey)).buildRequest();
    }

    /** An area promotion came: promotions and coupons, delivery for the SKU, taxes. */
    private void showAreaPromotion(AreaPromotion areaPromotion, GoodsDetailEntity.GoodsDetail detail) {
        // Stored before the check, so the taxes are there for selectSku even when the goods have
        // not loaded.
        mAreaPromotion = areaPromotion;
        if (areaPromotion == null || detail == null) {
            return;
        }
        // The sale type name leads the promotion text, ahead of the tags.
        showPromotion(areaPromotion.get(), detail, detail.getSaleTypeName());
        showDeliveryInfo(areaPromotion.getDeliveryInfo(), mSkuId, detail);
        Map<String, SkuTax> taxes = areaPromotion.getSkuTaxMap();
        SKUEntity sku = findDefaultSku(detail);
        // A SKU chosen by selectSku wins. Before any choice, the default SKU's tax is shown. With
        // mSkuId "A" and no map entry for "A", the view gets "" together with the map.
        if (!TextUtils.isEmpty(mSkuId) && taxes != null && !taxes.isEmpty()) {
            mView.showSkuTaxes(findSkuTax(taxes, mSkuId), taxes);
        } else if (sku != null) {
            applySkuTax(taxes, sku);
        }
    }

    /**
     * The app message title is used when present, otherwise the send time; the text is never null
     * when it reaches the view.
     */
    private void showDeliveryInfo(DeliveryInfo deliveryInfo, String skuId, GoodsDetailEntity.GoodsDetail detail) {
        if (deliveryInfo == null) {
            return;
        }
        String text = !TextUtils.isEmpty(deliveryInfo.getAppMsgsTitle()) ? deliveryInfo.getAppMsgsTitle() : deliveryInfo.getSendTime();
        mView.showDeliveryMessages(nullToEmpty(text), deliveryInfo.getAppMsgs());
    }

    /** The flash sale (ProductDisc) to its view; the other promotions, the coupon limit and the coupons to theirs. */
    private void showPromotion(Promotion promot, GoodsDetailEntity.GoodsDetail detail, String promotionStatus) {
        if (promot == null) {
            return;
        }
        // Each item goes to the first kind it matches. A ProductDisc goes straight to its view. A
        // coupon limit keeps its description, with the last one winning. The first TotalXn item
        // becomes the row. Any other item, later TotalXn items included, adds its non-empty
        // description as a tag.
        List<String> tags = new ArrayList<>();
        String limitCoupon = null;
        Promot row = null;
        if (promot.getPromotList() != null) {
            for (Promot item : promot.getPromotList()) {
                if (item == null) {
                    continue;
                }
                if (item.isProductDisc()) {
                    mView.showPromotionInfo(item);
                } else if (item.isLimitUseCoupon()) {
                    limitCoupon = item.getDescription();
                } else if (row == null && item.isTotalXn()) {
                    row = item;
                } else if (!TextUtils.isEmpty(item.getDescription())) {
                    tags.add(item.getDescription());
                }
            }
        }
        String text = buildPromotionText(detail.getLimit_buy_max_number(), promotionStatus, tags);
        // The view is called only when there is text, a coupon limit or a row; otherwise it keeps
        // what it showed before.
        if (!TextUtils.isEmpty(text) || limitCoupon != null || row != null) {
            mView.showPromotion(new PromotionInfo(text, limitCoupon, row));
        }
        // Coupons are passed only when the list has at least one.
        if (promot.getCouponList() != null && !promot.getCouponList().isEmpty()) {
            mView.showCoupons(promot.getCouponList());
        }
    }

    /**
     * Shows this SKU's tax text (looked up by its code) together with the whole map. It does
     * nothing for no map, an empty map or no SKU.
     */
    private void applySkuTax(Map<String, SkuTax> taxes, SKUEntity sku) {
        if (taxes == null || taxes.isEmpty() || sku == null) {
            return;
        }
        mView.showSkuTaxes(findSkuTax(taxes, sku.getSku_code()), taxes);
    }

    /** The first SKU in stock, else the first one not deleted; null without SKUs. */
    public SKUEntity findDefaultSku(GoodsDetailEntity.GoodsDetail goodsDetail) {
        // Example: SKUs [deleted with stock 5, A with stock 0, B with stock 2] give B; [A with
        // stock 0, C with stock 0] give A.
        if (goodsDetail == null || goodsDetail.getSku() == null) {
            return null;
        }
        SKUEntity first = null;
        for (SKUEntity sku : goodsDetail.getSku()) {
            if (sku == null || sku.getDeleted() != 0) {
                continue;
            }
            if (sku.getSku_num() > 0) {
                return sku;
            }
            if (first == null) {
                first = sku;
            }
        }
        return first;
    }

    /**
     * Stored even when null, but only a list is shown.
     */
    private void handleProvinceList(GetProvinceListEntity provinceList) {
        mProvinceInfo = provinceList;
        if (provinceList != null) {
            mView.showProvinceList(provinceList);
        }
    }

    /** The store's area (province, city, district) is the one picked at first; its promotion is asked. */
    private void refreshAreaInfo(GetProvinceListEntity data, long userId, long merchantId,
                                 long storeId) {
        // Each level is looked up by the store's code. A missing store, list, code or item leaves
        // that level null; setSelectedAreas gets the null as is and loadPromotions gets -1.
        handleProvinceList(data);
        GetProvinceListEntity.AreaItem province = null;
        GetProvinceListEntity.AreaItem city = null;
        GetProvinceListEntity.AreaItem area = null;
        if (data != null && mStoreInfo != null) {
            if (!TextUtils.isEmpty(mStoreInfo.getProvince_code())) {
                province = data.findAreaItemByCode(mStoreInfo.getProvince_code());
            }
            if (!TextUtils.isEmpty(mStoreInfo.getCity_code())) {
                city = data.findAreaItemByCode(mStoreInfo.getCity_code());
            }
            if (!TextUtils.isEmpty(mStoreInfo.getDistrict_code())) {
                area = data.findAreaItemByCode(mStoreInfo.getDistrict_code());
            }
        }
        mView.setSelectedAreas(province, city, area);
        loadPromotions(province == null ? -1 : province.getId(), city == null ? -1 : city.getId(),
                area == null ? -1 : area.getId());
    }

    /**
     * A merchant counts only when it has a non-empty name.
     */
    private boolean isMerchantValid(Merchant merchant) {
        return merchant != null && !TextUtils.isEmpty(merchant.getMerchantName());
    }

    private void showMessage(String msg) {
        ThToast.showError(mContext, msg);
    }

    /**
     * Casts the request to EntityPresenter and hands it to the typed handler.
     */
    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        onFailure((EntityPresenter) request, error);
    }

    /**
     * Casts the request to EntityPresenter and the result to BaseEntity before the typed handler
     * runs.
     */
    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        onSuccess((EntityPresenter) request, (BaseEntity) result);
    }

    /**
     * Both the collect toggle and the favourite mark follow the same flag.
     */
    private void updateFavoriteState(boolean isFavorite) {
        mView.setCollectChecked(isFavorite);
        mView.showFavorite(isFavorite);
    }

    /** The promotion tags, then the purchase limit: "tag1 tag2 限购3件". */
    private String buildPromotionText(long quota, String purchaseLimit, List<String> promotions) {
        // A quota of 0 or less, or one equal to Integer.MAX_VALUE, adds no limit. Example: empty
        // text and quota 2 give "限购2件".
        String text = joinTags(purchaseLimit, promotions);
        if (quota > 0 && quota < Integer.MAX_VALUE) {
            text = TextUtils.isEmpty(text) ? "限购" + quota + "件" : text + " 限购" + quota + "件";
        }
        return text;
    }

    private String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * A toString() that throws a RuntimeException yields "" instead of the exception.
     */
    private String safeToString(Object value) {
        try {
            return nullToEmpty(value);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A price in fen as yuan with two decimals: 12345 gives "123.45". */
    private String formatPrice(long jdPrice) {
        return String.format(java.util.Locale.US, "%d.%02d", jdPrice / 100, Math.abs(jdPrice % 100));
    }

    /** The non-empty tags joined by a space, the purchase limit text first. */
    private String joinTags(String purchaseLimit, List<String> promotions) {
        // Example: purchaseLimit "X" with tags ["", "Y", null] gives "X Y".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(purchaseLimit)) {
            text.append(purchaseLimit);
        }
        if (promotions != null) {
            for (String tag : promotions) {
                if (!TextUtils.isEmpty(tag)) {
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(tag);
                }
            }
        }
        return text.toString();
    }

    /** The tax of the SKU as the tax row shows it; "" when the SKU has none. */
    private String findSkuTax(Map<String, SkuTax> data, String skuId) {
        // The map is keyed by SKU code; the tax's price is returned as text.
        if (data == null || skuId == null || data.get(skuId) == null) {
            return "";
        }
        return nullToEmpty(data.get(skuId).getPrice());
    }

    /**
     * Sums the stock of SKUs that are not deleted; a null list gives 0. Example: stocks [3,
     * deleted 5, 2] give 5.
     */
    private long getTotalStock(ArrayList<SKUEntity> skuEntities) {
        long total = 0;
        if (skuEntities != null) {
            for (SKUEntity sku : skuEntities) {
                if (sku != null && sku.getDeleted() == 0) {
                    total += sku.getSku_num();
                }
            }
        }
        return total;
    }

    /**
     * SKU codes in list order, skipping null SKUs and empty codes.
     */
    private List<String> collectSkuIds(ArrayList<SKUEntity> skuEntities) {
        List<String> ids = new ArrayList<>();
        if (skuEntities != null) {
            for (SKUEntity sku : skuEntities) {
                if (sku != null && !TextUtils.isEmpty(sku.getSku_code())) {
                    ids.add(sku.getSku_code());
                }
            }
        }
        return ids;
    }

    /** The goods load once the province list (for the delivery area) is known: see ProvinceListCallback. */
    @Override
    public void start() {
        // The detail request is sent only from ProvinceListCallback.onSuccess, so loading stays
        // shown until then.
        showLoading();
        ProvinceListRepository.getInstance(mContext).loadProvinceList(new ProvinceListCallback(this));
    }

    /** Nothing happens before the goods and its merchant have loaded. */
    @Override
    public void callService() {
        if (mGoodsDetail != null && mGoodsDetail.getMerchant() != null
                && !TextUtils.isEmpty(mGoodsDetail.getMerchant().getMerchantConnect())) {
            mView.showDialPhone(mGoodsDetail.getMerchant().getMerchantConnect());
        }
    }

    @Override
    public void requestShare() {
        if (mGoodsDetail != null) {
            mView.showShare(mGoodsDetail);
        }
    }

    /**
     * Continues start(). On success it stores the area tree and sends the detail request with the
     * ids known so far; on failure it shows an error and turns off the cart. It reaches the
     * presenter's private state through the static access methods.
     */
    public static class ProvinceListCallback implements ProvinceListSource.Callback {
        public final GoodsDetailPresenterImpl this$0;

        public ProvinceListCallback(GoodsDetailPresenterImpl this$0) {
            InstantFixClassMap.get(3477, 26549);
            this.this$0 = this$0;
        }

        @Override
        public void onFailure() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3477, 26551);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26551, this);
                return;
            }
            // The detail is not asked when the area list fails.
            ThToast.showError(GoodsDetailPresenterImpl.accessContext(this.this$0), "地区信息未获取到");
            GoodsDetailPresenterImpl.accessView(this.this$0).setCartEnabled(false);
        }

        @Override
        public void onSuccess(GetProvinceListEntity data) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3477, 26550);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26550, this, data);
            } else if (data != null) {
                GoodsDetailPresenterImpl.accessSetProvinceInfo(this.this$0, data);
                long userId = GoodsDetailPresenterImpl.accessUserId(this.this$0);
                long merchantId = GoodsDetailPresenterImpl.accessMerchantId(this.this$0);
                long storeId = GoodsDetailPresenterImpl.accessStoreId(this.this$0);
                // A goods id still at -1 gets an error toast and a disabled cart instead of a
                // request.
                if (GoodsDetailPresenterImpl.accessGoodsId(this.this$0) >= 0) {
                    this.this$0.loadGoodsDetail(GoodsDetailPresenterImpl.accessGoodsId(this.this$0), userId, merchantId, storeId);
                } else {
                    ThToast.showError(GoodsDetailPresenterImpl.accessContext(this.this$0), "商品信息未获取到");
                    GoodsDetailPresenterImpl.accessView(this.this$0).setCartEnabled(false);
                }
            }
        }
    }

    /**
     * Carries the goods key from loadComments. Only a success reaches the view, as showComments
     * with that key; start and failure do nothing unless an IncrementalChange takes them.
     */
    public static class CommentListCallback implements RequestCallback {
        public final GoodsDetailPresenterImpl this$0;
        public final String val$goodsKey;

        public CommentListCallback(GoodsDetailPresenterImpl this$0, String str) {
            InstantFixClassMap.get(3478, 26552);
            this.this$0 = this$0;
            this.val$goodsKey = str;
        }

        public void handleStart(CommentListRequest request) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26553);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26553, this, request);
            }
        }

        public void handleSuccess(CommentListRequest request, CommentListResponse result) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26554);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26554, this, request, result);
            } else {
                GoodsDetailPresenterImpl.accessView(this.this$0).showComments(this.val$goodsKey, result);
            }
        }

        public void handleFailure(CommentListRequest request, VolleyError error) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26555);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26555, this, request, error);
            }
        }

        /**
         * Each RequestCallback method casts the request and forwards to its handle method.
         */
        @Override
        public void onFailure(THBaseRequest request, VolleyError volleyError) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26557);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26557, this, request, volleyError);
            } else {
                handleFailure((CommentListRequest) request, volleyError);
            }
        }

        @Override
        public void onStart(EntityPresenter entityPresenter) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26556);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26556, this, entityPresenter);
            } else {
                handleStart((CommentListRequest) entityPresenter);
            }
        }

        @Override
        public void onSuccess(THBaseRequest request, Object response) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3478, 26558);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26558, this, request, response);
            } else {
                handleSuccess((CommentListRequest) request, (CommentListResponse) response);
            }
        }
    }
}
