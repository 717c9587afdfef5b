/*
 * Holds a registration response with the access token and user, like LoginEntity but without a
 * store code.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class RegisterEntity extends BaseEntity {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public UserEntity getUser() {
        return user;
    }

    private UserEntity user;
}
