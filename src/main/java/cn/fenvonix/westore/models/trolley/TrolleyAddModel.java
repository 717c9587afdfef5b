/*
 * Describes a POST to /cart/add that adds a quantity of one goods item in a given SKU for a user.
 * The parameters are supplied through setParams after construction, and the reply is parsed as a
 * plain BaseEntity.
 */
package cn.fenvonix.westore.models.trolley;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class TrolleyAddModel extends BaseModel<BaseEntity> {

	public static String PARAM_USER_ID="user_id";
	public static String PARAM_ACCESS_TOKEN="access_token";
	public static String PARAM_GOODS_ID="goods_id";
	public static String PARAM_SKU_CODE="sku_code";
	public static String PARAM_QUANTITY="quantity";
	
	public TrolleyAddModel(RequestListener listener) {
		super(listener);
		
	}

	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/cart/add";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}
	
	/**
	 * The three ints become decimal strings, so goods 12 with quantity 2 are sent as "12" and "2",
	 * while sku_code and access_token go in unchanged. Quantity is not checked, so a zero or
	 * negative value is sent just as it is given.
	 */
	public void setParams(int user_id,String access_token,int goods_id,String sku_code,int quantity){
		HashMap<String, String> map=new HashMap<String, String>();
		map.put(PARAM_USER_ID, new StringBuilder(String.valueOf(user_id)).toString());
		map.put(PARAM_ACCESS_TOKEN, access_token);
		map.put(PARAM_GOODS_ID,new StringBuilder(String.valueOf(goods_id)).toString());
		map.put(PARAM_SKU_CODE, sku_code);
		map.put(PARAM_QUANTITY, new StringBuilder(String.valueOf(quantity)).toString());
		addParams(map);
	}

}
