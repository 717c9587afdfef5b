/*
 * Requests storage promotion data from the order storage-promotion path with method code 1 and
 * parses it into StoragePromotionEntity. The constructor only forwards the ResponseCallback and
 * sets no parameters.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.mine.StoragePromotionEntity;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

public class StoragePromotionRequest extends SecureModel<StoragePromotionEntity> {
    public StoragePromotionRequest(ResponseCallback client) {
        super(client);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/order/storage_promotion";
    }

    @Override
    public Class<StoragePromotionEntity> getEntityClass() {
        return StoragePromotionEntity.class;
    }
}
