/*
 * Requests the freight cost for goods sent to an area and parses the reply into GetPostageEntity.
 * Two constructors add area id, delivery way and goods code, and one of them also adds a street
 * id. A third takes a ResponseCallback and adds nothing.
 */
package cn.fenvonix.westore.models.order;

import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.thbase.model.ResponseCallback;

public class PostageRequest extends SecureModel<GetPostageEntity> {

    public static String AREA_ID = "area_id";
    public static String DELIVERY_WAY = "delivery_way";
    public static String GOODS_CODE = "goods_code";
    public static String STREET_ID = "street_id";

    public PostageRequest(ResultCallback client, String areaId,
                          String streetId, int deliveryWay,String goodsCode) {
        super(client);
        addParam(AREA_ID, areaId);
        // The deliveryWay int becomes its decimal string, e.g. 1 becomes "1"; the string ids are
        // added unchanged.
        addParam(DELIVERY_WAY, "" + deliveryWay);
        addParam(GOODS_CODE, goodsCode);
        addParam(STREET_ID, streetId);
    }

    /**
     * Without a street id no street_id key is added, so only area, delivery way and goods code are
     * sent.
     */
    public PostageRequest(ResultCallback client, String areaId,
			int deliveryWay,String goodsCode) {
		super(client);
		addParam(AREA_ID, areaId);
		addParam(DELIVERY_WAY, "" + deliveryWay);
		addParam(GOODS_CODE, goodsCode);
	}

    public PostageRequest(ResponseCallback client) {
        super(client);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/order/freight";
    }

    @Override
    public Class<GetPostageEntity> getEntityClass() {
        return GetPostageEntity.class;
    }
}
