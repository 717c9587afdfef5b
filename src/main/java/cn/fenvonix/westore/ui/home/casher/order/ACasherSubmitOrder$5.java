package cn.fenvonix.westore.ui.home.casher.order;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.credit.IntegralCardRequest;
import cn.fenvonix.westore.models.entity.credit.MyIntegral;

import com.android.volley.VolleyError;

public class ACasherSubmitOrder$5 implements ResponseCallback<IntegralCardRequest, MyIntegral> {
    public final ACasherSubmitOrder order;

    public ACasherSubmitOrder$5(ACasherSubmitOrder order) {
        this.order = order;
    }

    @Override
    public void onSuccess( IntegralCardRequest request,  MyIntegral result) {
        // An unsuccessful result leaves integral unchanged, so checkout goes on without points.
        if (result.isSuccessful()) {
            order.integral = result;
            // Truncates the points balance to a whole number before the adapter sees it. For
            // example, 12.7 becomes 12.
            order.integral.setIntegral((int) order.integral.getIntegral());
            order.goodsAdapter.setIntegral(result);
        }
    }

    @Override
    public void onFailure( IntegralCardRequest request,  VolleyError throwable) {
    }
}
