package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Profile response. UserEntity here is the class in this mine package, not the one in entity.
 */
public class GetProfileEntity extends BaseEntity {
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }
}
