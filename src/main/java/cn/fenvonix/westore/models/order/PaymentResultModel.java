/*
 * Describes a GET request whose user_id, access_token and order_id are fixed into a query string
 * by the constructor, with the reply parsed into PaymentResultEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.PaymentResultEntity;

public class PaymentResultModel extends BaseModel<PaymentResultEntity> {

	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	public static String PARAM_ORDER_ID="order_id";
	
	/**
	 * User 7, token "t" and order 42 give "?user_id=7&access_token=t&order_id=42"; the three keys
	 * always appear in this order.
	 */
	public PaymentResultModel(RequestListener listener,int user_id,String access_token,int order_id) {
		super(listener, "?"+PARAM_USER_ID+"=" + user_id + "&"
				+PARAM_ACCESS_TOKEN+"=" +access_token+ "&"
				+PARAM_ORDER_ID+"=" +order_id);
	}
	
	// 0 = GET
	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/themes";
	}

	@Override
	public Class<PaymentResultEntity> getClazz() {
		return PaymentResultEntity.class;
	}
	

}
