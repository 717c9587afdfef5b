/*
 * Requests one page of recommended home goods: the constructor stores pageIndex as text under
 * page_index, and the response is read as RecommendedGoodsEntity from /home/recommend.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.home.RecommendedGoodsEntity;

public class RecommendedGoodsRequest extends
		SecureModel<RecommendedGoodsEntity> {

	public RecommendedGoodsRequest(ResultCallback callback, int pageIndex) {
		super(callback);
		addParam("page_index", pageIndex + "");
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getPath() {
		return "/home/recommend";
	}

	@Override
	public Class<RecommendedGoodsEntity> getEntityClass() {
		return RecommendedGoodsEntity.class;
	}

}
