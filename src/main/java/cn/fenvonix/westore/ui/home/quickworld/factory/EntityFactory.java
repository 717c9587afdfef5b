/*
 * Static helpers that build cart requests (list, add, delete, update, and a bundle pairing a
 * delete with an add), fill each through its setup method and return it to the caller. Every
 * method first asks InstantFixClassMap for a registered dispatcher for its own id pair. If one is
 * found, the call and its boxed arguments go to that dispatcher and its result is returned
 * instead. The factory keeps no state of its own, so calls can come in any order.
 */
package cn.fenvonix.westore.ui.home.quickworld.factory;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.cart.CartRequestBundle;
import cn.fenvonix.westore.models.cart.CartUpdateRequest;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class EntityFactory {
    public EntityFactory() {
        // Only queries InstantFixClassMap for this constructor's id pair and discards the result;
        // there are no fields to set.
        InstantFixClassMap.get(3793, 28960);
    }

    /**
     * Builds a delete request and an add request from one set of arguments. Both use userId, accessToken, cartType
     * and mallId, and the add request also takes goodsId, skuCode and qty.
     */
    public static CartRequestBundle createCartBundle(long userId, String accessToken, String ids, long goodsId, String skuCode, long qty, String cartType, String mallId) {
        // When a dispatcher exists for this id pair, the long arguments are boxed with
        // Long.valueOf, since _access$dispatch takes objects, and the cast result replaces the
        // body below.
        if (InstantFixClassMap.get(3793, 28963) != null) {
            return (CartRequestBundle) InstantFixClassMap.get(3793, 28963)._access$dispatch(28963, Long.valueOf(userId), accessToken, ids, Long.valueOf(goodsId), skuCode, Long.valueOf(qty), cartType, mallId);
        }
        // None of the requests built here gets a result callback, except in createUpdateRequest.
        CartRequestBundle cartRequestBundle = new CartRequestBundle(null);
        // Built and configured before the add, with the ids string passed unchanged to
        // deleteItems; setDeleteRequest attaches it to the bundle.
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(null);
        cartDeleteRequest.deleteItems(userId, accessToken, ids, cartType, mallId);
        cartRequestBundle.setDeleteRequest(cartDeleteRequest);
        CartAddRequest cartAddRequest = new CartAddRequest(null);
        cartAddRequest.addItemDetailed(userId, accessToken, goodsId, skuCode, qty, cartType, mallId);
        // The configured add request is stored on the bundle through setNetworkCallback, so the
        // bundle returned carries both requests.
        cartRequestBundle.setNetworkCallback(cartAddRequest);
        return cartRequestBundle;
    }

    /**
     * Same request as the other createUpdateRequest, but the caller's callback receives the result.
     */
    public static CartUpdateRequest createUpdateRequest(ResultCallback callback, long goodsId, String skuCode, long qty, String cartType, String mallId) {
        if (InstantFixClassMap.get(3793, 28966) != null) {
            return (CartUpdateRequest) InstantFixClassMap.get(3793, 28966)._access$dispatch(28966, callback, Long.valueOf(goodsId), skuCode, Long.valueOf(qty), cartType, mallId);
        }
        // The caller's callback goes into the constructor; addItemWithOptions then fills in the
        // goods, SKU, quantity, cart type and mall.
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(callback);
        cartUpdateRequest.addItemWithOptions(goodsId, skuCode, qty, cartType, mallId);
        return cartUpdateRequest;
    }

    /**
     * Builds the same add request that createCartBundle puts in a bundle, but returns it alone.
     */
    public static CartAddRequest createAddRequest(long userId, String accessToken, long goodsId, String skuCode, long qty, String cartType, String mallId) {
        if (InstantFixClassMap.get(3793, 28962) != null) {
            return (CartAddRequest) InstantFixClassMap.get(3793, 28962)._access$dispatch(28962, Long.valueOf(userId), accessToken, Long.valueOf(goodsId), skuCode, Long.valueOf(qty), cartType, mallId);
        }
        CartAddRequest cartAddRequest = new CartAddRequest(null);
        cartAddRequest.addItemDetailed(userId, accessToken, goodsId, skuCode, qty, cartType, mallId);
        return cartAddRequest;
    }

    /**
     * Builds the same delete request that createCartBundle puts in a bundle, but returns it alone.
     */
    public static CartDeleteRequest createDeleteRequest(long userId, String accessToken, String ids, String cartType, String mallId) {
        if (InstantFixClassMap.get(3793, 28964) != null) {
            return (CartDeleteRequest) InstantFixClassMap.get(3793, 28964)._access$dispatch(28964, Long.valueOf(userId), accessToken, ids, cartType, mallId);
        }
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(null);
        cartDeleteRequest.deleteItems(userId, accessToken, ids, cartType, mallId);
        return cartDeleteRequest;
    }

    /**
     * Unlike the add and delete helpers, the update request takes no userId or accessToken, only
     * goods data.
     */
    public static CartUpdateRequest createUpdateRequest(long goodsId, String skuCode, long qty, String cartType, String mallId) {
        if (InstantFixClassMap.get(3793, 28965) != null) {
            return (CartUpdateRequest) InstantFixClassMap.get(3793, 28965)._access$dispatch(28965, Long.valueOf(goodsId), skuCode, Long.valueOf(qty), cartType, mallId);
        }
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(null);
        cartUpdateRequest.addItemWithOptions(goodsId, skuCode, qty, cartType, mallId);
        return cartUpdateRequest;
    }

    /**
     * The list request gets all its data through its constructor rather than a setup call; the
     * leading null is its callback slot.
     */
    public static CartListRequest createListRequest(long userId, String accessToken, String cartType, String mallId) {
        return InstantFixClassMap.get(3793, 28961) != null ? (CartListRequest) InstantFixClassMap.get(3793, 28961)._access$dispatch(28961, Long.valueOf(userId), accessToken, cartType, mallId) : new CartListRequest(null, userId, accessToken, cartType, mallId);
    }
}
