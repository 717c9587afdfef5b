/*
 * Describes a paged GET to /search whose suffix carries keyword, page index and page size as path
 * segments, with the reply parsed into SearchResultListEntity.
 */
package cn.fenvonix.westore.models.search;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;

public class SearchResultListModel extends BaseModel<SearchResultListEntity>{

	public static String PARAM_KEYWORD="keyword";
	
	/**
	 * Segment order is fixed as keyword, index, then size: "tea", 2 and 20 give "/tea/2/20";
	 * neither number is range-checked.
	 */
	public SearchResultListModel(RequestListener listener, String keyword,int page_index,int page_size) {
		super(listener, "/"+keyword+"/"+page_index+"/"+page_size);

	}

	// 0 = GET
	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {

		return "/search";
	}

	@Override
	public Class<SearchResultListEntity> getClazz() {
		return SearchResultListEntity.class;
	}
	
}
