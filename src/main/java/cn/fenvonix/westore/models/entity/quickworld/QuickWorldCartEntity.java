/*
 * An empty BaseEntity subtype with no fields of its own; its constructor only performs the
 * InstantFixClassMap lookup.
 */
package cn.fenvonix.westore.models.entity.quickworld;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldCartEntity extends BaseEntity {
    public QuickWorldCartEntity() {
        InstantFixClassMap.get(2429, 19204);
    }
}
