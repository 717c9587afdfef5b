/*
 * Turns the MessageTypes.ListCallback reports of a QuickWorldSearchPresenter into
 * QuickWorldListener calls tagged 2. validate hands a CartDeleteRequest to that presenter, which
 * was built with this object as its callback and later reports through showData, showError,
 * showMessage, setBusy, setLoading or showEmptyData. Each of these casts the view back to
 * QuickWorldSearchPresenter and routes to a typed method that forwards to listener. showError and
 * showMessage both end as onError(2), and showData ends as onSuccess(2) carrying the entity's own
 * message.
 */
package cn.fenvonix.westore.ui.home.quickworld.presenter;

import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator;
import cn.fenvonix.westore.ui.home.quickworld.request.QuickWorldSearchPresenter;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldDetailCallback implements QuickWorldValidator<CartDeleteRequest>, MessageTypes.ListCallback {
    /**
     * Receives every report under tag 2; in this package it is the QuickWorldCallbackHub that
     * built this object.
     */
    public QuickWorldListener listener;
    public QuickWorldSearchPresenter presenter;
    public QuickWorldDetailCallback(QuickWorldListener quickWorldListener) {
        InstantFixClassMap.get(3829, 29215);
        // The presenter gets this object as its PresenterCallback, so its reports arrive through
        // the MessageTypes.ListCallback methods at the end of the class.
        this.presenter = new QuickWorldSearchPresenter(this);
        this.listener = quickWorldListener;
    }

    public void setLoadingFlag(QuickWorldSearchPresenter quickWorldSearchPresenter, boolean busy) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29216);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29216, this, quickWorldSearchPresenter, new Boolean(busy));
        } else if (this.listener != null) {
            this.listener.setLoading(2, false);
        }
    }

    /**
     * Reached from showError; like every typed method here, it skips the call when listener is
     * null.
     */
    public void reportError(QuickWorldSearchPresenter quickWorldSearchPresenter, int code, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29217);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29217, this, quickWorldSearchPresenter, new Integer(code), message);
        } else if (this.listener != null) {
            // Only the message reaches the listener. The presenter's code is dropped.
            this.listener.onError(2, message);
        }
    }

    /**
     * Reached from showMessage; a plain message is handled as a failure of the step, the same as
     * an error.
     */
    public void reportMessage(QuickWorldSearchPresenter quickWorldSearchPresenter, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29218);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29218, this, quickWorldSearchPresenter, message);
        } else if (this.listener != null) {
            this.listener.onError(2, message);
        }
    }

    /**
     * Target of showEmptyData; outside the dispatch path it forwards nothing, so the listener gets
     * no result for that report.
     */
    public void deliverEntity(QuickWorldSearchPresenter quickWorldSearchPresenter, BaseEntity baseEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29219);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29219, this, quickWorldSearchPresenter, baseEntity);
        }
    }

    /**
     * Reached from showData. baseEntity must be non-null because its getMessage() becomes the
     * message, and the hub answers this tag 2 success by starting the add request.
     */
    public void onSuccess(QuickWorldSearchPresenter quickWorldSearchPresenter, BaseEntity baseEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29220);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29220, this, quickWorldSearchPresenter, baseEntity);
        } else if (this.listener != null) {
            this.listener.onSuccess(2, baseEntity, baseEntity.getMessage());
        }
    }

    public void onLoadingChanged(QuickWorldSearchPresenter quickWorldSearchPresenter, boolean loading) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29221);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29221, this, quickWorldSearchPresenter, new Boolean(loading));
        } else if (this.listener != null) {
            // Passes loading through unchanged, under tag 2.
            this.listener.setLoading(2, loading);
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public boolean validate(CartDeleteRequest cartDeleteRequest) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29222);
        // Returns false when presenter is null, otherwise whatever startRequest returns for the
        // delete request.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(29222, this, cartDeleteRequest)).booleanValue() : this.presenter != null && this.presenter.startRequest(cartDeleteRequest);
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public void setListener(QuickWorldListener quickWorldListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29223);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29223, this, quickWorldListener);
        } else {
            this.listener = quickWorldListener;
        }
    }

    /**
     * These overrides cast presenterView, so a view that is not a QuickWorldSearchPresenter throws
     * ClassCastException.
     */
    @Override
    public void showMessage(MessageContract.PresenterView presenterView, String message) {
        reportMessage((QuickWorldSearchPresenter) presenterView, message);
    }

    @Override
    public void showError(MessageContract.PresenterView presenterView, int code, String message) {
        reportError((QuickWorldSearchPresenter) presenterView, code, message);
    }

    @Override
    public void setBusy(MessageContract.PresenterView presenterView, boolean busy) {
        setLoadingFlag((QuickWorldSearchPresenter) presenterView, busy);
    }

    @Override
    public void showData(MessageContract.PresenterView presenterView, Object data) {
        // Unlike the three overrides above, this one checks for a dispatch target itself before
        // delegating.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29226);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29226, this, presenterView, data);
        } else {
            // data must be a BaseEntity; a null passes the cast but then fails in onSuccess.
            onSuccess((QuickWorldSearchPresenter) presenterView, (BaseEntity) data);
        }
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView presenterView, Object data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3829, 29227);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29227, this, presenterView, data);
        } else {
            deliverEntity((QuickWorldSearchPresenter) presenterView, (BaseEntity) data);
        }
    }

    @Override
    public void setLoading(MessageContract.PresenterView presenterView, boolean loading) {
        // Unlike setBusy, this path carries the presenter's flag through to the listener.
        onLoadingChanged((QuickWorldSearchPresenter) presenterView, loading);
    }
}
