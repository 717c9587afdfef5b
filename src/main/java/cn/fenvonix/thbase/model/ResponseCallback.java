/*
 * Receives the finished request with its parsed result or its Volley error.
 */
package cn.fenvonix.thbase.model;

import com.android.volley.VolleyError;

public interface ResponseCallback<Req extends THBaseRequest, Result> {
    void onSuccess(Req _request, Result _result);
    void onFailure(Req _request, VolleyError _error);
}
