/*
 * Base for the queue service's request models. Each constructor passes its arguments to
 * SecureModel and then calls init(), which adds a token, a millisecond timestamp t and a signature
 * sn to the request. getBaseUrl points every subclass at QueueApi's queue URL. Subclasses supply
 * only the HTTP method, the path and the response entity class.
 */
package cn.fenvonix.westore.life.queue.model;

import cn.fenvonix.thbase.network.listener.RequestListener;
import cn.fenvonix.thbase.utils.HashUtils;
import cn.fenvonix.westore.life.queue.api.QueueApi;
import cn.fenvonix.westore.life.queue.model.entity.QueueBaseEntity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;

import com.android.volley.RetryPolicy;

public abstract class QueueBaseModel<T extends QueueBaseEntity> extends SecureModel<T> {

    public static final String KEY_TIME = "t";
    public static final String KEY_TOKEN2 = "token";
    public static final String KEY_SIGN = "sn";

    public HashUtils hashHelper = new HashUtils();

    public QueueBaseModel(ResultCallback callback) {
        super(callback);
        // This runs after the field initializers, so hashHelper is already built when init()
        // hashes.
        init();
    }

    public QueueBaseModel(ResultCallback cacheCallback, RequestListener networkCallback) {
        super(cacheCallback, networkCallback);
        init();
    }

    public QueueBaseModel(ResultCallback cacheCallback, RetryPolicy retryPolicy) {
        super(cacheCallback, retryPolicy);
        init();
    }

    public QueueBaseModel(ResultCallback callback, String baseUrl) {
        super(callback, baseUrl);
        init();
    }

    private void init() {
        this.enableEncrypt(false);
        addParam(KEY_TOKEN2, "YOUR_QUEUE_TOKEN");

        // The time is read once so that t and the value hashed into sn are the same; it is the
        // construction time, not the send time.
        final long time = System.currentTimeMillis();
        addParam(KEY_TIME, time + "");
        // Signature over the timestamp and the shared key
        addParam(KEY_SIGN, hashHelper.hash(time + "YOUR_QUEUE_SIGN_KEY"));
    }

    @Override
    public String getBaseUrl() {
        return QueueApi.getQueueUrl();
    }
}
