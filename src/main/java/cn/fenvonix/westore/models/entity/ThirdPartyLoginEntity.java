/*
 * Holds a third-party login response; unlike LoginEntity it carries the user only as an int
 * user_id, not as a UserEntity.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class ThirdPartyLoginEntity extends BaseEntity {
    private String access_token;
    private int user_id;
    private String store_code;

    public String getAccess_token() {
        return access_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getStore_code() {
        return store_code;
    }
}
