/*
 * Requests /integral/list with no parameters of its own and names OrderListEntity as the result
 * type. The ResponseCallback passes straight to SecureModel.
 */
package cn.fenvonix.westore.models.credit;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.order.OrderListEntity;

/*
“我的积分”列表
 */
public class OrderListRequest extends SecureModel<OrderListEntity> {
    public OrderListRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/integral/list";
    }

    @Override
    public Class<OrderListEntity> getEntityClass() {
        return OrderListEntity.class;
    }
}
