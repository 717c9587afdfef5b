/*
 * Response entity that adds a list of banner items to the BaseEntity fields; the list has a getter
 * but no setter and stays null until assigned.
 */
package cn.fenvonix.westore.models.entity.home;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;

import java.util.List;

public class BannerEntity extends BaseEntity {

    public List<BannerItemEntity> banners;



    public List<BannerItemEntity> getBanners() {
        return banners;
    }



}
