/*
 * Builds a confirm-receipt request whose reply is parsed as BaseEntity. A caller constructs it
 * with either callback type, then calls one confirmReceipt overload to fill in user id, access
 * token and order id. The overload with a boolean also sends order_type as "4" when the flag is
 * true.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收货
 */
public class ConfirmReceiptRequest extends SecureModel<BaseEntity> {

	public static String USER_ID = "user_id";
	public static String PARAM_ACCESS_TOKEN = "access_token";
	public static String ORDER_ID = "order_id";

	public ConfirmReceiptRequest(ResultCallback client) {
		super(client);
	}

	public ConfirmReceiptRequest(ResponseCallback client) {
		super(client);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/order/confirm_receipt";
	}

	@Override
	public Class<BaseEntity> getEntityClass() {
		return BaseEntity.class;
	}

	public void confirmReceipt(final long userId, final String accessToken,
			final long orderId) {
		Map<String, String> maps = new HashMap<String, String>();
		// The long ids become decimal strings by concatenation with "", e.g. userId 1024 becomes
		// "1024".
		maps.put(USER_ID, "" + userId);
		maps.put(PARAM_ACCESS_TOKEN, accessToken);
		maps.put(ORDER_ID, "" + orderId);
		setParams(maps);
	}

	public void confirmReceipt(final long userId, final String accessToken,
			final long orderId, boolean orderType) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put(USER_ID, "" + userId);
		maps.put(PARAM_ACCESS_TOKEN, accessToken);
		maps.put(ORDER_ID, "" + orderId);
		// When the flag is false no order_type key is added, so the map matches the one from the
		// three-argument overload.
		if (orderType) {
			maps.put("order_type", "4");
		}
		setParams(maps);
	}
}
