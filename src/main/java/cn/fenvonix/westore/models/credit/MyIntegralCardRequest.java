/*
 * Asks /integral/card_integral for MyIntegral through EntityPresenter with a RequestCallback,
 * sending no parameters. It uses the same path and entity as IntegralCardRequest, but a different
 * base class and callback type.
 */
package cn.fenvonix.westore.models.credit;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;

/*
获取积分卡详情

 */
public class MyIntegralCardRequest extends EntityPresenter<MyIntegral> {
    public MyIntegralCardRequest(RequestCallback callback) {
        super(callback);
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
