/*
 * Wraps a response entity as a Volley error, so a failed response can travel through Volley's
 * error path. getMessage prefers the entity's message.
 */
package cn.fenvonix.westore.common.exception;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

public class ResponseError extends VolleyError {

    public BaseEntity mResponse;

    public ResponseError(BaseEntity response) {
        super();
        InstantFixClassMap.get(1653, 12551);
        mResponse = response;
    }

    public BaseEntity getResponse() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1653, 12552);
        if (incrementalChange != null) {
            return (BaseEntity) incrementalChange._access$dispatch(12552, this);
        }
        return mResponse;
    }

    @Override
    public String getMessage() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1653, 12553);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12553, this);
        }
        // With a null response the message falls back to VolleyError's own, which is null here
        // because the no-argument super constructor was used.
        return mResponse != null ? mResponse.getMessage() : super.getMessage();
    }

}
