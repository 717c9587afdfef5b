/*
 * Queue request call: a POST to /req/ whose reply parses into QueueReqEntity, the same entity the
 * cancel call uses. Token, t and sn are added by the base class.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.westore.life.queue.model.entity.QueueReqEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;

import com.android.volley.Request;

public class QueueReqModel extends QueueBaseModel<QueueReqEntity> {
    /**
     * PARAM_TYPE and the KEY_ constants are request field names only. m and p go out under
     * one-letter keys, and this class adds none of the values.
     */
    public static final String PARAM_TYPE = "type";
    public static final String KEY_ORDER_ID = "orderid";
    public static final String KEY_SHOP_ID = "sid";
    public static final String KEY_MODE = "m";
    public static final String KEY_PARAMS = "p";

    public QueueReqModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/req/";
    }

    @Override
    public Class<QueueReqEntity> getEntityClass() {
        return QueueReqEntity.class;
    }
}
