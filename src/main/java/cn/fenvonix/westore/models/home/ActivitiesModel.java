/*
 * Requests home-page activities from /home/activities with no query string, parsed into
 * ActivitiesEntity.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.home.ActivitiesEntity;

public class ActivitiesModel extends BaseModel<ActivitiesEntity> {
    /**
     * Activity type names kept with this request; nothing in this class reads them.
     */
    public static final String TYPE_GROUPON = "groupon";
    public static final String TYPE_SECKILL = "seckill";
    public static final String TYPE_SCORE = "score";

    public ActivitiesModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/activities";
    }

    @Override
    public Class<ActivitiesEntity> getClazz() {
        return ActivitiesEntity.class;
    }
}
