/*
 * Requests home themes from /home/themes with only the listener, parsed into ThemeEntity rather
 * than ThemeDetailEntity.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.home.ThemeEntity;

public class HomeThemeModel extends BaseModel<ThemeEntity> {
    public HomeThemeModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/themes";
    }

    @Override
    public Class<ThemeEntity> getClazz() {
        return ThemeEntity.class;
    }
}
