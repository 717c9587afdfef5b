/*
 * Base for the store's API models. It sends requests to the store API base URL and turns
 * encryption on in its constructors, except the listener and cache-suffix ones. When a request is
 * built, it adds the signed-in member's access token as a parameter. It then creates the HTTP
 * request as an ApiRequest wired to the model's own success and error listeners. CacheableModel
 * and DialogModel change behaviour by overriding those listeners or buildRequest, which
 * createRequest and the token step then pick up.
 */
package cn.fenvonix.westore.models.callback;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.network.GsonRequest;
import cn.fenvonix.thbase.network.listener.RequestListener;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.request.ApiRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.RetryPolicy;

public abstract class SecureModel<T extends BaseEntity> extends THBaseRequest<T> {

    public SecureModel(ResponseCallback callback, String cacheSuffix, RetryPolicy policy) {
        super(callback, cacheSuffix, policy);
        enableEncrypt(true);
    }

    public SecureModel(ResponseCallback callback) {
        super(callback);
        enableEncrypt(true);
    }

    public SecureModel(ResponseCallback callback, RetryPolicy policy) {
        super(callback, policy);
        enableEncrypt(true);
    }

    public SecureModel(ResponseCallback callback, boolean encryptEnabled) {
        super(callback);
        enableEncrypt(encryptEnabled);
    }

    /**
     * Unlike the constructors above, this one and the next leave encryption as the superclass sets
     * it.
     */
    public SecureModel(ResponseCallback callback, RequestListener listener) {
        super(callback, listener);
    }

    public SecureModel(ResponseCallback callback, String cacheSuffix) {
        super(callback, cacheSuffix);
    }

    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SECRET = "secret";

    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_USER_ID = "user_id";

    // passed to the http request as its should-cache flag
    public boolean encryptEnabled = true;

    @Override
    public String getBaseUrl() {
        return ApiEndpoints.getStoreApiBase();
    }

    @Override
    public THBaseRequest<T> buildRequest() {
        // httpRequest is read before super.buildRequest runs, so it must already exist at this
        // point.
        httpRequest.setShouldCache(encryptEnabled);
        // A secure call carries the signed-in member's token unless it names one itself.
        String token = WestoreApplication.getWestoreApplication() == null ? null
                : new UserPreference(WestoreApplication.getWestoreApplication()).getAccessToken();
        // If the application or the stored token is missing, or params is null, the request goes
        // out with no token.
        if (token != null && params != null && !params.containsKey(KEY_ACCESS_TOKEN)) {
            addParam(KEY_ACCESS_TOKEN, token);
        }
        return super.buildRequest();
    }

    @Override
    public GsonRequest createRequest(String suffix) {
        // Base, path and suffix are joined directly, so a suffix needs its own leading separator.
        // The listeners passed here are the ones that subclasses override.
        return new ApiRequest<T>(getMethod(), getBaseUrl() + getPath() + suffix, getEntityClass(),
                getSuccessListener(), getErrorListener());
    }

    /**
     * Changes only the should-cache flag applied in buildRequest; it does not call enableEncrypt.
     */
    public void setEncryptEnabled(boolean enable) {
        this.encryptEnabled = enable;
    }

    /**
     * The address of this API, base URL and path, without the query; used as a cache key.
     */
    public String getApiPath() {
        return getBaseUrl() + getPath();
    }

    /**
     * True while the request is out: neither answered nor cancelled.
     */
    public boolean isSending() {
        return httpRequest != null && !httpRequest.hasHadResponseDelivered() && !httpRequest.isCanceled();
    }

}
