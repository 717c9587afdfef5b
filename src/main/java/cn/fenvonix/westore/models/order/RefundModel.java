/*
 * Describes a POST to /order/return_apply whose body parameters are supplied after construction
 * through setParams rather than in the constructor, with the reply parsed as a plain BaseEntity.
 * Callers therefore create the model with only a listener and then call setParams to supply the
 * user, order and reason.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class RefundModel extends BaseModel<BaseEntity> {

	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	public static String PARAM_ORDER_ID="order_id";
	public static String PARAM_GOODS_ID="goods_id";
	public static String PARAM_REASON="return_type";
	public static String PARAM_REASON_DETAIL="content";
	
	/**
	 * Reason codes 1 to 5 for the return_type parameter; setParams accepts any int and does not
	 * check that the value is one of these.
	 */
	public static int VALUE_REASON_1 = 1;
	public static int VALUE_REASON_2 = 2;
	public static int VALUE_REASON_3 = 3;
	public static int VALUE_REASON_4 = 4;
	public static int VALUE_REASON_5 = 5;
	
	public RefundModel(RequestListener listener) {
		super(listener);
	}

	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/order/return_apply";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}

	/**
	 * Each int is turned into its decimal text, so order_id 105 becomes "105", and is stored under
	 * its PARAM_ key; string arguments go in unchanged, and a null one is stored as a null map
	 * value, which HashMap allows. The finished map is then handed to addParams.
	 */
	public void setParams(int user_id,String access_token,int order_id,int reason,String reason_detail){
		HashMap<String,String> map=new HashMap<String,String>();
		map.put(PARAM_USER_ID, new StringBuilder(String.valueOf(user_id)).toString());
		map.put(PARAM_ACCESS_TOKEN, access_token);
		map.put(PARAM_ORDER_ID, new StringBuilder(String.valueOf(order_id)).toString());
		map.put(PARAM_REASON, new StringBuilder(String.valueOf(reason)).toString());
		map.put(PARAM_REASON_DETAIL, reason_detail);
		addParams(map);
	}
}
