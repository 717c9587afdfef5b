/*
 * Holds a login response with the access token, store code and signed-in user; only getters exist,
 * and nothing in the class assigns the fields.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class LoginEntity extends BaseEntity {

    private String access_token;
    private String store_code;

    public String getAccess_token() {
        return access_token;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getStore_code()
    {
    	return store_code;
    }
    
    private UserEntity user;
}
