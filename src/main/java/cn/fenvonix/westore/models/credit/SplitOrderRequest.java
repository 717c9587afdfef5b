/*
 * Adds an integral order at /integral/order/add. It sends an area id plus one goods code assembled
 * from shop, spec and goods ids, and expects a SplitOrderEntity.
 */
package cn.fenvonix.westore.models.credit;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;

public class SplitOrderRequest extends SecureModel<SplitOrderEntity> {
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/integral/order/add";
    }

    @Override
    public Class<SplitOrderEntity> getEntityClass() {
        return SplitOrderEntity.class;
    }

    public  SplitOrderRequest(long shopId, String specCode, long goodsId, long areaId, ResponseCallback responseCallback) {
        super(responseCallback);

        addParam("area_id", String.valueOf(areaId));
        // Parts are joined with underscores in shop, spec, goods order, so 3, "A1", 42 gives
        // "3_A1_42". A null specCode would appear as the text "null".
        addParam("goods_code", shopId + "_" + specCode + "_" + goodsId);
    }
}
