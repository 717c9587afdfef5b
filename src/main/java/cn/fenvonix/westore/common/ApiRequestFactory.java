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
     * Holds no state; every builder is static, so an instance is never needed to call them.
     */
    public ApiRequestFactory() {
        InstantFixClassMap.get(1660, 12599);
    }

    /**
     * Sends member id, phone, password and captcha, with platform fixed to "1". The context is set
     * before any parameter and is not null-checked here, unlike the captcha and SMS builders.
     */
    public static SetPasswordModel buildPhoneBindRequest(ResultCallback tHBaseRequest, String str, String str2, String str3, String str4, Context context) {
        // The slot number passed to get and to _access$dispatch is the same in each builder; keep
        // the two paired when copying one.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12606);
        if (incrementalChange != null) {
            return (SetPasswordModel) incrementalChange._access$dispatch(12606, tHBaseRequest, str, str2, str3, str4, context);
        }
        // Every builder adds all its parameters before calling buildRequest, and buildRequest is
        // always the last step before returning.
        SetPasswordModel setPasswordModel = new SetPasswordModel(tHBaseRequest);
        setPasswordModel.setContext(context);
        setPasswordModel.addParam("member_id", str);
        setPasswordModel.addParam("phone", str2);
        setPasswordModel.addParam("password", str3);
        setPasswordModel.addParam("captcha", str4);
        setPasswordModel.addParam("platform", "1");
        setPasswordModel.buildRequest();
        return setPasswordModel;
    }

    /**
     * Platform comes from the caller here rather than being fixed.
     */
    public static ThirdPartyLoginModel buildOpenIdLoginRequest(ResultCallback tHBaseRequest, String str, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12603);
        if (incrementalChange != null) {
            return (ThirdPartyLoginModel) incrementalChange._access$dispatch(12603, tHBaseRequest, str, str2);
        }
        ThirdPartyLoginModel thirdPartyLoginModel = new ThirdPartyLoginModel(tHBaseRequest);
        thirdPartyLoginModel.addParam("openid", str);
        thirdPartyLoginModel.addParam("platform", str2);
        thirdPartyLoginModel.buildRequest();
        return thirdPartyLoginModel;
    }

    public static OrderSubmitModel buildSubmitOrderRequest(ResultCallback tHBaseRequest, String str, List<Cart> list, String str2, boolean z, double d) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12623);
        if (incrementalChange != null) {
            // Primitive arguments are boxed so they can travel through the dispatch call with the
            // object arguments, in declaration order.
            return (OrderSubmitModel) incrementalChange._access$dispatch(12623, tHBaseRequest, str, list, str2, new Boolean(z), new Double(d));
        }
        OrderSubmitModel orderSubmitModel = new OrderSubmitModel(tHBaseRequest);
        orderSubmitModel.addParam("mall_id", str);
        // The whole cart list goes as one JSON string under "c". An empty list becomes "[]" and a
        // null list becomes the text "null".
        orderSubmitModel.addParam("c", new Gson().toJson(list));
        orderSubmitModel.addParam("cp_codes", str2);
        // The flag is sent as "1" or "0", never as "true" or "false".
        if (z) {
            orderSubmitModel.addParam("is_against", "1");
        } else {
            orderSubmitModel.addParam("is_against", "0");
        }
        // Concatenation uses Double.toString: 12.5 gives "12.5", 10 gives "10.0", and values of
        // 1e7 or more switch to exponent form, such as "1.0E7".
        orderSubmitModel.addParam("score_cost", "" + d);
        orderSubmitModel.buildRequest();
        return orderSubmitModel;
    }

    /**
     * Copies every map entry as a parameter under its own key. HashMap iteration order is
     * unspecified, so parameter order can vary between runs. An empty map builds a request with no
     * parameters, and a null map throws before the model is built.
     */
    public static AddAddress buildMapFormRequest(ResultCallback tHBaseRequest, HashMap<String, String> hashMap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12616);
        if (incrementalChange != null) {
            return (AddAddress) incrementalChange._access$dispatch(12616, tHBaseRequest, hashMap);
        }
        AddAddress addAddress = new AddAddress(tHBaseRequest);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            addAddress.addParam(entry.getKey(), entry.getValue());
        }
        addAddress.buildRequest();
        return addAddress;
    }

    /**
     * Platform and openid are both taken from the caller. Each value is passed through as given,
     * including null.
     */
    public static UserProfileUpdateRequest buildUserInfoRequest(ResultCallback tHBaseRequest, String str, String str2, String str3, String str4, String str5, String str6) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12609);
        if (incrementalChange != null) {
            return (UserProfileUpdateRequest) incrementalChange._access$dispatch(12609, tHBaseRequest, str, str2, str3, str4, str5, str6);
        }
        UserProfileUpdateRequest userProfileUpdateRequest = new UserProfileUpdateRequest(tHBaseRequest);
        userProfileUpdateRequest.addParam("member_id", str);
        userProfileUpdateRequest.addParam("platform", str2);
        userProfileUpdateRequest.addParam("nickname", str3);
        userProfileUpdateRequest.addParam("headimgurl", str4);
        userProfileUpdateRequest.addParam("gender", str5);
        userProfileUpdateRequest.addParam("openid", str6);
        userProfileUpdateRequest.buildRequest();
        return userProfileUpdateRequest;
    }

    public static UserCardDetailRequest buildMemberRequest(ResultCallback tHBaseRequest, String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12612);
        if (incrementalChange != null) {
            return (UserCardDetailRequest) incrementalChange._access$dispatch(12612, tHBaseRequest, str);
        }
        UserCardDetailRequest userCardDetailRequest = new UserCardDetailRequest(tHBaseRequest);
        userCardDetailRequest.addParam("member_id", str);
        userCardDetailRequest.buildRequest();
        return userCardDetailRequest;
    }

    /**
     * Sends the name, id number and both id photo values under fixed keys; no value is checked or
     * converted here.
     */
    public static IdentityAuthModel buildIdentityVerifyRequest(ResultCallback tHBaseRequest, String str, String str2, String str3, String str4, String str5) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12610);
        if (incrementalChange != null) {
            return (IdentityAuthModel) incrementalChange._access$dispatch(12610, tHBaseRequest, str, str2, str3, str4, str5);
        }
        IdentityAuthModel identityAuthModel = new IdentityAuthModel(tHBaseRequest);
        identityAuthModel.addParam("member_id", str);
        identityAuthModel.addParam("full_name", str2);
        identityAuthModel.addParam("idno", str3);
        identityAuthModel.addParam("id_photo_head", str4);
        identityAuthModel.addParam("id_photo_tail", str5);
        identityAuthModel.buildRequest();
        return identityAuthModel;
    }

    /**
     * Same map copy as the address builders, but the context is set after the parameters rather
     * than before them.
     */
    public static ThirdPartyRegisterModel buildMapRequest(ResultCallback tHBaseRequest, HashMap<String, String> hashMap, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12618);
        if (incrementalChange != null) {
            return (ThirdPartyRegisterModel) incrementalChange._access$dispatch(12618, tHBaseRequest, hashMap, context);
        }
        ThirdPartyRegisterModel thirdPartyRegisterModel = new ThirdPartyRegisterModel(tHBaseRequest);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            thirdPartyRegisterModel.addParam(entry.getKey(), entry.getValue());
        }
        thirdPartyRegisterModel.setContext(context);
        thirdPartyRegisterModel.buildRequest();
        return thirdPartyRegisterModel;
    }

    /**
     * The first string goes to the constructor, while the long and the second string go to
     * verifyOrder, which is called before buildRequest.
     */
    public static OrderVerificationRequest buildTimedRequest(ResultCallback tHBaseRequest, String str, long j, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12629);
        if (incrementalChange != null) {
            return (OrderVerificationRequest) incrementalChange._access$dispatch(12629, tHBaseRequest, str, new Long(j), str2);
        }
        OrderVerificationRequest orderVerificationRequest = new OrderVerificationRequest(tHBaseRequest, str);
        orderVerificationRequest.verifyOrder(j, str2);
        orderVerificationRequest.buildRequest();
        return orderVerificationRequest;
    }

    /**
     * Sends phone and captcha with platform fixed to "6" rather than the "1" used by the password
     * builders. A null context is skipped rather than set.
     */
    public static UserInfoModel2 buildCaptchaRequest(ResultCallback tHBaseRequest, String str, String str2, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12602);
        if (incrementalChange != null) {
            return (UserInfoModel2) incrementalChange._access$dispatch(12602, tHBaseRequest, str, str2, context);
        }
        UserInfoModel2 userInfoModel2 = new UserInfoModel2(tHBaseRequest);
        if (context != null) {
            userInfoModel2.setContext(context);
        }
        userInfoModel2.addParam("phone", str);
        userInfoModel2.addParam("captcha", str2);
        userInfoModel2.addParam("platform", "6");
        userInfoModel2.buildRequest();
        return userInfoModel2;
    }

    /**
     * All item fields go through addItem, so this builder adds no keys of its own; the three longs
     * keep their argument order.
     */
    public static CartAddRequest buildIdStringRequest(ResultCallback tHBaseRequest, long j, String str, long j2, String str2, long j3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12622);
        if (incrementalChange != null) {
            return (CartAddRequest) incrementalChange._access$dispatch(12622, tHBaseRequest, new Long(j), str, new Long(j2), str2, new Long(j3));
        }
        CartAddRequest cartAddRequest = new CartAddRequest(tHBaseRequest);
        cartAddRequest.addItem(j, str, j2, str2, j3);
        cartAddRequest.buildRequest();
        return cartAddRequest;
    }

    /**
     * Deletion values are handed to deleteByIds as they are; no key names are chosen here.
     */
    public static CartDeleteRequest buildIdPairRequest(ResultCallback tHBaseRequest, long j, String str, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12620);
        if (incrementalChange != null) {
            return (CartDeleteRequest) incrementalChange._access$dispatch(12620, tHBaseRequest, new Long(j), str, str2);
        }
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest(tHBaseRequest);
        cartDeleteRequest.deleteByIds(j, str, str2);
        cartDeleteRequest.buildRequest();
        return cartDeleteRequest;
    }

    /**
     * Same shape as the add builder, with one string between two longs passed to addItem.
     */
    public static CartUpdateRequest buildLongIdRequest(ResultCallback tHBaseRequest, long j, String str, long j2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12621);
        if (incrementalChange != null) {
            return (CartUpdateRequest) incrementalChange._access$dispatch(12621, tHBaseRequest, new Long(j), str, new Long(j2));
        }
        CartUpdateRequest cartUpdateRequest = new CartUpdateRequest(tHBaseRequest);
        cartUpdateRequest.addItem(j, str, j2);
        cartUpdateRequest.buildRequest();
        return cartUpdateRequest;
    }

    /**
     * Same four keys and fixed platform as the password reset builder; only the model type
     * differs.
     */
    public static UserLocationModel buildPhonePasswordRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12600);
        if (incrementalChange != null) {
            return (UserLocationModel) incrementalChange._access$dispatch(12600, tHBaseRequest, str, str2, str3);
        }
        UserLocationModel userLocationModel = new UserLocationModel(tHBaseRequest);
        userLocationModel.addParam("phone", str);
        userLocationModel.addParam("password", str2);
        userLocationModel.addParam("captcha", str3);
        userLocationModel.addParam("platform", "1");
        userLocationModel.buildRequest();
        return userLocationModel;
    }

    public static OrderDetailModel buildOrderIdRequest(ResultCallback tHBaseRequest, String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12624);
        if (incrementalChange != null) {
            return (OrderDetailModel) incrementalChange._access$dispatch(12624, tHBaseRequest, str);
        }
        OrderDetailModel orderDetailModel = new OrderDetailModel(tHBaseRequest);
        orderDetailModel.addParam("order_id", str);
        orderDetailModel.buildRequest();
        return orderDetailModel;
    }

    /**
     * The template value is passed through unchanged. A null context is skipped, as in the captcha
     * builder.
     */
    public static TemplateModel buildSmsCodeRequest(ResultCallback tHBaseRequest, String str, String str2, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12604);
        if (incrementalChange != null) {
            return (TemplateModel) incrementalChange._access$dispatch(12604, tHBaseRequest, str, str2, context);
        }
        TemplateModel templateModel = new TemplateModel(tHBaseRequest);
        if (context != null) {
            templateModel.setContext(context);
        }
        templateModel.addParam("phone", str);
        templateModel.addParam("sms_template", str2);
        templateModel.buildRequest();
        return templateModel;
    }

    /**
     * Same map copy as the add-address builder, with the same unspecified order and empty-map
     * behaviour.
     */
    public static EditAddress buildFormRequest(ResultCallback tHBaseRequest, HashMap<String, String> hashMap) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12617);
        if (incrementalChange != null) {
            return (EditAddress) incrementalChange._access$dispatch(12617, tHBaseRequest, hashMap);
        }
        EditAddress editAddress = new EditAddress(tHBaseRequest);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            editAddress.addParam(entry.getKey(), entry.getValue());
        }
        editAddress.buildRequest();
        return editAddress;
    }

    public static FetchAddressList buildAddressTypeRequest(ResultCallback tHBaseRequest, String str, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12613);
        if (incrementalChange != null) {
            return (FetchAddressList) incrementalChange._access$dispatch(12613, tHBaseRequest, str, str2);
        }
        FetchAddressList fetchAddressList = new FetchAddressList(tHBaseRequest);
        fetchAddressList.addParam("member_id", str);
        // A null or empty store code requests address type "0" and sends no store_code. Any other
        // value requests type "2" and sends the code with it.
        if (str2 == null || TextUtils.isEmpty(str2)) {
            fetchAddressList.addParam("address_type", "0");
        } else {
            fetchAddressList.addParam("address_type", "2");
            fetchAddressList.addParam("store_code", str2);
        }
        fetchAddressList.buildRequest();
        return fetchAddressList;
    }

    public static UserAccountModel buildLoginRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12601);
        if (incrementalChange != null) {
            return (UserAccountModel) incrementalChange._access$dispatch(12601, tHBaseRequest, str, str2, str3);
        }
        UserAccountModel userAccountModel = new UserAccountModel(tHBaseRequest);
        userAccountModel.addParam("phone", str);
        userAccountModel.addParam("password", str2);
        userAccountModel.addParam("platform", "1");
        // Captcha is optional: null and "" both leave the key out entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(str3)) {
            userAccountModel.addParam("captcha", str3);
        }
        userAccountModel.buildRequest();
        return userAccountModel;
    }

    /**
     * All values go to the constructor; nothing is added between construction and buildRequest.
     */
    public static OrderDetailRequest buildLongRequest(ResultCallback tHBaseRequest, long j, String str, long j2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12626);
        if (incrementalChange != null) {
            return (OrderDetailRequest) incrementalChange._access$dispatch(12626, tHBaseRequest, new Long(j), str, new Long(j2));
        }
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(tHBaseRequest, j, str, j2);
        orderDetailRequest.buildRequest();
        return orderDetailRequest;
    }

    /**
     * Both ids are needed to name the address being removed.
     */
    public static DeleteAddress buildMemberAddressRequest(ResultCallback tHBaseRequest, String str, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12614);
        if (incrementalChange != null) {
            return (DeleteAddress) incrementalChange._access$dispatch(12614, tHBaseRequest, str, str2);
        }
        DeleteAddress deleteAddress = new DeleteAddress(tHBaseRequest);
        deleteAddress.addParam("member_id", str);
        deleteAddress.addParam("member_address_id", str2);
        deleteAddress.buildRequest();
        return deleteAddress;
    }

    /**
     * Platform and openid come from the caller, as in the profile update and logout builders.
     */
    public static UserInfoRequest buildOpenIdBindRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12605);
        if (incrementalChange != null) {
            return (UserInfoRequest) incrementalChange._access$dispatch(12605, tHBaseRequest, str, str2, str3);
        }
        UserInfoRequest userInfoRequest = new UserInfoRequest(tHBaseRequest);
        userInfoRequest.addParam("member_id", str);
        userInfoRequest.addParam("platform", str2);
        userInfoRequest.addParam("openid", str3);
        userInfoRequest.buildRequest();
        return userInfoRequest;
    }

    /**
     * The delete values go through deleteOrder in the same long, string, long order as the cancel
     * builder.
     */
    public static OrderDeleteRequest buildLongPairCodeRequest(ResultCallback tHBaseRequest, long j, String str, long j2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12627);
        if (incrementalChange != null) {
            return (OrderDeleteRequest) incrementalChange._access$dispatch(12627, tHBaseRequest, new Long(j), str, new Long(j2));
        }
        OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest(tHBaseRequest);
        orderDeleteRequest.deleteOrder(j, str, j2);
        orderDeleteRequest.buildRequest();
        return orderDeleteRequest;
    }

    /**
     * The action string is forwarded as given, next to the order id.
     */
    public static ChangeOrderStatusModel buildOrderActionRequest(ResultCallback tHBaseRequest, String str, String str2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12625);
        if (incrementalChange != null) {
            return (ChangeOrderStatusModel) incrementalChange._access$dispatch(12625, tHBaseRequest, str, str2);
        }
        ChangeOrderStatusModel changeOrderStatusModel = new ChangeOrderStatusModel(tHBaseRequest);
        changeOrderStatusModel.addParam("order_id", str);
        changeOrderStatusModel.addParam("action", str2);
        changeOrderStatusModel.buildRequest();
        return changeOrderStatusModel;
    }

    /**
     * Sends phone, new password and captcha with platform fixed to "1".
     */
    public static ResetPasswordModel buildPhoneRegisterRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12607);
        if (incrementalChange != null) {
            return (ResetPasswordModel) incrementalChange._access$dispatch(12607, tHBaseRequest, str, str2, str3);
        }
        ResetPasswordModel resetPasswordModel = new ResetPasswordModel(tHBaseRequest);
        resetPasswordModel.addParam("phone", str);
        resetPasswordModel.addParam("password", str2);
        resetPasswordModel.addParam("captcha", str3);
        resetPasswordModel.addParam("platform", "1");
        resetPasswordModel.buildRequest();
        return resetPasswordModel;
    }

    public static OrderCancelRequest buildLongPairRequest(ResultCallback tHBaseRequest, long j, String str, long j2) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12628);
        if (incrementalChange != null) {
            return (OrderCancelRequest) incrementalChange._access$dispatch(12628, tHBaseRequest, new Long(j), str, new Long(j2));
        }
        OrderCancelRequest orderCancelRequest = new OrderCancelRequest(tHBaseRequest);
        orderCancelRequest.cancelOrder(j, str, j2);
        orderCancelRequest.buildRequest();
        return orderCancelRequest;
    }

    /**
     * Platform is fixed to "1", so the caller passes only the member id and the old and new
     * passwords.
     */
    public static ChangePasswordModel buildChangePasswordRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12608);
        if (incrementalChange != null) {
            return (ChangePasswordModel) incrementalChange._access$dispatch(12608, tHBaseRequest, str, str2, str3);
        }
        ChangePasswordModel changePasswordModel = new ChangePasswordModel(tHBaseRequest);
        changePasswordModel.addParam("member_id", str);
        changePasswordModel.addParam("platform", "1");
        changePasswordModel.addParam("old_pwd", str2);
        changePasswordModel.addParam("new_pwd", str3);
        changePasswordModel.buildRequest();
        return changePasswordModel;
    }

    /**
     * The token is sent as an ordinary parameter named "x-http-token", not set as a header here.
     */
    public static StoreCodeBindModel buildStoreTokenRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12611);
        if (incrementalChange != null) {
            return (StoreCodeBindModel) incrementalChange._access$dispatch(12611, tHBaseRequest, str, str2, str3);
        }
        StoreCodeBindModel storeCodeBindModel = new StoreCodeBindModel(tHBaseRequest);
        storeCodeBindModel.addParam("member_id", str);
        storeCodeBindModel.addParam("store_code", str2);
        storeCodeBindModel.addParam("x-http-token", str3);
        storeCodeBindModel.buildRequest();
        return storeCodeBindModel;
    }

    /**
     * Sends three separate ids; the address id and the default address id are distinct parameters.
     */
    public static SetAddress buildDefaultAddressRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12615);
        if (incrementalChange != null) {
            return (SetAddress) incrementalChange._access$dispatch(12615, tHBaseRequest, str, str2, str3);
        }
        SetAddress setAddress = new SetAddress(tHBaseRequest);
        setAddress.addParam("member_id", str);
        setAddress.addParam("member_address_id", str2);
        setAddress.addParam("default_address_id", str3);
        setAddress.buildRequest();
        return setAddress;
    }

    /**
     * Platform and openid come from the caller rather than being fixed.
     */
    public static LogoutModel buildMemberOpenIdRequest(ResultCallback tHBaseRequest, String str, String str2, String str3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1660, 12619);
        if (incrementalChange != null) {
            return (LogoutModel) incrementalChange._access$dispatch(12619, tHBaseRequest, str, str2, str3);
        }
        LogoutModel logoutModel = new LogoutModel(tHBaseRequest);
        logoutModel.addParam("member_id", str);
        logoutModel.addParam("platform", str2);
        logoutModel.addParam("openid", str3);
        logoutModel.buildRequest();
        return logoutModel;
    }

    public static EditAddress buildEditAddressRequest(ResultCallback callback, HashMap<String, String> params) {
        return buildFormRequest(callback, params);
    }

    public static CartDeleteRequest buildDeleteRequest(ResultCallback callback, long userId, String accessToken, String key) {
        return buildIdPairRequest(callback, userId, accessToken, key);
    }

    public static UserLocationModel buildRegisterRequest(ResultCallback callback, String username, String password, String authCode) {
        return buildPhonePasswordRequest(callback, username, password, authCode);
    }

    public static SetAddress buildSetDefaultRequest(ResultCallback callback, int addressId, Long userId, String accessToken) {
        return buildDefaultAddressRequest(callback, String.valueOf(userId), String.valueOf(addressId), String.valueOf(addressId));
    }

    public static DeleteAddress buildDeleteAddressRequest(ResultCallback callback, int addressId, Long userId, String accessToken) {
        return buildMemberAddressRequest(callback, String.valueOf(userId), String.valueOf(addressId));
    }

    public static UserInfoRequest createUserInfoRequest(ResultCallback callback, String userId, String platform, String openId) {
        return buildOpenIdBindRequest(callback, userId, platform, openId);
    }

    public static AddAddress buildAddAddressRequest(ResultCallback callback, HashMap<String, String> params) {
        return buildMapFormRequest(callback, params);
    }

    public static CartAddRequest buildLongIdRequest(ResultCallback callback, long userId, String accessToken, long goodsId,
                                                    String skuCode, long quantity) {
        return buildIdStringRequest(callback, userId, accessToken, goodsId, skuCode, quantity);
    }
}
