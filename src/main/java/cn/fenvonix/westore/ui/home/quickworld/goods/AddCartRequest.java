/*
 * Builds an add-to-cart request for the "/cart/add" path. The constructor wraps the caller's
 * callback in a BaseCallback and stores each argument as a string parameter. The overrides supply
 * the method code, the path and BaseEntity as the response entity class.
 */
package cn.fenvonix.westore.ui.home.quickworld.goods;

import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class AddCartRequest extends EntityPresenter<BaseEntity> {

    public AddCartRequest(long goodId, String skuCode, long quantity, String storeCode, long userId, String accessToken,
            RequestCallback callback) {
        super(new BaseCallback(callback));
        // cartType is a fixed value and does not depend on any argument.
        addParam("cartType", "storeHt");
        // Numeric ids go out as decimal strings, so a goodId of 42 is sent as "42".
        addParam("goods_id", String.valueOf(goodId));
        addParam("sku_code", skuCode);
        addParam("quantity", String.valueOf(quantity));
        // The store code is sent under the mall_id key.
        addParam("mall_id", storeCode);
        addParam("user_id", String.valueOf(userId));
        addParam("access_token", accessToken);
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/cart/add";
    }

    @Override
    public Class<BaseEntity> getEntityClass() {
        return BaseEntity.class;
    }
}
