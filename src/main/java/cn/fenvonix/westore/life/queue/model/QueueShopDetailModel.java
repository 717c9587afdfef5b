/*
 * Shop detail lookup: a POST to /detail/ whose reply parses into QueueShopDetailEntity, with the
 * base class adding token, t and sn.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.westore.life.queue.model.entity.QueueShopDetailEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;

import com.android.volley.Request;

public class QueueShopDetailModel extends QueueBaseModel<QueueShopDetailEntity> {
    /**
     * This is the same sid field name that QueueReqModel uses; its value is not set in this class.
     */
    public static final String KEY_SHOP_ID = "sid";

    public QueueShopDetailModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/detail/";
    }

    @Override
    public Class<QueueShopDetailEntity> getEntityClass() {
        return QueueShopDetailEntity.class;
    }
}
