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
        InstantFixClassMap.get(3793, 28960);
    }

    /**
     * Builds a delete request and an add request from one set of arguments. Both use j, str, str4
     * and str5, and the add request also takes j2, str3 and j3.
     */
    public static CartRequestBundle createCartBundle(long j, String str, String str2, long j2, String str3, long j3, String str4, String str5) {
        if (InstantFixClassMap.get(3793, 28963) != null) {
            return (CartRequestBundle) InstantFixClassMap.get(3793, 28963)._access$dispatch(28963, Long.valueOf(j), str, str2, Long.valueOf(j2), str3, Long.valueOf(j3), str4, str5);
        }
        // None of the requests built here gets a result callback, except in createProductEntity.
        CartRequestBundle cartRequestBundle = new CartRequestBundle(null);
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(null);
        cartDeleteRequest.deleteItems(j, str, str2, str4, str5);
        cartRequestBundle.setDeleteRequest(cartDeleteRequest);
        CartAddRequest cartAddRequest = new CartAddRequest(null);
        cartAddRequest.addItemDetailed(j, str, j2, str3, j3, str4, str5);
        // The add request is attached through setNetworkCallback, while the delete request is
        // stored through setDeleteRequest.
        cartRequestBundle.setNetworkCallback(cartAddRequest);
        return cartRequestBundle;
    }

    /**
     * Same request as createProductSummary, but the caller's callback receives the result.
     */
    public static CartUpdateRequest createProductEntity(ResultCallback resultCallback, long j, String str, long j2, String str2, String str3) {
        if (InstantFixClassMap.get(3793, 28966) != null) {
            return (CartUpdateRequest) InstantFixClassMap.get(3793, 28966)._access$dispatch(28966, resultCallback, Long.valueOf(j), str, Long.valueOf(j2), str2, str3);
        }
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(resultCallback);
        cartUpdateRequest.addItemWithOptions(j, str, j2, str2, str3);
        return cartUpdateRequest;
    }

    public static CartAddRequest createPriceEntity(long j, String str, long j2, String str2, long j3, String str3, String str4) {
        if (InstantFixClassMap.get(3793, 28962) != null) {
            return (CartAddRequest) InstantFixClassMap.get(3793, 28962)._access$dispatch(28962, Long.valueOf(j), str, Long.valueOf(j2), str2, Long.valueOf(j3), str3, str4);
        }
        CartAddRequest cartAddRequest = new CartAddRequest(null);
        cartAddRequest.addItemDetailed(j, str, j2, str2, j3, str3, str4);
        return cartAddRequest;
    }

    public static CartDeleteRequest createContactEntity(long j, String str, String str2, String str3, String str4) {
        if (InstantFixClassMap.get(3793, 28964) != null) {
            return (CartDeleteRequest) InstantFixClassMap.get(3793, 28964)._access$dispatch(28964, Long.valueOf(j), str, str2, str3, str4);
        }
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(null);
        cartDeleteRequest.deleteItems(j, str, str2, str3, str4);
        return cartDeleteRequest;
    }

    public static CartUpdateRequest createProductSummary(long j, String str, long j2, String str2, String str3) {
        if (InstantFixClassMap.get(3793, 28965) != null) {
            return (CartUpdateRequest) InstantFixClassMap.get(3793, 28965)._access$dispatch(28965, Long.valueOf(j), str, Long.valueOf(j2), str2, str3);
        }
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(null);
        cartUpdateRequest.addItemWithOptions(j, str, j2, str2, str3);
        return cartUpdateRequest;
    }

    public static CartListRequest createReceiptEntity(long j, String str, String str2, String str3) {
        return InstantFixClassMap.get(3793, 28961) != null ? (CartListRequest) InstantFixClassMap.get(3793, 28961)._access$dispatch(28961, Long.valueOf(j), str, str2, str3) : new CartListRequest(null, j, str, str2, str3);
    }
}
