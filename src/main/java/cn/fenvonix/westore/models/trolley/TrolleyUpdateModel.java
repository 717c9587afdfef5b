/*
 * Describes a POST to /cart/update that sends goods_id, sku_code and quantity through setParams
 * and expects a plain BaseEntity reply. Unlike the add and delete requests, it declares and sends
 * no user_id or access_token parameters.
 */
package cn.fenvonix.westore.models.trolley;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.HashMap;

public class TrolleyUpdateModel extends BaseModel<BaseEntity> {
	
	
	public static String PARAM_GOODS_ID="goods_id";
	public static String PARAM_SKU_CODE="sku_code";
	public static String PARAM_QUANTITY="quantity";
	
	public TrolleyUpdateModel(RequestListener listener) {
		super(listener);
	}

	// 1 = POST
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	public String getRequestPath() {
		return "/cart/update";
	}

	@Override
	public Class<BaseEntity> getClazz() {
		return BaseEntity.class;
	}
	
	/**
	 * goods_id 12 and quantity 4 are sent as "12" and "4"; sku_code goes in unchanged, so a null
	 * SKU is stored as a null map value.
	 */
	public void setParams(int goods_id,String sku_code,int quantity){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put(PARAM_GOODS_ID, new StringBuilder(String.valueOf(goods_id)).toString());
		params.put(PARAM_SKU_CODE, sku_code);
		params.put(PARAM_QUANTITY, new StringBuilder(String.valueOf(quantity)).toString());
		addParams(params);
	}

}
