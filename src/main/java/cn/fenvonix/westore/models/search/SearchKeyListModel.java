/*
 * Describes a GET to /search/matching that passes the keyword to the base constructor as a
 * path-style suffix, with the reply parsed into SearchKeyListEntity.
 */
package cn.fenvonix.westore.models.search;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;

public class SearchKeyListModel extends BaseModel<SearchKeyListEntity>{

	public static String PARAM_KEYWORD="keyword";
	
	/**
	 * The keyword is prefixed with "/" without encoding, so "red shoe" gives "/red shoe" and a
	 * keyword containing "/" adds extra segments.
	 */
	public SearchKeyListModel(RequestListener listener, String keyword) {
		super(listener, "/"+keyword);
	}

	// 0 = GET
	@Override
	public int getHttpMethod() {

		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/search/matching";
	}

	@Override
	public Class<SearchKeyListEntity> getClazz() {
		return SearchKeyListEntity.class;
	}
}
