/*
 * Turns loose call arguments into ready-to-send request models for accounts, passwords, addresses,
 * carts and orders. Every builder is static and follows one pattern. It asks InstantFixClassMap
 * for a replacement of this method and forwards to it if one is returned. Otherwise it creates the
 * model with the caller's ResultCallback, copies the arguments in as named parameters or through a
 * model-specific setter, calls buildRequest last and returns the model. No state is shared between
 * calls, and the short methods at the end are aliases that forward to the builders above.
 */
package cn.fenvonix.westore.common;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.westore.models.ChangePasswordModel;
import cn.fenvonix.westore.models.ResetPasswordModel;
import cn.fenvonix.westore.models.SetPasswordModel;
import cn.fenvonix.westore.models.StoreCodeBindModel;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.ThirdPartyLoginModel;
import cn.fenvonix.westore.models.UserAccountModel;
import cn.fenvonix.westore.models.UserInfoModel2;
import cn.fenvonix.westore.models.UserLocationModel;
import cn.fenvonix.westore.models.api.IdentityAuthModel;
import cn.fenvonix.westore.models.api.LogoutModel;
import cn.fenvonix.westore.models.api.ThirdPartyRegisterModel;
import cn.fenvonix.westore.models.address.AddAddress;
import cn.fenvonix.westore.models.address.DeleteAddress;
import cn.fenvonix.westore.models.address.EditAddress;
import cn.fenvonix.westore.models.address.FetchAddressList;
import cn.fenvonix.westore.models.address.SetAddress;
import cn.fenvonix.westore.models.membercard.UserCardDetailRequest;
import cn.fenvonix.westore.models.profile.UserInfoRequest;
import cn.fenvonix.westore.models.profile.UserProfileUpdateRequest;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.cart.CartUpdateRequest;
import cn.fenvonix.westore.models.casher.ChangeOrderStatusModel;
import cn.fenvonix.westore.models.casher.OrderDetailModel;
import cn.fenvonix.westore.models.casher.OrderSubmitModel;
import cn.fenvonix.westore.models.order.OrderCancelRequest;
import cn.fenvonix.westore.models.order.OrderDeleteRequest;
import cn.fenvonix.westore.models.order.OrderDetailRequest;
import cn.fenvonix.westore.models.order.OrderVerificationRequest;
import cn.fenvonix.westore.ui.home.casher.provider.Cart;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates request models, fills in their parameters and builds them.
 * Each method first defers to a hot-fix patch if one is installed.
 */
public class ApiRequestFactory {

    /**
     * Holds no fields and every builder is static, so an instance carries nothing. The lookup
     * result here is not used.
     */
    public ApiRequestFactory() {
        InstantFixClassMap.get(1660, 12599);
    }

    /**
     * Sends member id, phone, new password and captcha, with platform fixed to "1". The context is
     * set without a null check, unlike the captcha and SMS builders, which skip setContext on
     * null.
     */
    public static SetPasswordModel buildSetPasswordRequest(ResultCallback callback, String memberId, String phone, String password, String captcha, Context context) {
        // Each builder starts with this lookup. A non-null change object receives the same
        // arguments, and its return value, cast to the builder's return type, replaces the local
        // body entirely.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12606);
        if (incrementalChange != null) {
            return (SetPasswordModel) incrementalChange._access$dispatch(12606, callback, memberId, phone, password, captcha, context);
        }
        SetPasswordModel setPasswordModel = new SetPasswordModel(callback);
        setPasswordModel.setContext(context);
        setPasswordModel.addParam("member_id", memberId);
        setPasswordModel.addParam("phone", phone);
        setPasswordModel.addParam("password", password);
        setPasswordModel.addParam("captcha", captcha);
        setPasswordModel.addParam("platform", "1");
        setPasswordModel.buildRequest();
        return setPasswordModel;
    }

