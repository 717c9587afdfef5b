/*
 * Requests integral card data at /integral/card_integral. It adds no parameters of its own, hands
 * its ResponseCallback to SecureModel and names MyIntegral as the entity type.
 */
package cn.fenvonix.westore.models.credit;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;

public class IntegralCardRequest extends SecureModel<MyIntegral> {

    public IntegralCardRequest(ResponseCallback responseCallback) {
        super(responseCallback);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPath() {
        return "/integral/card_integral";
    }

    @Override
    public Class<MyIntegral> getEntityClass() {
        return MyIntegral.class;
    }
}
