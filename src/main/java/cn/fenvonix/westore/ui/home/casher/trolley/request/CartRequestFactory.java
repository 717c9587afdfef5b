/*
 * Builds the request models the cart presenter sends, one factory method per cart operation, and
 * each request gets a mall_id parameter equal to the store id. The create methods only build a
 * model wired to the caller's ResultCallback and return it, leaving buildRequest to the caller.
 * submitCartWithCallback differs: it builds and sends a CartClearRequest itself and reports the
 * outcome to a CartRequestCallback as a boolean.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.request;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CartAddRequest;
import cn.fenvonix.westore.models.casher.CartClearRequest;
import cn.fenvonix.westore.models.casher.CartDeleteRequest;
import cn.fenvonix.westore.models.casher.CartListRequest;
import cn.fenvonix.westore.models.casher.CartUpdateRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

public class CartRequestFactory {

    /**
     * Holds no state; every method besides this constructor is static.
     */
    public CartRequestFactory() {
        InstantFixClassMap.get(3289, 25058);
    }

    /**
     * 封装购物车操作请求数据
     *
     * @param cartActionType  购物车操作类型
     * @param requestCallback 接口请求回调
     * @param userId          用户Id
     * @param goodsCode       商品编码
     * @param storeId         门店ID
     * @param mallName        门店name
     *
     * @return 购物车操作请求数据Model
     */
    public static SecureModel createBagCartRequest(int cartActionType, ResultCallback requestCallback, long userId, String token, String goodsCode,
                                                   long goodsCount, String storeId, String mallName, int goodsType) {
        // When InstantFixClassMap.get returns an IncrementalChange, the call goes to
        // _access$dispatch and the body is skipped; each method here opens with the same lookup.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25060);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25060, new Integer(cartActionType), requestCallback, new Long(userId), token, goodsCode, new Long(goodsCount), storeId, mallName, new Integer(goodsType));
        }
        // Action 3 removes the goods (as a slide to delete does): a CartDeleteRequest.
        if (cartActionType == 3) {
            return createCartUpdateRequest(requestCallback, userId, token, goodsCode, storeId, mallName, goodsType);
        }
        // Any other action gives a CartAddRequest, so a success on it starts the presenter's add
        // tracker.
        CartAddRequest cartRequest = new CartAddRequest(requestCallback, userId, token, storeId, mallName, goodsCode, goodsCount, goodsType);
        // mall_id carries the same store id that the constructor has already received.
        cartRequest.addParam("mall_id", storeId);
        return cartRequest;
    }

    /**
     * 封装购物车操作请求数据
     *
     * @param cartActionType  购物车操作类型
     * @param requestCallback 接口请求回调
     * @param userId          用户Id
     * @param goodsCode       商品编码
     * @param storeId         门店ID
     * @param mallName        门店name
     *
     * @return 购物车操作请求数据Model
     */
    public static SecureModel createStoreCartRequest(int cartActionType, ResultCallback requestCallback, long userId, String token, String goodsCode,
                                                     long goodsCount, String storeId, String mallName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25061);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25061, new Integer(cartActionType), requestCallback, new Long(userId), token, goodsCode, new Long(goodsCount), storeId, mallName);
        }
        // cartActionType plays no part here: the result is always a CartUpdateRequest carrying
        // goodsCount, and the presenter compares that count with the held quantity to choose its
        // tracker.
        CartUpdateRequest cartRequest = new CartUpdateRequest(requestCallback, userId, token, storeId, mallName, goodsCode, goodsCount);
        cartRequest.addParam("mall_id", storeId);
        return cartRequest;
    }

    /**
     * 封装购物车查询请求数据
     *
     * @param requestCallback 接口请求回调
     * @param userId          用户Id
     * @param storeId         门店id
     * @param mallName        门店名称
     *
     * @return 购物车列表请求数据
     */
    public static SecureModel createCartRequest(ResultCallback requestCallback, long userId, String token, String storeId, String mallName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25059);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25059, requestCallback, new Long(userId), token, storeId, mallName);
        }
        // Builds a CartListRequest, which the presenter sends from removeGoods when the saved
        // store matches, or after a store-clear succeeds.
        CartListRequest cartRequest = new CartListRequest(requestCallback, userId, token, storeId, mallName);
        cartRequest.addParam("mall_id", storeId);
        return cartRequest;
    }

    /**
     * 封装购物车操作请求数据
     *
     * @param requestCallback 接口请求回调
     * @param userId          用户Id
     * @param goodsCode       商品编码
     * @param storeId         门店ID
     * @param mallName        门店name
     *
     * @return 购物车操作请求数据Model
     */
    public static SecureModel createCartUpdateRequest(ResultCallback requestCallback, long userId, String token, String goodsCode, String storeId, String mallName, int changeCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25062);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25062, requestCallback, new Long(userId), token, goodsCode, storeId, mallName, new Integer(changeCount));
        }
        // Despite the method name this builds a CartDeleteRequest, which the presenter answers
        // with onCartItemDeleted and its remove tracker; createBagCartRequest also comes here for
        // action 3.
        CartDeleteRequest cartRequest = new CartDeleteRequest(requestCallback, userId, token, storeId, mallName, goodsCode, changeCount);
        cartRequest.addParam("mall_id", storeId);
        return cartRequest;
    }

    /**
     * 封装购物车同步请求数据
     *
     * @param requestCallback 接口请求回调
     * @param userId          用户Id
     * @param storeId         门店id
     *
     * @return 购物车同步请求数据
     */
    public static SecureModel createCartSyncRequest(ResultCallback requestCallback, long userId, String token, String storeId, String mallName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25063);
        if (incrementalChange != null) {
            return (SecureModel) incrementalChange._access$dispatch(25063, requestCallback, new Long(userId), token, storeId, mallName);
        }
        // Builds a CartClearRequest; a non-empty success on it makes the presenter save the store
        // as the cleared store.
        CartClearRequest cartRequest = new CartClearRequest(requestCallback, userId, token, storeId, mallName);
        cartRequest.addParam("mall_id", storeId);
        return cartRequest;
    }

    /**
     * 封装购物车清空操作请求数据
     *
     * @param resultCallback 接口请求回调
     * @param userId         用户Id
     * @param token          token值
     * @param storeId        门店ID
     * @param mallName       门店名称
     */
    public static void submitCartWithCallback(ResultCallback resultCallback, long userId, String token, String storeId, String mallName, CartRequestCallback callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3289, 25064);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25064, resultCallback, new Long(userId), token, storeId, mallName, callback);
            return;
        }
        // The request gets its own callback rather than resultCallback. That callback passes the
        // original arguments to callback.onComplete, with isOk false on failure and true on
        // success. It never reads the response body, so a reply carrying an error code still
        // counts as success.
        CartClearRequest model = new CartClearRequest(new ResultCallback() {
            {
                InstantFixClassMap.get(3288, 25053);
            }

            @Override
            public void onFailure(SecureModel model, VolleyError error) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3288, 25054);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25054, this, model, error);
                    return;
                }
                callback.onComplete(resultCallback, userId, token, storeId, mallName, false);
            }

            @Override
            public void onSuccess(SecureModel model, Object o) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3288, 25055);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25055, this, model, o);
                    return;
                }
                callback.onComplete(resultCallback, userId, token, storeId, mallName, true);
            }
        }, userId, token, storeId, mallName);
        // mall_id is added before buildRequest, the same call the presenter uses to send its
        // requests; no model is returned, so the caller hears back only through callback.
        model.addParam("mall_id", storeId);
        model.buildRequest();
    }

    /**
     * Gets back every argument of submitCartWithCallback except callback itself, plus whether the
     * clear succeeded.
     */
    public interface CartRequestCallback {
        void onComplete(ResultCallback resultCallback, long userId, String token, String storeId, String mallName, boolean isOk);
    }
}
