/*
 * Callback contract bound to SecureModel: the model reports either a decoded response object or a
 * Volley error.
 */
package cn.fenvonix.westore.models.callback;

import com.android.volley.VolleyError;

import cn.fenvonix.thbase.model.ResponseCallback;

public interface ResultCallback extends ResponseCallback<SecureModel, Object> {
	public void onSuccess(SecureModel model, Object response);

	public void onFailure(SecureModel model, VolleyError error);
}
