/*
 * Requests one page of /themes for a theme id and reads the reply as OverSeaEntity. The
 * constructor adds both parameters at once, so no setter call is needed afterwards.
 */
package cn.fenvonix.westore.models.theme;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.theme.OverSeaEntity;

public class OverseasThemeRequest extends SecureModel<OverSeaEntity> {
    public ResultCallback mClient;
    public static String PARAM_THEME_ID = "theme_id";
    public static String PARAM_PAGE_INDEX = "page_index";

    public OverseasThemeRequest(ResultCallback client, int theme_id, int page_index) {
        super(client);
        // Besides being passed to super, the callback is also kept in the public mClient field.
        this.mClient = client;
        addParam(PARAM_THEME_ID, theme_id + "");
        addParam(PARAM_PAGE_INDEX, page_index + "");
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
    public Class<OverSeaEntity> getEntityClass() {
        return OverSeaEntity.class;
    }
}
