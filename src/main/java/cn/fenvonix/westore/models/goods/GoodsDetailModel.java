/*
 * Requests one goods item's details from /goods/detail for a given goods id and user id, parsed
 * into GoodsDetailEntity.
 */
package cn.fenvonix.westore.models.goods;

import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;

public class GoodsDetailModel extends BaseModel<GoodsDetailEntity> {
    public static String PARAM_GOODS_ID = "goods_id";
    public static String PARAM_USER_ID = "user_id";

    public GoodsDetailModel(RequestListener listener, int goods_id, int user_id) {
        // Example: goods_id 7 and user_id 3 give "?goods_id=7&user_id=3".
        super(listener, "?" + PARAM_GOODS_ID + "=" + goods_id + "&" + PARAM_USER_ID + "=" + user_id);
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getRequestPath() {
        return "/goods/detail";
    }

    @Override
    public Class<GoodsDetailEntity> getClazz() {
        return GoodsDetailEntity.class;
    }

}
