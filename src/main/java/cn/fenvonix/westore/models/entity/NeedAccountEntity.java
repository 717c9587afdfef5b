/*
 * Carries one phone string, which is empty rather than null by default.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * 类说明：判断当前用户是否需要创建账户
 */

public class NeedAccountEntity extends BaseEntity {

    public String phone = "";

}
