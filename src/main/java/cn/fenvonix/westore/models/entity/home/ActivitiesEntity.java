package cn.fenvonix.westore.models.entity.home;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * The activity tiles of the home page. type names the tile ("seckill", "groupon" or "score") and
 * cover_url is its picture.
 */
public class ActivitiesEntity extends BaseEntity {

    public List<ActivitiesItem> activities;

    public List<ActivitiesItem> getActivities() {
        return activities;
    }

    public static class ActivitiesItem {

        public String type;
        public String cover_url;

        public String getType() {
            return type;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
