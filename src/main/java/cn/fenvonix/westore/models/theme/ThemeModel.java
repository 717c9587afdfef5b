/*
 * Describes a GET to /themes that fetches one page of a theme, with theme_id and page_index fixed
 * as a query string at construction and the reply parsed into TemeDetailEntity.
 */
package cn.fenvonix.westore.models.theme;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.theme.TemeDetailEntity;

public class ThemeModel extends BaseModel<TemeDetailEntity> {

	public static String PARAM_THEME_ID="theme_id";
	public static String PARAM_PAGE_INDEX="page_index";
	
	/**
	 * Theme 3 and page 0 give "?theme_id=3&page_index=0"; no range check is made on either number.
	 */
	public ThemeModel(RequestListener listener, int theme_id,int page_index) {
		super(listener, "?"+PARAM_THEME_ID+"=" + theme_id + "&"
				+PARAM_PAGE_INDEX+"=" +page_index);
	}
	
	// 0 = GET
	@Override
	public int getHttpMethod() {
		return 0;
	}

	@Override
	public String getRequestPath() {
		return "/themes";
	}

	@Override
	public Class<TemeDetailEntity> getClazz() {
		return TemeDetailEntity.class;
	}
	

}
