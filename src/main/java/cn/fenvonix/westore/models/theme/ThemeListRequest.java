/*
 * Requests one page of /themes for a theme id with a sort value. It uses the same path as
 * OverseasThemeRequest but reads the reply as TemeDetailEntity, and all three parameters are added
 * in the constructor.
 */
package cn.fenvonix.westore.models.theme;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.theme.TemeDetailEntity;

public class ThemeListRequest extends SecureModel<TemeDetailEntity> {

    public static String PARAM_THEME_ID = "theme_id";
    public static String PARAM_PAGE_INDEX = "page_index";
    public static String PARAM_SORT = "sort";

    public ThemeListRequest(ResultCallback client, int theme_id, int page_index, String sort) {
        super(client);
        addParam(PARAM_THEME_ID, theme_id + "");
        addParam(PARAM_PAGE_INDEX, page_index + "");
        // sort is added as given, with no empty check. Theme_id 3 and page_index 1 would be added
        // as "3" and "1".
        addParam(PARAM_SORT, sort);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/themes";
    }

    @Override
    public Class<TemeDetailEntity> getEntityClass() {
        return TemeDetailEntity.class;
    }
}
