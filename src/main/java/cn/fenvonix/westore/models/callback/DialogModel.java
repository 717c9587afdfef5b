/*
 * Shows a loading dialog for the life of a secure request. The dialog is created from the context
 * passed to setContext and shown when the request is built. It is dismissed when the response or
 * error is delivered, or when the request is cancelled, and in each case this happens before the
 * listener is called. Without a prior setContext call no dialog appears, and the model acts as a
 * plain secure model.
 */
package cn.fenvonix.westore.models.callback;

import android.content.Context;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class DialogModel<T extends BaseEntity> extends SecureModel<T> {

    /**
     * Stays null until setContext is called, and every use checks for null.
     */
    public LoadingDialog loadingDialog;

    public DialogModel(ResultCallback callback, String cacheSuffix) {
        super(callback, cacheSuffix);
    }

    public DialogModel(ResponseCallback callback) {
        super(callback);
    }

    public DialogModel(ResultCallback callback) {
        super(callback);
    }

    public void setContext(Context context) {
        loadingDialog = LoadingDialog.create(context);
    }

    @Override
    public Response.Listener<T> getSuccessListener() {
        return new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                deliver(response);
            }

            public void deliver(final T response) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Dismissed on the handler before the listener is told, so the listener
                        // never runs while the dialog is still up.
                        dismissDialog();
                        if (listener != null) {
                            listener.onSuccess(DialogModel.this, response == null ? new BaseEntity() : response);
                        }
                    }
                }, 0);

            }
        };
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        if (listener != null) {
                            if (error != null) {
                                listener.onFailure(DialogModel.this, error);
                            } else {
                                listener.onFailure(DialogModel.this, new VolleyError("E:null VolleyError"));
                            }
                        }
                    }
                }, 0);

            }
        };
    }

    @Override
    public THBaseRequest<T> buildRequest() {
        // Shown before super.buildRequest runs, and that call in SecureModel adds the access token
        // and builds the HTTP request.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        return super.buildRequest();
    }
    
    public void dismissDialog() {
        // The isShowing check makes repeated calls harmless, since a response, an error and cancel
        // can all reach this method.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        // Dismissed here as well, because a cancelled request may never reach either listener.
        dismissDialog();
        super.cancel();
    }

}
