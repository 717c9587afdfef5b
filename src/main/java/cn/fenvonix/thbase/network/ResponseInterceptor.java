/*
 * Hooks an EncryptedRequest uses to decide on retries, read response headers and transform a
 * parsed response.
 */
package cn.fenvonix.thbase.network;

import java.util.Map;

public interface ResponseInterceptor<T> {

    boolean shouldRetry(EncryptedRequest<T> request);

    void handleHeaders(Map<String, String> headers, EncryptedRequest<T> request);

    T handleResponse(EncryptedRequest<T> request, T response);
}
