/*
 * Builds the request objects that the message screens pass to their presenters, with one static
 * method per request kind. Each method creates its request with a null constructor argument and
 * fills it with the user id, the access token and any page index, message id or type it is given.
 * It then returns the request without sending it. Only createMessageRequest sets its fields one by
 * one through chained setters; the others each call a single add...Params method. Every method
 * first lets a non-null change object from InstantFixClassMap take the call.
 */
package cn.fenvonix.westore.ui.message;

import cn.fenvonix.westore.models.message.MessageClearRequest;
import cn.fenvonix.westore.models.message.MessageDeleteRequest;
import cn.fenvonix.westore.models.message.MessageModel;
import cn.fenvonix.westore.models.message.MessageNewListRequest;
import cn.fenvonix.westore.models.message.MessageReadRequest;
import cn.fenvonix.westore.models.message.MsgCategoryListRequest;
import cn.fenvonix.westore.models.message.MsgCouponRequest;
import cn.fenvonix.westore.models.message.MsgOrderRequest;
import cn.fenvonix.westore.models.message.MsgVipCardRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class MsgRequestFactory {
    /**
     * Holds only static methods; the constructor does no setup of its own.
     */
    public MsgRequestFactory() {
        InstantFixClassMap.get(4161, 31323);
    }

    /**
     * Used by the category screen. It takes no page index, since the categories come in one
     * request.
     */
    public static MsgCategoryListRequest createSessionRequest(final String userId, final String accessToken) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31324);
        // When non-null, the change object builds the request, and its result is returned as is.
        if (change != null)
            return (MsgCategoryListRequest) change._access$dispatch(31324, new Object[]{
                    userId, accessToken});
        MsgCategoryListRequest msgBaseRequest = new MsgCategoryListRequest(null);
        msgBaseRequest.addCategoryParams(userId, accessToken);
        return msgBaseRequest;
    }

    /**
     * Returns a MessageModel filled by addActivityParams with the given page index.
     */
    public static MessageModel createListRequest(final String userId, final String accessToken, final int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31325);
        if (change != null)
            return (MessageModel) change._access$dispatch(31325, new Object[]{userId, accessToken, new Integer(pageIndex)});

        MessageModel msgBaseRequest = new MessageModel(null);
        msgBaseRequest.addActivityParams(userId, accessToken, pageIndex);
        return msgBaseRequest;
    }

    /**
     * Called by the coupon screen with its requested page index.
     */
    public static MsgCouponRequest createCouponRequest(final String userId, final String accessToken, final int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31326);
        if (change != null) {
            return (MsgCouponRequest) change._access$dispatch(31326, new Object[]{userId, accessToken, new Integer(pageIndex)});
        }
        MsgCouponRequest msgBaseRequest = new MsgCouponRequest(null);
        msgBaseRequest.addCouponParams(userId, accessToken, pageIndex);
        return msgBaseRequest;
    }

    /**
     * The order screen's builder; pageIndex is passed through unchanged.
     */
    public static MsgOrderRequest createOrderRequest(final String userId, final String accessToken, final int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31327);
        if (change != null) {
            return (MsgOrderRequest) change._access$dispatch(31327, new Object[]{userId, accessToken, new Integer(pageIndex)});
        }
        MsgOrderRequest msgBaseRequest = new MsgOrderRequest(null);
        msgBaseRequest.addOrderParams(userId, accessToken, pageIndex);
        return msgBaseRequest;
    }

    /**
     * Used by the vip card screen; the page index goes through as an int.
     */
    public static MsgVipCardRequest createVipCardRequest(final String userId, final String accessToken, final int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31328);
        if (change != null) {
            return (MsgVipCardRequest) change._access$dispatch(31328, new Object[]{userId, accessToken, new Integer(pageIndex)});
        }
        MsgVipCardRequest msgBaseRequest = new MsgVipCardRequest(null);
        msgBaseRequest.addVipCardParams(userId, accessToken, pageIndex);
        return msgBaseRequest;
    }

    /**
     * Builds a MessageDeleteRequest for the message with the given id and type.
     */
    public static MessageDeleteRequest createDetailRequest(final String userId, final String accessToken, final String id, final String type) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31329);
        if (change != null) {
            return (MessageDeleteRequest) change._access$dispatch(31329, new Object[]{userId, accessToken, id, type});
        }
        MessageDeleteRequest msgBaseRequest = new MessageDeleteRequest(null);
        msgBaseRequest.addDeleteParams(userId, accessToken, id, type);
        return msgBaseRequest;
    }

    /**
     * Builds a MessageClearRequest for a whole type, with no message id.
     */
    public static MessageClearRequest createStatusRequest(final String userId, final String accessToken, final String type) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31330);
        if (change != null) {
            return (MessageClearRequest) change._access$dispatch(31330, new Object[]{userId, accessToken, type});
        }
        MessageClearRequest msgBaseRequest = new MessageClearRequest(null);
        msgBaseRequest.addClearParams(userId, accessToken, type);
        return msgBaseRequest;
    }

    public static MessageNewListRequest createMessageRequest(String userId, String accessToken, String type, int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31331);
        if (change != null)
            return (MessageNewListRequest) change._access$dispatch(31331, new Object[]{userId, accessToken, type, new Integer(pageIndex)});

        MessageNewListRequest msgRequest = new MessageNewListRequest(null);
        // The setters chain, so each one returns the request. pageIndex becomes a string, as 3
        // becomes "3".
        msgRequest.setUserId(userId)
                .setAccessToken(accessToken)
                .setListType(type)
                .setPageIndex("" + pageIndex);
        return msgRequest;
    }

    /**
     * Builds a MessageReadRequest for one message id.
     */
    public static MessageReadRequest createCategoryRequest(final String userId, final String accessToken, final String msgId) {
        IncrementalChange change = InstantFixClassMap.get(4161, 31332);
        if (change != null) {
            return (MessageReadRequest) change._access$dispatch(31332, new Object[]{userId, accessToken, msgId});
        }
        MessageReadRequest msgBaseRequest = new MessageReadRequest(null);
        msgBaseRequest.addReadParams(userId, accessToken, msgId);
        return msgBaseRequest;
    }
}
