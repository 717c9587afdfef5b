/*
 * Sends payment requests with the same five parameters. submitPayment uses a plain
 * BaseEntityModel, and queryPayment uses PaymentQueryModel, which targets /pay/query. Each builds
 * a callback that casts the generic request and response to BaseEntityModel and BaseEntity before
 * handing them to typed handlers. All parameters are added before buildRequest is called.
 */
package cn.fenvonix.westore.ui.mine.order.casher;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.westore.models.BaseEntityModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.order.PaymentEntity;

import com.android.volley.VolleyError;

public class PaymentRequests {

    public static void submitPayment(int payType, int cartType, String userId, PaymentEntity payMentEntity) {
        // onSuccess and onFailure forward to the typed handlers; the casts assume the request is
        // this model and the response parses as a BaseEntity, otherwise a ClassCastException is
        // thrown.
        BaseEntityModel baseEntityModel = new BaseEntityModel(new ResponseCallback() {
            public void handleSuccess(BaseEntityModel model, BaseEntity responseEntity) {
            }

            public void handleFailure(BaseEntityModel model, VolleyError error) {

            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleFailure((BaseEntityModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                handleSuccess((BaseEntityModel) request, (BaseEntity) response);
            }
        });
        // The int arguments are sent as decimal strings, for example payType 2 becomes "2";
        // order_type is always sent as "0".
        baseEntityModel.addParam("pay_way", payType + "");
        baseEntityModel.addParam("is_hwht", cartType + "");
        baseEntityModel.addParam("order_type", "0");
        // String concatenation turns a null userId into the literal text "null" rather than
        // failing.
        baseEntityModel.addParam("user_id", userId + "");
        // payMentEntity and its getResult() must be non-null, or a NullPointerException is thrown
        // before any request is built.
        baseEntityModel.addParam("out_trade_no", payMentEntity.getResult().getOut_trade_no());
        baseEntityModel.buildRequest();
    }

    public static void queryPayment(int payType, int cartType, String userId, PaymentEntity payMentEntity) {
        // Same parameters as submitPayment; only the model class, and with it the request path,
        // differs.
        BaseEntityModel baseEntityModel = new PaymentQueryModel(new ResponseCallback() {
            public void handleSuccess(BaseEntityModel model, BaseEntity responseEntity) {
            }

            public void handleFailure(BaseEntityModel model, VolleyError error) {

            }

            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                handleFailure((BaseEntityModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object response) {
                handleSuccess((BaseEntityModel) request, (BaseEntity) response);
            }
        });
        baseEntityModel.addParam("pay_way", payType + "");
        baseEntityModel.addParam("is_hwht", cartType + "");
        baseEntityModel.addParam("order_type", "0");
        baseEntityModel.addParam("user_id", userId + "");
        baseEntityModel.addParam("out_trade_no", payMentEntity.getResult().getOut_trade_no());
        baseEntityModel.buildRequest();
    }

}
