package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.UserEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Profile response; the user is the shared UserEntity of the entity package.
 */
public class GetProfileEntity extends BaseEntity {
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }
}
