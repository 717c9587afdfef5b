package cn.fenvonix.westore.ui.home.goods.fragment;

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
import cn.fenvonix.westore.ui.home.goods.data.model.AreaPromotion;
import cn.fenvonix.westore.ui.home.goods.data.model.DeliveryInfo;
import cn.fenvonix.westore.ui.home.goods.data.model.SkuTax;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promotion;
import cn.fenvonix.westore.ui.home.goods.data.request.AreaPromotionRequest;
import cn.fenvonix.westore.ui.home.goods.data.request.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.data.request.ProvinceListRepository;
import cn.fenvonix.westore.ui.home.goods.data.request.IntegralDetailRequest;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the goods detail screen. It handles its own request results through
 * RequestCallback. The province-list and comment requests report to the separate callback classes
 * instead.
 */
public class GoodsDetailPresenterImpl implements RequestCallback, GoodsFragmentContract.GoodsDetailPresenter {

    public StoreInfo mStoreInfo;
    public RebateEntity mRebate;
    public GoodsDetailRequest mModel;
    public MyIntegralCardRequest mSessionManager;

    public Context mContext;
    public GoodsFragmentContract.GoodsDetailView mView;

    /**
     * -1 means no numeric goods id. The String constructor never assigns it, so after region data
     * loads the callback shows the goods error instead of loading details. A value of 0 passes the
     * >= 0 check.
     */
    public long mGoodsId = -1;
    public double mScore = -1;
    public UserPreference mLocalPref;

    public GoodsDetailEntity.GoodsDetail mGoodsDetail;
    public String mShareUrl;
    public String mSkuId;
    public AreaPromotionRequest mGoodsRepository;

    public int mCount;

    public AreaPromotion mAreaPromotion;
    public boolean mFromFavorite;
    public String mCityCode;
    public boolean mFirstLoad = true;
    public GetProvinceListEntity mProvinceInfo;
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
     * Context and preferences are set before the model, because the user id passed to
     * createDataModel is read from them. A missing "user_idv2" entry gives a user id of 0.
     */
    public GoodsDetailPresenterImpl(GoodsFragmentContract.GoodsDetailView view, long goodsId, boolean fromFavorite) {
        InstantFixClassMap.get(3479, 26559);
        mContext = view.getContext();
        mLocalPref = new UserPreference(mContext);
        // mView is still unassigned at this point, so model creation must not depend on it.
        mModel = createDataModel(goodsId, mLocalPref.getLong("user_idv2", Long.valueOf(0L)), fromFavorite, createCallback());
        mView = view;
        this.mGoodsId = goodsId;
        mFromFavorite=fromFavorite;
    }

    /**
     * This constructor chooses the request class with shouldUseNewModel. It leaves mGoodsId at -1.
     */
    public GoodsDetailPresenterImpl(GoodsFragmentContract.GoodsDetailView view, String goodsId, boolean fromFavorite) {
        InstantFixClassMap.get(3479, 26561);
        mView = view;
        mContext = view.getContext();
        mLocalPref = new UserPreference(mContext);

        // This is the same stored user id as in the other constructor, and it is 0 when absent.
        long userId = mLocalPref.getLong("user_idv2", Long.valueOf(0L));
        if (shouldUseNewModel()) {
            mModel = new IntegralDetailRequest(goodsId, userId, createCallback());
        }else {
            mModel = new GoodsDetailRequest(goodsId, userId, createCallback());
        }
        mFromFavorite = fromFavorite;
    }

    @NonNull
    private BaseCallback createCallback() {
        return new BaseCallback(this);
    }

    /** Credit goods (goods_type 2 in the screen's intent) load through the integral request. */
    private boolean shouldUseNewModel() {
        return mContext instanceof Activity
                && ((Activity) mContext).getIntent().getIntExtra("goods_type", 1) == 2;
    }

    private native int getSourceType();

    private native String getCityCode();

    private long getUserId() {
        return mLocalPref.getLong("user_idv2", Long.valueOf(0L));
    }

    private long getMerchantId() {
        if (mGoodsDetail == null || mGoodsDetail.getMerchant() == null
                || TextUtils.isEmpty(mGoodsDetail.getMerchant().getMerchantId())) {
            return 0;
        }
        return Long.parseLong(mGoodsDetail.getMerchant().getMerchantId());
    }

    private long getStoreId() {
        if (mStoreInfo == null || TextUtils.isEmpty(mStoreInfo.getMall_id())) {
            return 0;
        }
        return Long.parseLong(mStoreInfo.getMall_id());
    }

