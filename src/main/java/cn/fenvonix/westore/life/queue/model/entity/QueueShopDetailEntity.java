/*
 * Specializes QueueBaseEntity with QueueShopEntity as its payload; the constructor only runs the
 * InstantFixClassMap lookup.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class QueueShopDetailEntity extends QueueBaseEntity<QueueShopEntity> {

    public QueueShopDetailEntity() {
        InstantFixClassMap.get(2010, 14852);
    }
}
