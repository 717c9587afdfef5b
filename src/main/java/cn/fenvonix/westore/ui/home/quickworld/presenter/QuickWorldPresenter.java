/*
 * Connects a QuickWorldMessagePresenter helper to a QuickWorldListener view. validate() casts its
 * model to CartUpdateRequest and asks the helper to start the request. The helper is built with
 * this object as its callback and reports back through the ListCallback methods. Each of those
 * casts the presenter to QuickWorldMessagePresenter and forwards to a notify method, which calls
 * the view with the constant 3 and does nothing while the view is null.
 */
package cn.fenvonix.westore.ui.home.quickworld.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartUpdateRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator;
import cn.fenvonix.westore.ui.home.quickworld.request.QuickWorldMessagePresenter;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterView;
import cn.fenvonix.westore.ui.message.base.MessageTypes.ListCallback;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Runs cart update requests and forwards their results to the quick world view.
 */
public class QuickWorldPresenter implements QuickWorldValidator,
        ListCallback {
    /**
     * May be null; every notify method checks it first, so setListener(null) stops all view calls.
     */
    public QuickWorldListener view;
    public QuickWorldMessagePresenter helper;

    public QuickWorldPresenter(QuickWorldListener view) {
        InstantFixClassMap.get(3830, 29231);
        helper = new QuickWorldMessagePresenter(this);
        this.view = view;
    }

    /**
     * errorCode is not passed on: errors and failures both reach the view as onError(3, message),
     * so the view sees the same call for either.
     */
    public void notifyError(QuickWorldMessagePresenter helper, int errorCode,
                            String message) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29233);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29233, this, helper, new Integer(errorCode), message);
            return;
        }

        if (this.view != null) {
            this.view.onError(3, message);
        }
    }

    public void notifyFailure(QuickWorldMessagePresenter helper, String message) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29234);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29234, this, helper, message);
            return;
        }

        if (this.view != null) {
            this.view.onError(3, message);
        }
    }

    /**
     * The enable flag is not read here; the view always gets setLoading(3, false), whereas
     * notifyChecked passes its flag through.
     */
    public void notifyToggle(QuickWorldMessagePresenter helper, boolean enable) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29232);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29232, this, helper, new Boolean(enable));
            return;
        }

        if (this.view != null) {
            this.view.setLoading(3, false);
        }
    }

    @Override
    public void setListener(QuickWorldListener view) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29239);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29239, this, view);
            return;
        }

        this.view = view;
    }

    /**
     * Reached from validate(). When a helper exists, it both decides acceptance and starts the
     * request in this one call.
     */
    public boolean accepts(CartUpdateRequest model) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29238);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(29238, this, model);
        }

        // Returns false when there is no helper. Otherwise it returns whatever helper.startRequest
        // reports.
        if (this.helper != null) {
            return this.helper.startRequest(model);
        }
        return false;
    }

    /**
     * entity must be non-null whenever a view is set, because its message is read to build the
     * success call.
     */
    public void notifyProcessed(QuickWorldMessagePresenter helper,
                                BaseEntity entity) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29236);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29236, this, helper, entity);
            return;
        }
        if (this.view != null) {
            this.view.onSuccess(3, entity,
                    entity.getMessage());
        }
    }

    public void notifyChecked(QuickWorldMessagePresenter helper, boolean enable) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29237);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29237, this, helper, new Boolean(enable));
            return;
        }

        if (this.view != null) {
            this.view.setLoading(3, enable);
        }
    }

    /**
     * Has no body beyond the dispatch guard, so loaded or empty-data results never reach the view.
     */
    public void notifyLoaded(QuickWorldMessagePresenter helper, BaseEntity data) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29235);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29235, this, helper, data);
            return;
        }

    }

    /**
     * Forwards to notifyLoaded, which is empty, so nothing is shown for empty data.
     */
    @Override
    public void showEmptyData(PresenterView presenter, Object data) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29243);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29243, this, presenter, data);
            return;
        }

        this.notifyLoaded((QuickWorldMessagePresenter) presenter,
                (BaseEntity) data);
    }

    @Override
    public boolean validate(SecureModel param) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29240);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(29240, this, param);
        }

        // A SecureModel that is not a CartUpdateRequest makes this cast throw ClassCastException.
        return this.accepts((CartUpdateRequest) param);
    }

    /**
     * Passes the busy flag through unchanged, so busy true shows loading and busy false hides it.
     */
    @Override
    public void setBusy(PresenterView presenter, boolean enable) {
        this.notifyChecked((QuickWorldMessagePresenter) presenter, enable);
    }

    @Override
    public void showError(PresenterView presenter, int resultCode, String message) {
        this.notifyError((QuickWorldMessagePresenter) presenter, resultCode, message);
    }

    @Override
    public void showData(PresenterView presenter, Object data) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3830, 29242);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29242, this, presenter, data);
            return;
        }

        // The data is cast to BaseEntity, so the helper must deliver a BaseEntity as success data.
        this.notifyProcessed((QuickWorldMessagePresenter) presenter,
                (BaseEntity) data);
    }

    @Override
    public void showMessage(PresenterView presenter, String message) {
        this.notifyFailure((QuickWorldMessagePresenter) presenter, message);
    }

    /**
     * Goes to notifyToggle, which turns loading off whatever toggle holds.
     */
    @Override
    public void setLoading(PresenterView presenter, boolean toggle) {
        this.notifyToggle((QuickWorldMessagePresenter) presenter, toggle);
    }
}
