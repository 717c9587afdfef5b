/*
 * Presenter for the cashier cart: it turns view actions into cart requests from
 * CartRequestFactory, sends them, and maps each response onto view calls and analytics trackers.
 * Each cart operation stores its request in mModel and its store id and mall name in fields.
 * onSuccess then uses the class of mModel to decide which tracker to start and whether an item was
 * deleted. Coupon and store-clear requests are kept in their own fields and recognised by
 * identity. The store saved under cashier_clear_store decides whether removeGoods must clear the
 * store before reloading the cart list.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CartAddRequest;
import cn.fenvonix.westore.models.casher.CartClearMallRequest;
import cn.fenvonix.westore.models.casher.CartClearRequest;
import cn.fenvonix.westore.models.casher.CartDeleteRequest;
import cn.fenvonix.westore.models.casher.CartUpdateRequest;
import cn.fenvonix.westore.models.casher.CouponReceiveListRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.models.entity.casher.CashierCartCouponListEntity;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;
import cn.fenvonix.westore.ui.home.casher.trolley.request.CartRequestFactory;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

/**
 * Drives the cashier cart screen. At most one cart request is in flight at a time. isRequest is
 * set when a request is sent and cleared in onFailure and onSuccess of any request but the coupon
 * request; calls that arrive in between are dropped, not queued.
 */
public class CartPresenter extends BaseCartPresenter {

    /**
     * Holds cashier_clear_store and cashier_clear_store_name; these are written after a successful
     * non-empty clear or a store-clear, and read in removeGoods.
     */
    public UserPreference preferences;
    /**
     * Kept by removeGoods, together with mUserId, so the list request sent after a store-clear can
     * reuse the same user and token.
     */
    public String mAccessToken;
    public boolean isRequest;
    public long mUserId;
    /**
     * Store of the latest call; onSuccess saves it to preferences, so whatever value it holds when
     * the response arrives is what gets recorded.
     */
    public String storeId;
    public String mallName;
    /**
     * Pending trackers are started and cleared only by a matching onSuccess; on failure they stay
     * until the next call replaces them.
     */
    public CartEventTracker.CartAddTracker addTracker;
    public CartEventTracker.CartRemoveTracker removeTracker;
    public CasherCartGoodsEntity.BagItem bagItem;
    /**
     * Kept so that onSuccess and onFailure can recognise the coupon response by identity.
     */
    public CouponReceiveListRequest couponRequest;
    /**
     * Kept so that onSuccess can recognise the store-clear response and follow it with the list
     * request.
     */
    public CartClearMallRequest clearStoreRequest;
    public CartPresenter() {
        super();
        InstantFixClassMap.get(3329, 25350);
        preferences = new UserPreference(null);
        // Store id and mall name start out empty rather than null.
        storeId = "";
        mallName = "";
        isRequest = false;
    }

    /**
     * 封装商品数据 {@link Cart}
     *
     * @param item 商品数据实体
     *
     * @return Cart商品数据
     */
    private Cart buildCart(CasherCartGoodsEntity.BagItem item) {
        // When InstantFixClassMap.get returns an IncrementalChange, the call and its boxed
        // arguments go to _access$dispatch and the body is skipped; each method of this class
        // opens with the same lookup.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25356);
        if (incrementalChange != null) {
            return (Cart) incrementalChange._access$dispatch(25356, this, item);
        }

        Cart cart = null;

        // A null item gives a null Cart.
        if (null == item) {
            return cart;
        }

        cart = new Cart();

        cart.setSale_price(item.getPrice());
        cart.setGoods_name(item.getName());
        cart.setBarcode(item.getBarcode());
        cart.setNum(item.getNum());
        cart.setSize(item.getSize());
        // The subtotal is computed here as num times price, so 3 items at 4 give 12, rather than
        // read from the item.
        cart.setSubtotal(item.getNum() * item.getPrice());
        cart.setBagEnable(item.isBagEnable());
        return cart;
    }

