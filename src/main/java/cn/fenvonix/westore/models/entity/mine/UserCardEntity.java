/*
 * Wraps a user's vip_card element with a getter and a setter; the setter replaces the held
 * reference.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.UserCardElementEntity;

public class UserCardEntity extends BaseEntity {
    private UserCardElementEntity vip_card;

    public UserCardElementEntity getVip_card() {
        return vip_card;
    }

    public void setVip_card(UserCardElementEntity vip_card) {
        this.vip_card = vip_card;
    }
}
