/*
 * Builds the scan-to-buy request, whose response is read as goods detail. Both constructors add a
 * URL-encoded city code, the raw coordinates and the user id, and the second also adds a mall id;
 * encode does the city encoding.
 */
package cn.fenvonix.westore.models.goods;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

import java.net.URLEncoder;

public class ScanBuyRequest extends SecureModel<GoodsDetailEntity> {

	public ScanBuyRequest(ResultCallback callback,
			String la, String lo, String cityCode, long userId) {
		super(callback);
		// Only the city is percent-encoded; la and lo go in exactly as given.
		addParam(cityKey, encode(cityCode));
		addParam(latKey, la);
		addParam(lonKey, lo);
		addParam(userIdKey, userId + "");
	}

	public ScanBuyRequest(ResultCallback callback,
			String mallId, String la, String lo, String cityCode, long userId) {
		super(callback);
		addParam(cityKey, encode(cityCode));
		addParam(mallIdKey, mallId);
		addParam(latKey, la);
		addParam(lonKey, lo);
		addParam(userIdKey, userId + "");
	}

	/**
	 * Encodes as UTF-8, so a space becomes "+"; if encoding throws, the stack trace is printed and
	 * null is returned.
	 */
	public static String encode(String cityStr) {
		String tmp = null;
		try {
			tmp = URLEncoder.encode(cityStr, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmp;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/goods/scan_buy";
	}

	@Override
	public Class<GoodsDetailEntity> getEntityClass() {
		return GoodsDetailEntity.class;
	}

	public static String latKey = "la";
	public static String lonKey = "lo";
	public static String mallIdKey = "mall_id";
	public static String cityKey = "c";
	public static String userIdKey = "user_id";
	public static String PARAM_TYPE = "type";
}
