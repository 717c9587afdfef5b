/*
 * Builds the goods detail request. The constructors put the goods and user ids into the inherited
 * parameter set, either from numbers or by parsing a query string. getPath then picks the endpoint
 * from integralMode, which only the four-argument constructor sets.
 */
package cn.fenvonix.westore.models.goods;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

public class GoodsDetailRequest extends SecureModel<GoodsDetailEntity> {

	/**
	 * Public and non-final, so it can be changed after construction; getPath reads it on every
	 * call.
	 */
	public boolean integralMode;

	public GoodsDetailRequest(ResultCallback callback,
			long goodsId, long user_id) {
		this(callback, goodsId, user_id, false);
	}

	public GoodsDetailRequest(ResultCallback callback,
			long goodsId, long userId, boolean integralMode) {
		super(callback);
		addParam(goodsIdKey, goodsId + "");
		addParam(userIdKey, userId + "");
		this.integralMode = integralMode;
	}

	public GoodsDetailRequest(ResultCallback callback,
			String queryString, long userId) {
		super(callback);
		// The query string holds key=value pairs joined by '&'
		String[] args = queryString.split("&");
		if (args != null) {
			String[] kv;
			for (int i = 0; i < args.length; i++) {
				// Only exact key=value pieces are kept: "goods_id=5&bad&a=b=c" adds just
				// goods_id=5.
				kv = args[i].split("=");
				if (kv != null && kv.length == 2) {
					addParam(kv[0], kv[1]);
				}
			}
		}
		// Added after the parsed pairs and always taken from the userId argument.
		addParam(userIdKey, userId + "");
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return integralMode ? "/integral/detail" : "/goods/detail";
	}

	@Override
	public Class<GoodsDetailEntity> getEntityClass() {
		return GoodsDetailEntity.class;
	}

	public static String goodsIdKey = "goods_id";
	public static String userIdKey = "user_id";

}