    /**
     * 封装商品总价
     *
     * @param entity 商品总实体
     */
    private Double getTotalPrice(CasherCartGoodsEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25365);
        if (incrementalChange != null) {
            return (Double) incrementalChange._access$dispatch(25365, this, entity);
        }
        // A missing entity gives null here, while the discount falls back to 0.0 and the count to
        // 0; onSuccess calls all three only with a non-null entity.
        return entity != null ? entity.getTotal_sale_price() : null;
    }

    /**
     * 封装商品总优惠
     *
     * @param entity 商品总实体
     */
    private Double getTotalDiscount(CasherCartGoodsEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25366);
        if (incrementalChange != null) {
            return (Double) incrementalChange._access$dispatch(25366, this, entity);
        }
        return entity != null ? entity.getTotal_sale_discount() : 0.0;
    }

    /**
     * 封装商品总数量
     *
     * @param entity 商品总实体
     */
    private long getTotalCount(CasherCartGoodsEntity entity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25367);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(25367, this, entity)).longValue();
        }
        return entity != null ? entity.getTotalCount() : 0;
    }

    /**
     * 用户购物车操作逻辑回调
     *
     * @param requestType  请求类型
     * @param userId       用户id
     * @param goodsId      商品id
     * @param goodsCount   商品数量
     * @param storeId      门店id
     * @param goodsType    商品类型
     * @param tracker      统计数据
     */
    @Override
    public void addGoods(int requestType, long userId, String token, String goodsId, long goodsCount, String storeId, String mallName, int goodsType, Object tracker) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25358);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25358, this, new Integer(requestType), new Long(userId), token, goodsId, new Long(goodsCount), storeId, mallName, new Integer(goodsType), tracker);
            return;
        }

        // A call made while another cart request is pending is dropped, and the view is not told.
        if (!isRequest) {

            view.showLoading();
            isRequest = true;
            // The factory picks the request from requestType: 3 gives a CartDeleteRequest, and any
            // other value gives a CartAddRequest.
            mModel = CartRequestFactory
                    .createBagCartRequest(requestType, this, userId, token, goodsId, goodsCount, storeId, mallName, goodsType);
            this.storeId = storeId;
            this.mallName = mallName;
            mModel.buildRequest();
            // The tracker is built after the request is sent but before any response arrives, and
            // only when the view is a Fragment still attached to an activity; otherwise nothing is
            // tracked for this call.
            if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
                addTracker = new CartEventTracker.CartAddTracker(((Fragment) view).getActivity());
                // goodsCount is narrowed to int and is the same count that goes into the request.
                addTracker.setGoodsCount((int) goodsCount);
                addTracker.setGoods(tracker);
            }
        }
    }

    /**
     * 用户购物车操作逻辑回调
     *
     * @param requestType 请求类型
     * @param userId      用户id
     * @param goodsId     商品id
     * @param goodsCount  商品数量
     * @param storeId     门店id
     * @param tracker     统计数据
     */
    @Override
    public void addBagItem(int requestType, long userId, String token, String goodsId, long goodsCount, String storeId, String mallName, Object tracker) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25359);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25359, this, new Integer(requestType), new Long(userId), token, goodsId, new Long(goodsCount), storeId, mallName, tracker);
            return;
        }

        if (!isRequest) {

            view.showLoading();
            isRequest = true;
            // This is always a CartUpdateRequest whatever requestType is, so its success starts
            // whichever of the two trackers below is set.
            mModel = CartRequestFactory
                    .createStoreCartRequest(requestType, this, userId, token, goodsId, goodsCount, storeId, mallName);
            this.storeId = storeId;
            this.mallName = mallName;
            mModel.buildRequest();
            if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
                // The tracked count is the difference between the held quantity and the requested
                // one. For example, held 5 and requested 3 give a removal of 2, held 5 and
                // requested 7 give an addition of 2, and equal counts give an addition of 0.
                if (tracker instanceof Cart) {
                    Cart item = (Cart) tracker;
                    if (item.getNum() > goodsCount) {
                        removeTracker = new CartEventTracker.CartRemoveTracker(((Fragment) view).getActivity());
                        removeTracker.setGoodsCount((int) (item.getNum() - goodsCount));
                        removeTracker.setGoods(tracker);
                    } else {
                        addTracker = new CartEventTracker.CartAddTracker(((Fragment) view).getActivity());
                        addTracker.setGoodsCount((int) (goodsCount - item.getNum()));
                        addTracker.setGoods(tracker);
                    }
                } else if (tracker instanceof CasherCartGoodsEntity.BagItem) {
                    // Bag items follow the same difference rule as Cart items.
                    CasherCartGoodsEntity.BagItem item = (CasherCartGoodsEntity.BagItem) tracker;
                    if (item.getNum() > goodsCount) {
                        removeTracker = new CartEventTracker.CartRemoveTracker(((Fragment) view).getActivity());
                        removeTracker.setGoodsCount((int) (item.getNum() - goodsCount));
                        removeTracker.setGoods(tracker);
                    } else {
                        addTracker = new CartEventTracker.CartAddTracker(((Fragment) view).getActivity());
                        addTracker.setGoodsCount((int) (goodsCount - item.getNum()));
                        addTracker.setGoods(tracker);
                    }
                }
            }
        }
    }

    @Override
    public void addSubItem(int requestType, long userId, String token, String goodsId, String storeId, String mallName, int changeCount, Object tracker) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25360);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25360, this, new Integer(requestType), new Long(userId), token, goodsId, storeId, mallName, new Integer(changeCount), tracker);
            return;
        }

        if (!isRequest) {

            view.showLoading();
            isRequest = true;
            // This builds a CartDeleteRequest, so on success the view gets onCartItemDeleted and
            // the remove tracker is started.
            mModel = CartRequestFactory
                    .createCartUpdateRequest(this, userId, token, goodsId, storeId, mallName, changeCount);
            this.storeId = storeId;
            this.mallName = mallName;
            mModel.buildRequest();
            if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
                // When the tracker object is a Cart, the removed count is the item's whole
                // quantity; for other objects no count is set here.
                removeTracker = new CartEventTracker.CartRemoveTracker(((Fragment) view).getActivity());
                if (tracker instanceof Cart) {
                    Cart item = (Cart) tracker;
                    removeTracker.setGoodsCount((int) item.getNum().longValue());
                }
                removeTracker.setGoods(tracker);
            }
        }
    }

    @Override
    public void setMall(String mallId, String shopName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25364);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25364, this, mallId, shopName);
        }

    }

    @Override
    public void removeGoods(final long userId, String token, final String storeId, final String mallName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25357);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25357, this, new Long(userId), token, storeId, mallName);
            return;
        }

        // Unlike the other senders, this one also does nothing when the view is gone.
        if (!isRequest && view != null) {
            view.showLoading();
            isRequest = true;
            this.storeId = storeId;
            this.mallName = mallName;
            mUserId = userId;
            mAccessToken = token;
            // The defaults are the incoming store and name, so when nothing is saved the
            // comparison below finds them equal and the list loads directly.
            String cartStoreId = preferences.getString("cashier_clear_store", storeId);
            String cartMallName = preferences.getString("cashier_clear_store_name", mallName);
            // Saved S1 and incoming s1 compare equal ignoring case, so the list reloads directly.
            // Saved S1 and incoming S2 first send a store-clear request; its success saves S2 and
            // then loads the list.
            if (!TextUtils.isEmpty(cartStoreId) && this.storeId.compareToIgnoreCase(cartStoreId) != 0) {
                clearStoreRequest = new CartClearMallRequest(this, storeId);
                clearStoreRequest.buildRequest();
            } else {
                mModel = CartRequestFactory
                        .createCartRequest(this, userId, token, storeId, mallName);
                mModel.buildRequest();
            }
        }
    }

    @Override
    public void updateGoods(long userId, String token, String storeId, String mallName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25361);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25361, this, new Long(userId), token, storeId, mallName);
            return;
        }

        if (!isRequest) {

            view.showLoading();
            isRequest = true;
            // Sends a CartClearRequest; a non-empty success records this store as the cleared
            // store.
            mModel = CartRequestFactory.createCartSyncRequest(this, userId, token, storeId, mallName);
            this.storeId = storeId;
            this.mallName = mallName;
            mModel.buildRequest();
        }
    }

    @Override
    public void updateBagItem(CasherCartGoodsEntity.BagItem item) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25363);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25363, this, item);
            return;
        }
        bagItem = item;
    }

    @Override
    public void destory() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25353);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25353, this);
        }
    }

    @Override
    public void removeCoupon(String storeId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25362);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25362, this, storeId);
            return;
        }
        // This request neither checks, sets nor clears isRequest, so it can run beside a pending
        // cart request. Its response is matched by couponRequest == model.
        this.storeId = storeId;
        couponRequest = new CouponReceiveListRequest(this, storeId);
        couponRequest.buildRequest();
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25354);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25354, this, model, error);
            return;
        }

        if (model != couponRequest) {
            isRequest = false;
        }
        // The view is told of every failure, coupon failures included, and loading is hidden
        // whichever request failed.
        if (view != null) {
            view.showLoadFailed(error);
            view.hideLoading();
            view.showError();
        }
        if (mModel == model) {

        }
    }

    @Override
    public void onSuccess(SecureModel model, Object response) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25355);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25355, this, model, response);
            return;
        }

        if (model != couponRequest) {
            isRequest = false;
        }

        if (view != null) {
            // Only Boolean request data counts: false marks the response as cached, true does not,
            // and missing or non-Boolean data means not cached.
            boolean isCache = model.getHttpRequest() != null && model.getHttpRequest().getData() instanceof Boolean ? !(boolean) model.getHttpRequest().getData() : false;
            // A non-200 code or a cached response reports the code and message and returns. In
            // that case no tracker starts, loading is not hidden and neither the list nor the
            // coupons are updated.
            if (((BaseEntity) response).getCode() != 200 || isCache) {
                view.showLoadException(((BaseEntity) response).getCode(), ((BaseEntity) response).getMessage());
                return;
            }
            // mModel is checked first, then the coupon and store-clear requests; a response that
            // matches none of them only clears isRequest above.
            if (mModel == model) {
                view.showLoadSuccess(response);
                view.hideLoading();
                view.hideError();
                CasherCartGoodsEntity entity = (CasherCartGoodsEntity) response;
                // The class of mModel picks the trackers. An add starts addTracker; an update
                // starts the remove tracker and then the add tracker, whichever exist; a delete
                // notifies the view and then starts the remove tracker. List and clear responses
                // start none, and each tracker is set to null after start so it is sent once.
                if (mModel instanceof CartAddRequest) {
                    if (addTracker != null) {
                        addTracker.start();
                        addTracker = null;
                    }
                } else if (mModel instanceof CartUpdateRequest) {
                    if (removeTracker != null) {
                        removeTracker.start();
                        removeTracker = null;

                    }
                    if (addTracker != null) {
                        addTracker.start();
                        addTracker = null;

                    }
                } else if (mModel instanceof CartDeleteRequest) {
                    view.onCartItemDeleted();
                    if (removeTracker != null) {
                        removeTracker.start();
                        removeTracker = null;
                    }
                }

                // The cart counts as empty when the entity is null or has no items and no bags; in
                // that case goods, bags and totals are not passed to the view.
                if (entity == null ||
                        ((entity.getItems() == null || entity.getItems().size() <= 0)
                                && (entity.getBags() == null || entity.getBags().size() <= 0))) {
                    view.showEmpty();

                } else {
                    view.setDataList(entity.getGoods());
                    // This sits on the non-empty path only, so clearing a cart that comes back
                    // empty records no store.
                    if (model instanceof CartClearRequest) {
                        view.setCartCleared(true);
                        preferences.saveString("cashier_clear_store", storeId);
                        preferences.saveString("cashier_clear_store_name", mallName);
                    }

                    view.showBagItems(entity.getBags());
                    view.showTotalPrice(getTotalPrice(entity));
                    view.showDiscount(getTotalDiscount(entity));
                    view.setCartCount(getTotalCount(entity));
                }
            } else if (couponRequest == model) {
                // 处理优惠券数据
                CashierCartCouponListEntity entity = (CashierCartCouponListEntity) response;
                // Reached only when the coupon request is not also mModel.
                view.showCoupons(entity);

            } else if (clearStoreRequest == model) {
                // 清除停留门店成功
                preferences.saveString("cashier_clear_store", storeId);
                preferences.saveString("cashier_clear_store_name", mallName);
                // The list request uses the user and token kept by removeGoods; isRequest was
                // already cleared above, so another cart call may start while this request runs.
                mModel = CartRequestFactory
                        .createCartRequest(this, mUserId, mAccessToken, storeId, mallName);
                mModel.buildRequest();
            }
        }
    }

    /**
     * pause, resume and start do only the dispatch lookup and nothing else.
     */
    @Override
    public void pause() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25352);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25352, this);
            return;
        }
    }

    @Override
    public void resume() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25351);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25351, this);
            return;
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3329, 25368);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25368, this);
            return;
        }
    }
}
