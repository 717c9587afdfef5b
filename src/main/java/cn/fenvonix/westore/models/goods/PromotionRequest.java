/*
 * Builds the promotion info request for one goods item. The constructor adds the goods id, the
 * province, city and area codes, and a fixed channel value, and the overrides give the path and
 * the response entity type.
 */
package cn.fenvonix.westore.models.goods;

import android.text.TextUtils;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.goods.PromotionEntity;

public class PromotionRequest extends SecureModel<PromotionEntity> {

	public PromotionRequest(ResultCallback callback,
			long goodsId, String provinceId, String cityId, String areaId) {
		super(callback);

		addParam(goodsIdKey, goodsId + "");
		// Each region key is always sent: a null or empty id becomes "", so a missing cityId still
		// yields city_code with an empty value.
		if (!TextUtils.isEmpty(provinceId)) {
			addParam(provinceCodeKey, provinceId);
		} else {
			addParam(provinceCodeKey, "");
		}
		if (!TextUtils.isEmpty(cityId)) {
			addParam(cityCodeKey, cityId);
		} else {
			addParam(cityCodeKey, "");
		}
		if (!TextUtils.isEmpty(areaId)) {
			addParam(areaCodeKey, areaId);
		} else {
			addParam(areaCodeKey, "");
		}
		// The channel value is hard-coded here, not taken from the arguments.
		addParam(channelKey, "HLJ");
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/goods/promotion_info";
	}

	@Override
	public Class<PromotionEntity> getEntityClass() {
		return PromotionEntity.class;
	}

	public static String goodsIdKey = "goods_id";
	public static String provinceCodeKey = "province_code";
	public static String cityCodeKey = "city_code";
	public static String areaCodeKey = "area_code";
	public static String channelKey = "channel";
}
