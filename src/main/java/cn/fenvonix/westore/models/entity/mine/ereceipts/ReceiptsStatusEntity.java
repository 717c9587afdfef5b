package cn.fenvonix.westore.models.entity.mine.ereceipts;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * Description: <电子小票开关状态> <br>
 * status is 1 when electronic receipts are on, 0 when off.
 */
public class ReceiptsStatusEntity extends BaseEntity {

    public int status;

    public int getStatus() {
        return status;
    }
}
