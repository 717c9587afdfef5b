/*
 * Asks /order/freight for the shipping cost of goods sent to an area by a given delivery way. All
 * three values go in the query string, and the reply is parsed as GetPostageEntity.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;

/**
 * 获取运费
 * 
 */
public class GetPostageModel extends BaseModel<GetPostageEntity> {

    public static String PARAM_AREA_ID = "area_id";
    public static String PARAM_DELIVERY_WAY = "delivery_way";
    public static String PARAM_GOODS_CODE = "goods_code";

    public GetPostageModel(RequestListener listener, String aredId,
            int deliveryWay, String goodsCode) {
        // For example, area 310 with way 1 and goods A1 gives
        // ?area_id=310&delivery_way=1&goods_code=A1. None of the values is encoded.
        super(listener, "?" + PARAM_AREA_ID + "=" + aredId + "&"
                + PARAM_DELIVERY_WAY + "=" + deliveryWay + "&"
                + PARAM_GOODS_CODE + "=" + goodsCode);
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getRequestPath() {
        return "/order/freight";
    }

    @Override
    public Class<GetPostageEntity> getClazz() {
        return GetPostageEntity.class;
    }

}
