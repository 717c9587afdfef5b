/*
 * Builds a request for the regional promotion of one goods item, filling the parameter map in the
 * constructor and letting the EntityPresenter base read the entity class, method, path and base
 * URL from the overrides below. The shorter constructor forwards here with the rfid flag off.
 */
package cn.fenvonix.westore.ui.home.goods.data.request;

import android.text.TextUtils;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.home.goods.data.model.AreaPromotion;

/**
 * 查询地区促销政策
 * 
 */
public class AreaPromotionRequest extends EntityPresenter<AreaPromotion> {

	/**
	 * These keys are public and non-final, so other code may read them, and reassigning one
	 * changes the key that every later request sends.
	 */
	public static String goodsIdKey = "goods_id";
	public static String provinceCodeKey = "province_code";
	public static String cityCodeKey = "city_code";
	public static String areaCodeKey = "area_code";
	public static String channelKey = "channel";

	public AreaPromotionRequest(long goodsId, boolean integral,
			String provinceCode, String cityCode, String areaCode,
			RequestCallback requestCallback) {
		this(goodsId, integral, provinceCode, cityCode, areaCode, false,
				requestCallback);
	}

	public AreaPromotionRequest(long goodsId, boolean integral,
			String provinceCode, String cityCode, String areaCode,
			boolean get_active_rfid, RequestCallback requestCallback) {
		super(requestCallback);
		addParam(goodsIdKey, goodsId + "");
		String isIntegral = integral ? "1" : "0";
		addParam("isIntegral", isIntegral);
		// A null or empty code is sent as an empty string, so all three location keys are always
		// present; for example, a null cityCode gives city_code="".
		if (!TextUtils.isEmpty(provinceCode)) {
			addParam(provinceCodeKey, provinceCode);
		} else {
			addParam(provinceCodeKey, "");
		}
		if (!TextUtils.isEmpty(cityCode)) {
			addParam(cityCodeKey, cityCode);
		} else {
			addParam(cityCodeKey, "");
		}
		if (!TextUtils.isEmpty(areaCode)) {
			addParam(areaCodeKey, areaCode);
		} else {
			addParam(areaCodeKey, "");
		}
		addParam(channelKey, "HLJ");
		// rfid_type is added only when requested; otherwise the key is absent rather than sent as
		// "0".
		if (get_active_rfid) {
			addParam("rfid_type", "1");
		}
	}

	@Override
	public Class<AreaPromotion> getEntityClass() {
		return AreaPromotion.class;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/goods/area_promotion";
	}

	@Override
	public String getBaseUrl() {
		return ApiEndpoints.getStoreApiBase();
	}

}
