/*
 * Fetches a page of goods for one brand with method 0 (Volley's GET) from
 * "/brandstreet/goodslist", parsed as CategoryDetailEntity. The constructors differ only in which
 * query fields they put into the URL.
 */
package cn.fenvonix.westore.models.brand;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;

public class BrandGoodsModel extends BaseModel<CategoryDetailEntity> {
	/**
	 * These keys are public and not final, so reassigning one changes the query of every later
	 * request; PARAM_CATEGORY_ID holds "brand_id".
	 */
	public static String PARAM_CATEGORY_ID = "brand_id";
	public static String PARAM_PAGE_INDEX = "page_index";
	public static String PARAM_FROM = "from";
	public static String PARAM_SORT = "sort";
	public static String PARAM_IS_INDEX_CATE = "is_index_cate";
	public BrandGoodsModel(RequestListener listener, int brand_id,int page_index) {
		// brand_id 5 with page_index 2 gives "?brand_id=5&page_index=2".
		super(listener,"?"+PARAM_CATEGORY_ID + "=" + brand_id + "&"+PARAM_PAGE_INDEX+"="+ page_index);
	}

	public BrandGoodsModel(RequestListener listener, int brand_id,String from, int is_index_cate,
						   String sort,int page_index) {
		// from and sort are inserted without URL encoding, and a null value appears as the text
		// "null".
		super(listener,"?"+PARAM_CATEGORY_ID + "=" + brand_id + "&"+PARAM_FROM+"="+from+"&"+PARAM_SORT+"="+sort+"&"+PARAM_IS_INDEX_CATE+"="+is_index_cate+"&"+PARAM_PAGE_INDEX+"="+ page_index);

	}

	public BrandGoodsModel(RequestListener listener, int brand_id, int is_index_cate,
						   String sort,int page_index) {
		super(listener,"?"+PARAM_CATEGORY_ID + "=" + brand_id + "&"+PARAM_SORT+"="+sort+"&"+PARAM_IS_INDEX_CATE+"="+is_index_cate+"&"+PARAM_PAGE_INDEX+"="+ page_index);

	}


	
	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/brandstreet/goodslist";
	}

	@Override
	public Class<CategoryDetailEntity> getClazz() {
		return 	CategoryDetailEntity.class;
	}

}
