/*
 * Describes a POST request to /order/pay whose parameters are all fixed at construction as a query
 * string, with the response parsed into PaymentEntity. The pay-way constants take their values
 * from PaymentEntity, so callers can choose a pay_way from this class without using the entity
 * directly.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;

public class PaymentOrderModel extends BaseModel<PaymentEntity> {

	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	public static String PARAM_PAY_WAY="pay_way";
	public static String PARAM_MAIN_ORDER_NO = "order_no";
	public static String PARAM_SUB_ORDER_NO="sub_order_no";
	public static String PARAM_IS_BATCH="is_batch";
	
	public static int PAY_WAY_WEIXIN=PaymentEntity.PAY_WAY_WEIXIN;
	public static int PAY_WAY_ZHIFU=PaymentEntity.PAY_WAY_ZHIFU;
	public static int PAY_WAY_YINLIAN=PaymentEntity.PAY_WAY_YINLIAN;
	
	/**
	 * Values are concatenated exactly as given and without encoding, so order_no "A1" and
	 * sub_order_no null yield a string ending "&order_no=A1&sub_order_no=null", and a value
	 * containing & or = would split into extra parameters.
	 */
	public PaymentOrderModel(RequestListener listener,int user_id,String access_token,int pay_way,int isBatch,String order_no,String sub_order_no) {
		super(listener, "?"+PARAM_USER_ID+"=" + user_id + "&"
				+PARAM_ACCESS_TOKEN+"=" +access_token+ "&"
				+PARAM_PAY_WAY+"=" +pay_way+ "&"
				+PARAM_IS_BATCH+"=" +isBatch+ "&"
				+PARAM_MAIN_ORDER_NO+"=" +order_no+ "&"
				+PARAM_SUB_ORDER_NO+"=" +sub_order_no);
	}
	
	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/order/pay";
	}

	@Override
	public Class<PaymentEntity> getClazz() {
		return PaymentEntity.class;
	}
}
