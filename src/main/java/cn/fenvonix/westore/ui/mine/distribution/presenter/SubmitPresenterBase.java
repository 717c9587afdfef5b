/*
 * Gives submit presenters a base that holds a view and a context and implements BasePresenter and
 * ResultCallback with empty methods, so subclasses override only the callbacks they need.
 */
package cn.fenvonix.westore.ui.mine.distribution.presenter;

import android.content.Context;

import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.LoadStateView;

import com.android.volley.VolleyError;

public class SubmitPresenterBase implements BasePresenter, ResultCallback {
    public SubmitPresenterView view;
    public Context mContext;

    public SubmitPresenterBase(SubmitPresenterView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Failures and successes are ignored here unless a subclass overrides these methods.
     */
    @Override
    public void onFailure(SecureModel request, VolleyError error) {

    }

    @Override
    public void onSuccess(SecureModel request, Object data) {

    }

    @Override
    public void start() {

    }

    /**
     * Adds no members to LoadStateView; it names the view type this base stores.
     */
    public interface SubmitPresenterView extends LoadStateView {

    }
}
