package cn.fenvonix.westore.models.entity.activities;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Whether this device (and phone) may still take part in the data-flow activity.
 */
public class FlowAllowEntity extends BaseEntity {

    public boolean allowed;

    public boolean isAllowed() {
        return allowed;
    }
}
