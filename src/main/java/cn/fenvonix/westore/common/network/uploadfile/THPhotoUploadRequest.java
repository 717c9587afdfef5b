/*
 * Sends a Volley JSON request with a multipart body built by MultipartRequestParams; without
 * params it behaves like THJsonRequest.
 */
package cn.fenvonix.westore.common.network.uploadfile;

import cn.fenvonix.westore.common.network.THJsonRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import java.io.IOException;

/**
 * JSON request whose body is a multipart upload of the given params and files.
 */
public class THPhotoUploadRequest<T> extends THJsonRequest<T> {

    public final MultipartRequestParams multipartParams;

    public THPhotoUploadRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                                Response.ErrorListener errorListener, MultipartRequestParams params) {
        super(method, url, clazz, listener, errorListener);
        this.multipartParams = params;
    }

    @Override
    public String getBodyContentType() {
        // Both overrides fall back to the parent when no params were given, so content type and
        // body stay consistent.
        return multipartParams != null ? multipartParams.getContentType() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (multipartParams == null) {
            return super.getBody();
        }
        try {
            return multipartParams.getBody();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an unreadable upload file is reported
            // through it, with the IOException as its cause.
            throw new AuthFailureError("cannot read upload", e);
        }
    }
}
