/*
 * Cancels an order. After constructing it with either callback type, the caller fills in
 * parameters through a cancelOrder overload, and the request goes to the order cancel path with
 * BaseEntity as the response type. It mirrors the confirm-receipt request, including the optional
 * order_type flag.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单
 */
public class OrderCancelRequest extends SecureModel<BaseEntity> {

	public static String USER_ID = "user_id";
	public static String PARAM_ACCESS_TOKEN = "access_token";
	public static String ORDER_ID = "order_id";

	public OrderCancelRequest(ResultCallback client) {
		super(client);
	}

	public OrderCancelRequest(ResponseCallback client) {
		super(client);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/order/cancel";
	}

	@Override
	public Class<BaseEntity> getEntityClass() {
		return BaseEntity.class;
	}

	public void cancelOrder(final long userId, final String accessToken,
			final long orderId) {
		// A new map is built on every call and passed to setParams, holding the user id, the token
		// and the order id as a decimal string.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put(USER_ID, "" + userId);
		maps.put(PARAM_ACCESS_TOKEN, accessToken);
		maps.put(ORDER_ID, "" + orderId);
		setParams(maps);
	}

	public void cancelOrder(final long userId, final String accessToken,
			final long orderId, boolean orderType) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put(USER_ID, "" + userId);
		maps.put(PARAM_ACCESS_TOKEN, accessToken);
		maps.put(ORDER_ID, "" + orderId);
		// Only a true flag adds order_type with the value "4"; false leaves the key out entirely.
		if (orderType) {
			maps.put("order_type", "4");
		}
		setParams(maps);
	}
}