    /**
     * Static accessor for the nested callbacks. It returns the value just stored, like an
     * assignment expression. If a replacement is registered under this id, that replacement runs
     * instead and the field is not set here.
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
     * The id accessors share one pattern. A registered replacement for the id wins, and its boxed
     * result is unboxed through Number. Otherwise the private getter or field is read directly.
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

    /**
     * This returns the raw field, so the -1 sentinel reaches callers unchanged.
     */
    public static long accessGoodsId(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26613);
        return change != null ? ((Number) change._access$dispatch(26613, presenter)).longValue() : presenter.mGoodsId;
    }

    public static Context accessContext(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26614);
        // A registered replacement must return a Context, or the cast throws.
        return change != null ? (Context) change._access$dispatch(26614, presenter) : presenter.mContext;
    }

    public static GoodsFragmentContract.GoodsDetailView accessView(GoodsDetailPresenterImpl presenter) {
        IncrementalChange change = InstantFixClassMap.get(3479, 26615);
        return change != null ? (GoodsFragmentContract.GoodsDetailView) change._access$dispatch(26615, presenter) : presenter.mView;
    }

    public RebateEntity getRebate() {
        return mRebate;
    }

    public native double getScore();

    @Override
    public void showLoading() {
        mView.showLoading(true);
    }

    @Override
    public void hideLoading() {
        mView.showLoading(false);
    }

    @Override
    public native void loadSkuInfo();

    @Override
    public native void loadStoreInfo();

    @Override
    public native void loadPromotionInfo();

    public GoodsDetailRequest createDataModel(long goodsId, long userId, boolean fromFavorite, BaseCallback callback) {
        if (fromFavorite) {
            return new IntegralDetailRequest(goodsId, userId, callback);
        }
        return new GoodsDetailRequest(goodsId, userId, callback);
    }

    /** Sends the detail request built in the constructor; merchant and store narrow it when known. */
    @Override
    public void loadGoodsDetail(long goodsId, long userId, long merchantId, long storeId) {
        if (merchantId > 0) {
            mModel.addParam("merchant_id", merchantId + "");
        }
        if (storeId > 0) {
            mModel.addParam("store_id", storeId + "");
        }
        mModel.buildRequest();
    }

    public native void selectSku(SKUEntity sku);

    @Override
    public native void loadPromotions(long id, long merchantId, long storeId);

    public void bindGoodsDetail(GoodsDetailEntity.GoodsDetail goods) {
        mView.showGoodsDetail(goods);
        mView.showTitle(goods.getGoods_name(), goods.getCountry_image(), null, mShareUrl);
        if (!TextUtils.isEmpty(goods.getShortTitle())) {
            mView.setShortTitle(goods.getShortTitle());
        }
        if (!TextUtils.isEmpty(goods.getShortDesc())) {
            mView.setShortDesc(goods.getShortDesc());
        }
        mView.setCollectChecked(goods.getIs_favorited() == 1);
        mView.setBuyEnabled(true);
    }

    public native void bindStoreInfo(GoodsDetailEntity.GoodsDetail goods);

    @Override
    public void refresh() {
        loadGoodsDetail(mGoodsId, getUserId(), getMerchantId(), getStoreId());
    }

    public boolean isLoggedIn() {
        return getUserId() != 0 && mLocalPref.getString("access_tokenv2", null) != null;
    }

    /** Goods of a store (daojia) are sold through the shared trolley. */
    public boolean isStoreSource(GoodsDetailEntity.GoodsDetail detail) {
        return GoodsDetailEntity.GoodsDetail.SOURCE_STORE.equalsIgnoreCase(detail.getSource());
    }

    /** A numeric goods id in the intent replaces the one the presenter was built with. */
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("goodsId")) {
            mGoodsId = intent.getLongExtra("goodsId", mGoodsId);
        }
        mFirstLoad = true;
    }

    public void onFailure(EntityPresenter presenter, VolleyError error) {
        hideLoading();
        mView.setBuyEnabled(false);
    }

    @Override
    public void onStart(EntityPresenter presenter) {
        showLoading();
    }

    public void onSuccess(EntityPresenter request, BaseEntity result) {
        hideLoading();
        if (result.getCode() != 200) {
            showMessage(result.getMessage());
            mView.setBuyEnabled(false);
            return;
        }
        GoodsDetailEntity entity = (GoodsDetailEntity) result;
        mRebate = entity.getRebate();
        mStoreInfo = entity.getStoreInfo();
        mGoodsDetail = entity.getGoods();
        if (mGoodsDetail == null) {
            mView.showNoData();
            mView.setBuyEnabled(false);
            return;
        }
        bindGoodsDetail(mGoodsDetail);
        mFirstLoad = false;
    }

    private native void showAreaPromotion(AreaPromotion areaPromotion, GoodsDetailEntity.GoodsDetail detail);

    private native void showDeliveryInfo(DeliveryInfo deliveryInfo, String skuId, GoodsDetailEntity.GoodsDetail detail);

    private native void showPromotion(Promotion promot, GoodsDetailEntity.GoodsDetail detail, String promotionStatus);

    private native void applySkuTax(Map<String, SkuTax> taxes, SKUEntity sku);

    public native SKUEntity findDefaultSku(GoodsDetailEntity.GoodsDetail goodsDetail);

    private native void handleProvinceList(GetProvinceListEntity provinceList);

    private native void refreshAreaInfo(GetProvinceListEntity data, long userId, long merchantId,
                                 long storeId);

    private native boolean isMerchantValid(Merchant merchant);

    private void showMessage(String msg) {
        ThToast.showError(mContext, msg);
    }

    @Override
    public void onFailure(THBaseRequest request, VolleyError error) {
        onFailure((EntityPresenter) request, error);
    }

    @Override
    public void onSuccess(THBaseRequest request, Object result) {
        onSuccess((EntityPresenter) request, (BaseEntity) result);
    }

    private native void updateFavoriteState(boolean isFavorite);

    private native String buildPromotionText(long quota, String purchaseLimit, List<String> promotions);

    private native String nullToEmpty(Object obj);

    private native String safeToString(Object obj);

    private native String formatPrice(long jdPrice);

    private native String joinTags(String purchaseLimit, List<String> promotions);

    private native String findSkuTax(Map<String, SkuTax> data, String skuId);

    private native long getTotalStock(ArrayList<SKUEntity> skuEntities);

    private native List<String> collectSkuIds(ArrayList<SKUEntity> skuEntities);

    /** The goods load once the province list (for the delivery area) is known: see GoodsDetailPresenterImpl$1. */
    @Override
    public void start() {
        showLoading();
        ProvinceListRepository.getInstance(mContext).a(new GoodsDetailPresenterImpl$1(this));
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
}
