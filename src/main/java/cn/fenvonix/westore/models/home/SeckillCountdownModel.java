/*
 * Fetches the seckill countdown times from /home/seckill_countdown into CountdownEntity, whose
 * convertToLocalTime then maps them onto the device clock.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.CountdownEntity;

public class SeckillCountdownModel extends BaseModel<CountdownEntity> {

    public SeckillCountdownModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/seckill_countdown";
    }

    @Override
    public Class<CountdownEntity> getClazz() {
        return CountdownEntity.class;
    }
}
