/*
 * Near-query reply typed so that result is another QueueNearEntity, which means a shops list can
 * sit on the envelope or on its result.
 */
package cn.fenvonix.westore.life.queue.model.entity;

import java.util.List;

public class QueueNearEntity extends QueueBaseEntity<QueueNearEntity> {

    public List<QueueShopEntity> shops;

    public List<QueueShopEntity> getShops() {
        return shops;
    }

    public void setShops(List<QueueShopEntity> shops) {
        this.shops = shops;
    }
}
