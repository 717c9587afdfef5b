/*
 * Turns the MessageTypes.ListCallback reports of a QuickWorldListPresenter into QuickWorldListener
 * calls tagged 1, which the hub uses for the add step. validate passes a CartAddRequest to the
 * presenter, which holds this object as its callback and answers through showData, showError,
 * showMessage, setBusy, setLoading or showEmptyData. Each of these casts the view back to
 * QuickWorldListPresenter and hands off to a typed method that forwards to listener. Errors and
 * plain messages both become onError(1), and data becomes onSuccess(1) with the entity's own
 * message.
 */
package cn.fenvonix.westore.ui.home.quickworld.presenter;

import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator;
import cn.fenvonix.westore.ui.home.quickworld.request.QuickWorldListPresenter;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldListCallback implements QuickWorldValidator<CartAddRequest>, MessageTypes.ListCallback {
    /**
     * Gets every report under tag 1; in this package it is the QuickWorldCallbackHub that created
     * this object.
     */
    public QuickWorldListener listener;
    public QuickWorldListPresenter presenter;
    public QuickWorldListCallback(QuickWorldListener quickWorldListener) {
        InstantFixClassMap.get(3827, 29192);
        // Built with this object as its PresenterCallback, so the presenter's reports come back
        // through the override methods below.
        this.presenter = new QuickWorldListPresenter(this);
        this.listener = quickWorldListener;
    }

    public void setLoadingFlag(QuickWorldListPresenter quickWorldListPresenter, boolean busy) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29193);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29193, this, quickWorldListPresenter, new Boolean(busy));
        } else if (this.listener != null) {
            this.listener.setLoading(1, false);
        }
    }

    /**
     * Reached from showError; each typed method here drops the report when listener is null.
     */
    public void reportError(QuickWorldListPresenter quickWorldListPresenter, int code, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29194);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29194, this, quickWorldListPresenter, new Integer(code), message);
        } else if (this.listener != null) {
            // Only the message reaches the listener. The presenter's code is dropped.
            this.listener.onError(1, message);
        }
    }

    /**
     * Reached from showMessage; a message is reported as a step failure, just like an error.
     */
    public void reportMessage(QuickWorldListPresenter quickWorldListPresenter, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29195);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29195, this, quickWorldListPresenter, message);
        } else if (this.listener != null) {
            this.listener.onError(1, message);
        }
    }

    /**
     * Target of showEmptyData; outside the dispatch path nothing is forwarded, so the listener
     * hears no result for an empty answer.
     */
    public void deliverEntity(QuickWorldListPresenter quickWorldListPresenter, BaseEntity baseEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29196);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29196, this, quickWorldListPresenter, baseEntity);
        }
    }

    /**
     * Reached from showData. baseEntity must be non-null since its getMessage() is passed on, and
     * the hub treats this tag 1 success as the end of the whole job.
     */
    public void onSuccess(QuickWorldListPresenter quickWorldListPresenter, BaseEntity baseEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29197);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29197, this, quickWorldListPresenter, baseEntity);
        } else if (this.listener != null) {
            this.listener.onSuccess(1, baseEntity, baseEntity.getMessage());
        }
    }

    public void onLoadingChanged(QuickWorldListPresenter quickWorldListPresenter, boolean loading) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29198);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29198, this, quickWorldListPresenter, new Boolean(loading));
        } else if (this.listener != null) {
            // Passes loading through unchanged, under tag 1.
            this.listener.setLoading(1, loading);
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public boolean validate(CartAddRequest cartAddRequest) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29199);
        // Returns false with no presenter, otherwise the result of startRequest for the add
        // request.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(29199, this, cartAddRequest)).booleanValue() : this.presenter != null && this.presenter.startRequest(cartAddRequest);
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public void setListener(QuickWorldListener quickWorldListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29200);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29200, this, quickWorldListener);
        } else {
            this.listener = quickWorldListener;
        }
    }

    /**
     * Each of these overrides casts presenterView, so any view other than a
     * QuickWorldListPresenter throws ClassCastException.
     */
    @Override
    public void showMessage(MessageContract.PresenterView presenterView, String message) {
        reportMessage((QuickWorldListPresenter) presenterView, message);
    }

    @Override
    public void showError(MessageContract.PresenterView presenterView, int code, String message) {
        reportError((QuickWorldListPresenter) presenterView, code, message);
    }

    @Override
    public void setBusy(MessageContract.PresenterView presenterView, boolean busy) {
        setLoadingFlag((QuickWorldListPresenter) presenterView, busy);
    }

    @Override
    public void showData(MessageContract.PresenterView presenterView, Object data) {
        // This override checks for a dispatch target itself, unlike the three above it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29203);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29203, this, presenterView, data);
        } else {
            // data has to be a BaseEntity; a null survives the cast but fails in onSuccess.
            onSuccess((QuickWorldListPresenter) presenterView, (BaseEntity) data);
        }
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView presenterView, Object data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 29204);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29204, this, presenterView, data);
        } else {
            deliverEntity((QuickWorldListPresenter) presenterView, (BaseEntity) data);
        }
    }

    @Override
    public void setLoading(MessageContract.PresenterView presenterView, boolean loading) {
        // Unlike setBusy, this path passes the presenter's flag on to the listener.
        onLoadingChanged((QuickWorldListPresenter) presenterView, loading);
    }
}
