/*
 * Receives a request's outcome, tagged by a SecureModel: success data, a Volley error, and
 * completion.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import cn.fenvonix.westore.models.callback.SecureModel;

import com.android.volley.VolleyError;

public interface OrderRequestCallback {

    public void onSuccess(SecureModel requestTag, Object variable);

    public void onError(SecureModel requestTag, VolleyError error);

    public void onComplete(SecureModel requestTag, Object variable);


}
