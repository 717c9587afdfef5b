/*
 * Applies for a goods return or exchange on an order. The caller constructs it with a
 * ResultCallback, then applyReturn puts user id, access token, order id, return type and content
 * into a new map handed to setParams. The reply from the order return-apply path is parsed into
 * BaseEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

import java.util.HashMap;
import java.util.Map;

public class ReturnApplyRequest extends SecureModel<BaseEntity>{

	public static String USER_ID = "user_id";
	public static String PARAM_ACCESS_TOKEN = "access_token";
	public static String ORDER_ID = "order_id";
	public static String GOODS_ID = "goods_id";
	public static String RETURN_TYPE = "return_type";
	public static String CONTENT = "content";

	public static int RETURN_TYPE_1 = 1;
	public static int RETURN_TYPE_2 = 2;
	public static int RETURN_TYPE_3 = 3;
	public static int RETURN_TYPE_4 = 4;
	public static int RETURN_TYPE_5 = 5;

	public ReturnApplyRequest(ResultCallback client) {
		super(client);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/order/return_apply"; // 商品退货/换货申请
	}

	@Override
	public Class<BaseEntity> getEntityClass() {
		return BaseEntity.class;
	}
	
	/**
	 * 商品退货/换货申请
	 */
	public void applyReturn(final long userId, final String accessToken, final long orderId,final int returnType, final String content) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put(USER_ID, "" + userId);
		maps.put(PARAM_ACCESS_TOKEN, accessToken);
		maps.put(ORDER_ID, "" + orderId);
		// Return type is sent as a decimal string. The RETURN_TYPE_1 to RETURN_TYPE_5 constants
		// hold the values 1 to 5, but any int is accepted here.
		maps.put(RETURN_TYPE, "" + returnType);
		maps.put(CONTENT,content);
		setParams(maps);
	}

}
