/*
 * Requests home banners from /home/banners with no query string, parsed into BannerEntity, in the
 * same pattern as the other home models.
 */
package cn.fenvonix.westore.models.home;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.home.BannerEntity;

public class BannerModel extends BaseModel<BannerEntity> {
    public BannerModel(RequestListener listener) {
        super(listener);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/home/banners";
    }

    @Override
    public Class<BannerEntity> getClazz() {
        return BannerEntity.class;
    }
}
