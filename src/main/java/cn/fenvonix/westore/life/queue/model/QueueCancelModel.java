/*
 * Cancel call on the queue service: a POST to /cancel/ whose reply parses into QueueReqEntity,
 * with token, t and sn added by the base class.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.westore.life.queue.model.entity.QueueReqEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;

import com.android.volley.Request;

public class QueueCancelModel extends QueueBaseModel<QueueReqEntity> {

    /**
     * These are only request field names for the order and serial ids; this class adds neither
     * value itself.
     */
    public static final String KEY_ORDER_ID = "orderid";
    public static final String KEY_SERIAL_ID = "serialid";

    public QueueCancelModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/cancel/";
    }

    @Override
    public Class<QueueReqEntity> getEntityClass() {
        return QueueReqEntity.class;
    }
}
