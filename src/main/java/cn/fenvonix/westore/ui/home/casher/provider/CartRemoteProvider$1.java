package cn.fenvonix.westore.ui.home.casher.provider;

import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;

import com.android.volley.VolleyError;

/**
 * Turns a remote cart result into a code and a count for ResultListener: 0 with the total on
 * success, -1 with 0 otherwise.
 */
public class CartRemoteProvider$1 implements ResultCallback {
    public final CartRemoteProvider this$0;
    public final ResultListener val$listener;

    public CartRemoteProvider$1(CartRemoteProvider provider, ResultListener listener) {
        this$0 = provider;
        val$listener = listener;
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        // With a null listener, both outcomes are dropped without any report.
        if (val$listener != null) val$listener.onResult(-1, 0L);
    }

    @Override
    public void onSuccess(SecureModel model, Object result) {
        if (val$listener != null) {
            // A result of another type throws ClassCastException here. A null result, or an answer
            // with an error code (an unknown barcode), is reported the same way as a failure.
            CasherCartGoodsEntity entity = (CasherCartGoodsEntity) result;
            if (entity != null && entity.getCode() == 200) {
                long totalCount = entity.getTotalCount();
                val$listener.onResult(0, totalCount);
                return;
            }
            val$listener.onResult(-1, 0L);
        }
    }
}
