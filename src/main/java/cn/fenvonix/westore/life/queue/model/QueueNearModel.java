/*
 * Nearby-shop query: a POST to /near/ whose reply parses into QueueNearEntity, which carries a
 * shops list. Token, t and sn come from the base class.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.westore.life.queue.model.entity.QueueNearEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;

import com.android.volley.Request;

public class QueueNearModel extends QueueBaseModel<QueueNearEntity> {

    /**
     * These are the names of the lng, lat, cname, search, page, pageSize and master request
     * fields. This class adds none of them, so they stay unset unless added on the model.
     */
    public static final String KEY_LNG = "lng";
    public static final String KEY_LAT = "lat";
    public static final String KEY_CNAME = "cname";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_MASTER = "master";

    public QueueNearModel(ResultCallback callback) {
        super(callback);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getPath() {
        return "/near/";
    }

    @Override
    public Class<QueueNearEntity> getEntityClass() {
        return QueueNearEntity.class;
    }
}
