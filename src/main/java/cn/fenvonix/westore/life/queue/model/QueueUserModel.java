/*
 * User queue call: a POST to /user/ whose reply parses into QueueUserEntity, signed with the
 * token, t and sn that the base class adds.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.westore.life.queue.model.entity.QueueUserEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;

import com.android.volley.Request;

public class QueueUserModel extends QueueBaseModel<QueueUserEntity> {

    /**
     * These repeat the orderid, serialid and m field names used by the cancel and req models. None
     * of them is set in this class.
     */
    public static final String KEY_ORDER_ID = "orderid";
    public static final String KEY_SERIAL_ID = "serialid";
    public static final String KEY_MODE = "m";

    public QueueUserModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/user/";
    }

    @Override
    public Class<QueueUserEntity> getEntityClass() {
        return QueueUserEntity.class;
    }
}