    /**
     * Only openid and platform are sent. Unlike the password flows, platform comes from the caller
     * rather than being fixed.
     */
    public static ThirdPartyLoginModel buildOpenIdLoginRequest(ResultCallback callback, String openid, String platform) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12603);
        if (incrementalChange != null) {
            return (ThirdPartyLoginModel) incrementalChange._access$dispatch(12603, callback, openid, platform);
        }
        ThirdPartyLoginModel thirdPartyLoginModel = new ThirdPartyLoginModel(callback);
        thirdPartyLoginModel.addParam("openid", openid);
        thirdPartyLoginModel.addParam("platform", platform);
        thirdPartyLoginModel.buildRequest();
        return thirdPartyLoginModel;
    }

    /**
     * The cart list is serialized to one JSON string by a fresh Gson and sent under the key "c".
     * The boolean and the double are turned into text before being added.
     */
    public static OrderSubmitModel buildSubmitOrderRequest(ResultCallback callback, String mallId, List<Cart> list, String cpCodes, boolean isAgainst, double scoreCost) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12623);
        if (incrementalChange != null) {
            // Primitive arguments are wrapped in Boolean and Double so they can be passed in the
            // dispatch's object argument list.
            return (OrderSubmitModel) incrementalChange._access$dispatch(12623, callback, mallId, list, cpCodes, new Boolean(isAgainst), new Double(scoreCost));
        }
        OrderSubmitModel orderSubmitModel = new OrderSubmitModel(callback);
        orderSubmitModel.addParam("mall_id", mallId);
        orderSubmitModel.addParam("c", new Gson().toJson(list));
        orderSubmitModel.addParam("cp_codes", cpCodes);
        // isAgainst becomes "1" when true and "0" when false, so the is_against key is always
        // present.
        if (isAgainst) {
            orderSubmitModel.addParam("is_against", "1");
        } else {
            orderSubmitModel.addParam("is_against", "0");
        }
        // Concatenation uses Double.toString: a scoreCost of 10 becomes "10.0", 12.5 becomes
        // "12.5" and NaN becomes "NaN".
        orderSubmitModel.addParam("score_cost", "" + scoreCost);
        orderSubmitModel.buildRequest();
        return orderSubmitModel;
    }

    /**
     * Copies every map entry into the model unchanged; no key is added, renamed or checked here.
     * HashMap iteration order is unspecified, so the parameters are added in no fixed order. An
     * empty map yields a request with no parameters, and a null map throws NullPointerException at
     * entrySet.
     */
    public static AddAddress buildMapFormRequest(ResultCallback callback, HashMap<String, String> hashMap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12616);
        if (incrementalChange != null) {
            return (AddAddress) incrementalChange._access$dispatch(12616, callback, hashMap);
        }
        AddAddress addAddress = new AddAddress(callback);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            addAddress.addParam(entry.getKey(), entry.getValue());
        }
        addAddress.buildRequest();
        return addAddress;
    }

    /**
     * Passes all six profile fields through as given, including the caller-supplied platform and
     * openid. No field is skipped when it is null or empty.
     */
    public static UserProfileUpdateRequest buildProfileUpdateRequest(ResultCallback callback, String memberId, String platform, String nickname, String headimgurl, String gender, String openid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12609);
        if (incrementalChange != null) {
            return (UserProfileUpdateRequest) incrementalChange._access$dispatch(12609, callback, memberId, platform, nickname, headimgurl, gender, openid);
        }
        UserProfileUpdateRequest userProfileUpdateRequest = new UserProfileUpdateRequest(callback);
        userProfileUpdateRequest.addParam("member_id", memberId);
        userProfileUpdateRequest.addParam("platform", platform);
        userProfileUpdateRequest.addParam("nickname", nickname);
        userProfileUpdateRequest.addParam("headimgurl", headimgurl);
        userProfileUpdateRequest.addParam("gender", gender);
        userProfileUpdateRequest.addParam("openid", openid);
        userProfileUpdateRequest.buildRequest();
        return userProfileUpdateRequest;
    }

    /**
     * Needs only the member id, which is the single parameter of the card request.
     */
    public static UserCardDetailRequest buildUserCardRequest(ResultCallback callback, String memberId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12612);
        if (incrementalChange != null) {
            return (UserCardDetailRequest) incrementalChange._access$dispatch(12612, callback, memberId);
        }
        UserCardDetailRequest userCardDetailRequest = new UserCardDetailRequest(callback);
        userCardDetailRequest.addParam("member_id", memberId);
        userCardDetailRequest.buildRequest();
        return userCardDetailRequest;
    }

    /**
     * Sends the identity fields and the two photo values exactly as given. No formatting or
     * validation of idno or the photos happens here.
     */
    public static IdentityAuthModel buildIdentityVerifyRequest(ResultCallback callback, String memberId, String fullName, String idno, String idPhotoHead, String idPhotoTail) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12610);
        if (incrementalChange != null) {
            return (IdentityAuthModel) incrementalChange._access$dispatch(12610, callback, memberId, fullName, idno, idPhotoHead, idPhotoTail);
        }
        IdentityAuthModel identityAuthModel = new IdentityAuthModel(callback);
        identityAuthModel.addParam("member_id", memberId);
        identityAuthModel.addParam("full_name", fullName);
        identityAuthModel.addParam("idno", idno);
        identityAuthModel.addParam("id_photo_head", idPhotoHead);
        identityAuthModel.addParam("id_photo_tail", idPhotoTail);
        identityAuthModel.buildRequest();
        return identityAuthModel;
    }

    /**
     * Copies each map entry unchanged, with the same ordering and null-map behaviour as
     * buildMapFormRequest. It then sets the context before buildRequest, even when the context is
     * null.
     */
    public static ThirdPartyRegisterModel buildThirdPartyRegisterRequest(ResultCallback callback, HashMap<String, String> hashMap, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12618);
        if (incrementalChange != null) {
            return (ThirdPartyRegisterModel) incrementalChange._access$dispatch(12618, callback, hashMap, context);
        }
        ThirdPartyRegisterModel thirdPartyRegisterModel = new ThirdPartyRegisterModel(callback);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            thirdPartyRegisterModel.addParam(entry.getKey(), entry.getValue());
        }
        thirdPartyRegisterModel.setContext(context);
        thirdPartyRegisterModel.buildRequest();
        return thirdPartyRegisterModel;
    }

    /**
     * The user type goes to the constructor, while the id and token go through verifyOrder. Both
     * happen before buildRequest.
     */
    public static OrderVerificationRequest buildOrderVerificationRequest(ResultCallback callback, String userType, long userId, String token) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12629);
        if (incrementalChange != null) {
            // userId is boxed into a Long for the dispatch call.
            return (OrderVerificationRequest) incrementalChange._access$dispatch(12629, callback, userType, new Long(userId), token);
        }
        OrderVerificationRequest orderVerificationRequest = new OrderVerificationRequest(callback, userType);
        orderVerificationRequest.verifyOrder(userId, token);
        orderVerificationRequest.buildRequest();
        return orderVerificationRequest;
    }

    /**
     * Captcha check with platform fixed to "6", not the "1" used by the password builders. A null
     * context is tolerated: setContext is skipped rather than called with null.
     */
    public static UserInfoModel2 buildCaptchaRequest(ResultCallback callback, String phone, String captcha, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12602);
        if (incrementalChange != null) {
            return (UserInfoModel2) incrementalChange._access$dispatch(12602, callback, phone, captcha, context);
        }
        UserInfoModel2 userInfoModel2 = new UserInfoModel2(callback);
        if (context != null) {
            userInfoModel2.setContext(context);
        }
        userInfoModel2.addParam("phone", phone);
        userInfoModel2.addParam("captcha", captcha);
        userInfoModel2.addParam("platform", "6");
        userInfoModel2.buildRequest();
        return userInfoModel2;
    }

    /**
     * Cart add, delete and update hand their values to model-specific methods instead of addParam,
     * so their key names are set inside those models.
     */
    public static CartAddRequest buildCartAddRequest(ResultCallback callback, long userId, String accessToken, long goodsId, String skuCode, long qty) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12622);
        if (incrementalChange != null) {
            return (CartAddRequest) incrementalChange._access$dispatch(12622, callback, new Long(userId), accessToken, new Long(goodsId), skuCode, new Long(qty));
        }
        CartAddRequest cartAddRequest = new CartAddRequest(callback);
        cartAddRequest.addItem(userId, accessToken, goodsId, skuCode, qty);
        cartAddRequest.buildRequest();
        return cartAddRequest;
    }

    public static CartDeleteRequest buildCartDeleteRequest(ResultCallback callback, long userId, String accessToken, String ids) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12620);
        if (incrementalChange != null) {
            return (CartDeleteRequest) incrementalChange._access$dispatch(12620, callback, new Long(userId), accessToken, ids);
        }
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(callback);
        cartDeleteRequest.deleteByIds(userId, accessToken, ids);
        cartDeleteRequest.buildRequest();
        return cartDeleteRequest;
    }

    /**
     * Unlike add and delete, update takes no user id or access token.
     */
    public static CartUpdateRequest buildCartUpdateRequest(ResultCallback callback, long goodsId, String skuCode, long qty) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12621);
        if (incrementalChange != null) {
            return (CartUpdateRequest) incrementalChange._access$dispatch(12621, callback, new Long(goodsId), skuCode, new Long(qty));
        }
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(callback);
        cartUpdateRequest.addItem(goodsId, skuCode, qty);
        cartUpdateRequest.buildRequest();
        return cartUpdateRequest;
    }

    /**
     * Uses the same four keys as the reset-password builder but produces a UserLocationModel. The
     * captcha is always sent, even when null or empty.
     */
    public static UserLocationModel buildPhonePasswordRequest(ResultCallback callback, String phone, String password, String captcha) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12600);
        if (incrementalChange != null) {
            return (UserLocationModel) incrementalChange._access$dispatch(12600, callback, phone, password, captcha);
        }
        UserLocationModel userLocationModel = new UserLocationModel(callback);
        userLocationModel.addParam("phone", phone);
        userLocationModel.addParam("password", password);
        userLocationModel.addParam("captcha", captcha);
        userLocationModel.addParam("platform", "1");
        userLocationModel.buildRequest();
        return userLocationModel;
    }

    /**
     * Sends only order_id, as given.
     */
    public static OrderDetailModel buildOrderIdRequest(ResultCallback callback, String orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12624);
        if (incrementalChange != null) {
            return (OrderDetailModel) incrementalChange._access$dispatch(12624, callback, orderId);
        }
        OrderDetailModel orderDetailModel = new OrderDetailModel(callback);
        orderDetailModel.addParam("order_id", orderId);
        orderDetailModel.buildRequest();
        return orderDetailModel;
    }

    /**
     * setContext is skipped on a null context. Phone and template are always added.
     */
    public static TemplateModel buildSmsCodeRequest(ResultCallback callback, String phone, String smsTemplate, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12604);
        if (incrementalChange != null) {
            return (TemplateModel) incrementalChange._access$dispatch(12604, callback, phone, smsTemplate, context);
        }
        TemplateModel templateModel = new TemplateModel(callback);
        if (context != null) {
            templateModel.setContext(context);
        }
        templateModel.addParam("phone", phone);
        templateModel.addParam("sms_template", smsTemplate);
        templateModel.buildRequest();
        return templateModel;
    }

    /**
     * Same map copy as buildMapFormRequest, with the same ordering, empty-map and null-map
     * behaviour, but it yields an EditAddress.
     */
    public static EditAddress buildFormRequest(ResultCallback callback, HashMap<String, String> hashMap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12617);
        if (incrementalChange != null) {
            return (EditAddress) incrementalChange._access$dispatch(12617, callback, hashMap);
        }
        EditAddress editAddress = new EditAddress(callback);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            editAddress.addParam(entry.getKey(), entry.getValue());
        }
        editAddress.buildRequest();
        return editAddress;
    }

    /**
     * Picks address_type from storeCode. Null or "" gives "0" with no store_code; any other value,
     * even " ", gives "2" plus store_code. For example, storeCode "S01" sends address_type "2" and
     * store_code "S01".
     */
    public static FetchAddressList buildAddressTypeRequest(ResultCallback callback, String memberId, String storeCode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12613);
        if (incrementalChange != null) {
            return (FetchAddressList) incrementalChange._access$dispatch(12613, callback, memberId, storeCode);
        }
        FetchAddressList fetchAddressList = new FetchAddressList(callback);
        fetchAddressList.addParam("member_id", memberId);
        if (storeCode == null || TextUtils.isEmpty(storeCode)) {
            fetchAddressList.addParam("address_type", "0");
        } else {
            fetchAddressList.addParam("address_type", "2");
            fetchAddressList.addParam("store_code", storeCode);
        }
        fetchAddressList.buildRequest();
        return fetchAddressList;
    }

    /**
     * The captcha is optional here because TextUtils.isEmpty drops it when it is null or "". A
     * password-only login therefore sends three parameters, and a login with a captcha sends four.
     */
    public static UserAccountModel buildLoginRequest(ResultCallback callback, String phone, String password, String captcha) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12601);
        if (incrementalChange != null) {
            return (UserAccountModel) incrementalChange._access$dispatch(12601, callback, phone, password, captcha);
        }
        UserAccountModel userAccountModel = new UserAccountModel(callback);
        userAccountModel.addParam("phone", phone);
        userAccountModel.addParam("password", password);
        userAccountModel.addParam("platform", "1");
        if (!TextUtils.isEmpty(captcha)) {
            userAccountModel.addParam("captcha", captcha);
        }
        userAccountModel.buildRequest();
        return userAccountModel;
    }

    /**
     * All values go through the constructor, so buildRequest is the only step left before
     * returning.
     */
    public static OrderDetailRequest buildOrderDetailRequest(ResultCallback callback, long userId, String token, long orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12626);
        if (incrementalChange != null) {
            return (OrderDetailRequest) incrementalChange._access$dispatch(12626, callback, new Long(userId), token, new Long(orderId));
        }
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(callback, userId, token, orderId);
        orderDetailRequest.buildRequest();
        return orderDetailRequest;
    }

    /**
     * Sends the member id and the address id together, both as given.
     */
    public static DeleteAddress buildMemberAddressRequest(ResultCallback callback, String memberId, String memberAddressId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12614);
        if (incrementalChange != null) {
            return (DeleteAddress) incrementalChange._access$dispatch(12614, callback, memberId, memberAddressId);
        }
        DeleteAddress deleteAddress = new DeleteAddress(callback);
        deleteAddress.addParam("member_id", memberId);
        deleteAddress.addParam("member_address_id", memberAddressId);
        deleteAddress.buildRequest();
        return deleteAddress;
    }

    /**
     * Sends member id, platform and openid, the same three keys as the logout builder, but
     * produces a UserInfoRequest.
     */
    public static UserInfoRequest buildOpenIdBindRequest(ResultCallback callback, String memberId, String platform, String openid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12605);
        if (incrementalChange != null) {
            return (UserInfoRequest) incrementalChange._access$dispatch(12605, callback, memberId, platform, openid);
        }
        UserInfoRequest userInfoRequest = new UserInfoRequest(callback);
        userInfoRequest.addParam("member_id", memberId);
        userInfoRequest.addParam("platform", platform);
        userInfoRequest.addParam("openid", openid);
        userInfoRequest.buildRequest();
        return userInfoRequest;
    }

    /**
     * The id, token and order id go through deleteOrder rather than addParam, and buildRequest
     * follows.
     */
    public static OrderDeleteRequest buildOrderDeleteRequest(ResultCallback callback, long userId, String token, long orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12627);
        if (incrementalChange != null) {
            return (OrderDeleteRequest) incrementalChange._access$dispatch(12627, callback, new Long(userId), token, new Long(orderId));
        }
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest(callback);
        orderDeleteRequest.deleteOrder(userId, token, orderId);
        orderDeleteRequest.buildRequest();
        return orderDeleteRequest;
    }

    /**
     * The action string is forwarded unchecked; no value is restricted here.
     */
    public static ChangeOrderStatusModel buildOrderActionRequest(ResultCallback callback, String orderId, String action) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12625);
        if (incrementalChange != null) {
            return (ChangeOrderStatusModel) incrementalChange._access$dispatch(12625, callback, orderId, action);
        }
        ChangeOrderStatusModel changeOrderStatusModel = new ChangeOrderStatusModel(callback);
        changeOrderStatusModel.addParam("order_id", orderId);
        changeOrderStatusModel.addParam("action", action);
        changeOrderStatusModel.buildRequest();
        return changeOrderStatusModel;
    }

    /**
     * Same keys and fixed platform "1" as the set-password builder, but without a member id or
     * context.
     */
    public static ResetPasswordModel buildResetPasswordRequest(ResultCallback callback, String phone, String password, String captcha) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12607);
        if (incrementalChange != null) {
            return (ResetPasswordModel) incrementalChange._access$dispatch(12607, callback, phone, password, captcha);
        }
        ResetPasswordModel resetPasswordModel = new ResetPasswordModel(callback);
        resetPasswordModel.addParam("phone", phone);
        resetPasswordModel.addParam("password", password);
        resetPasswordModel.addParam("captcha", captcha);
        resetPasswordModel.addParam("platform", "1");
        resetPasswordModel.buildRequest();
        return resetPasswordModel;
    }

    /**
     * Mirrors the delete builder, calling cancelOrder with the same three values.
     */
    public static OrderCancelRequest buildOrderCancelRequest(ResultCallback callback, long userId, String accessToken, long orderId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12628);
        if (incrementalChange != null) {
            return (OrderCancelRequest) incrementalChange._access$dispatch(12628, callback, new Long(userId), accessToken, new Long(orderId));
        }
        OrderCancelRequest orderCancelRequest = new OrderCancelRequest(callback);
        orderCancelRequest.cancelOrder(userId, accessToken, orderId);
        orderCancelRequest.buildRequest();
        return orderCancelRequest;
    }

    /**
     * Platform is fixed to "1". The old and new passwords are sent under old_pwd and new_pwd
     * without being compared here.
     */
    public static ChangePasswordModel buildChangePasswordRequest(ResultCallback callback, String memberId, String oldPwd, String newPwd) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12608);
        if (incrementalChange != null) {
            return (ChangePasswordModel) incrementalChange._access$dispatch(12608, callback, memberId, oldPwd, newPwd);
        }
        ChangePasswordModel changePasswordModel = new ChangePasswordModel(callback);
        changePasswordModel.addParam("member_id", memberId);
        changePasswordModel.addParam("platform", "1");
        changePasswordModel.addParam("old_pwd", oldPwd);
        changePasswordModel.addParam("new_pwd", newPwd);
        changePasswordModel.buildRequest();
        return changePasswordModel;
    }

    /**
     * The token is added as an ordinary parameter named x-http-token, the same way as member_id
     * and store_code.
     */
    public static StoreCodeBindModel buildStoreTokenRequest(ResultCallback callback, String memberId, String storeCode, String token) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12611);
        if (incrementalChange != null) {
            return (StoreCodeBindModel) incrementalChange._access$dispatch(12611, callback, memberId, storeCode, token);
        }
        StoreCodeBindModel storeCodeBindModel = new StoreCodeBindModel(callback);
        storeCodeBindModel.addParam("member_id", memberId);
        storeCodeBindModel.addParam("store_code", storeCode);
        storeCodeBindModel.addParam("x-http-token", token);
        storeCodeBindModel.buildRequest();
        return storeCodeBindModel;
    }

    /**
     * Sends both the address being changed and the default address id; the caller decides whether
     * they match.
     */
    public static SetAddress buildDefaultAddressRequest(ResultCallback callback, String memberId, String memberAddressId, String defaultAddressId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12615);
        if (incrementalChange != null) {
            return (SetAddress) incrementalChange._access$dispatch(12615, callback, memberId, memberAddressId, defaultAddressId);
        }
        SetAddress setAddress = new SetAddress(callback);
        setAddress.addParam("member_id", memberId);
        setAddress.addParam("member_address_id", memberAddressId);
        setAddress.addParam("default_address_id", defaultAddressId);
        setAddress.buildRequest();
        return setAddress;
    }

    /**
     * All three values come from the caller; nothing is fixed or checked here.
     */
    public static LogoutModel buildLogoutRequest(ResultCallback callback, String memberId, String platform, String openid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12619);
        if (incrementalChange != null) {
            return (LogoutModel) incrementalChange._access$dispatch(12619, callback, memberId, platform, openid);
        }
        LogoutModel logoutModel = new LogoutModel(callback);
        logoutModel.addParam("member_id", memberId);
        logoutModel.addParam("platform", platform);
        logoutModel.addParam("openid", openid);
        logoutModel.buildRequest();
        return logoutModel;
    }

    /**
     * The aliases from here on do no patch lookup of their own and rely on the lookup in the
     * builder they call.
     */
    public static EditAddress buildEditAddressRequest(ResultCallback callback, HashMap<String, String> params) {
        return buildFormRequest(callback, params);
    }

    /**
     * Passes key through as the ids string of buildCartDeleteRequest.
     */
    public static CartDeleteRequest buildDeleteRequest(ResultCallback callback, long userId, String accessToken, String key) {
        return buildCartDeleteRequest(callback, userId, accessToken, key);
    }

    /**
     * Maps username to phone and authCode to captcha, so a registration request is built as the
     * phone-password request.
     */
    public static UserLocationModel buildRegisterRequest(ResultCallback callback, String username, String password, String authCode) {
        return buildPhonePasswordRequest(callback, username, password, authCode);
    }

    /**
     * Converts the ids with String.valueOf. For userId 42 and addressId 7 it sends member_id "42",
     * member_address_id "7" and default_address_id "7". A null userId becomes the text "null".
     */
    public static SetAddress buildSetDefaultRequest(ResultCallback callback, int addressId, Long userId, String accessToken) {
        return buildDefaultAddressRequest(callback, String.valueOf(userId), String.valueOf(addressId), String.valueOf(addressId));
    }

    /**
     * userId 42 and addressId 7 send member_id "42" and member_address_id "7". A null userId
     * becomes "null".
     */
    public static DeleteAddress buildDeleteAddressRequest(ResultCallback callback, int addressId, Long userId, String accessToken) {
        return buildMemberAddressRequest(callback, String.valueOf(userId), String.valueOf(addressId));
    }

    /**
     * Forwards to the openid bind builder with the same argument order.
     */
    public static UserInfoRequest createUserInfoRequest(ResultCallback callback, String userId, String platform, String openId) {
        return buildOpenIdBindRequest(callback, userId, platform, openId);
    }

    /**
     * Forwards the map unchanged to buildMapFormRequest.
     */
    public static AddAddress buildAddAddressRequest(ResultCallback callback, HashMap<String, String> params) {
        return buildMapFormRequest(callback, params);
    }

    /**
     * Forwards every argument to buildCartAddRequest, with quantity passed as its qty.
     */
    public static CartAddRequest buildAddToCartRequest(ResultCallback callback, long userId, String accessToken, long goodsId,
                                                    String skuCode, long quantity) {
        return buildCartAddRequest(callback, userId, accessToken, goodsId, skuCode, quantity);
    }
}
