/*
 * Chains two requests from one CartRequestBundle. validate binds the bundle and starts its delete
 * request through QuickWorldDetailCallback, and a stage 2 success then starts the add request
 * through QuickWorldListCallback. Both children report to this hub, which re-emits each outcome to
 * its own listener under tag 4, so the outer listener sees one job. The entity field carries the
 * bundle from the start call to that later success. With both requests present: setLoading(4,
 * true), delete succeeds, onSuccess(2) starts add, then onSuccess(1) ends with setLoading(4,
 * false) and onSuccess(4).
 */
package cn.fenvonix.westore.ui.home.quickworld.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartRequestBundle;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener;
import cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldCallbackHub implements QuickWorldValidator<SecureModel>, QuickWorldListener {
    public CartRequestBundle entity;
    public QuickWorldDetailCallback detailCallback;
    public QuickWorldListCallback listCallback;
    public QuickWorldListener listener;

    public QuickWorldCallbackHub(QuickWorldListener quickWorldListener) {
        InstantFixClassMap.get(3828, 29208);
        // The children get this hub as their listener, so their tag 1 and tag 2 reports come back
        // here.
        this.listCallback = new QuickWorldListCallback(this);
        this.detailCallback = new QuickWorldDetailCallback(this);
        this.listener = quickWorldListener;
    }

    public boolean bindEntity(CartRequestBundle cartRequestBundle) {
        // If InstantFixClassMap yields an IncrementalChange, its _access$dispatch takes the call
        // and the body is skipped; the other methods follow the same pattern.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29209);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(29209, this, cartRequestBundle)).booleanValue();
        }
        // Stored before the checks, so a later stage 2 success reads the last bound bundle, even a
        // null one.
        this.entity = cartRequestBundle;
        if (cartRequestBundle == null || cartRequestBundle.getDeleteRequest() == null) {
            return false;
        }
        if (this.listener != null) {
            this.listener.setLoading(4, true);
        }
        return this.detailCallback.validate(cartRequestBundle.getDeleteRequest());
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public void setListener(QuickWorldListener quickWorldListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29210);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29210, this, quickWorldListener);
        } else {
            this.listener = quickWorldListener;
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener
    public void setLoading(int stage, boolean loading) {
        // Outside the dispatch path, child loading changes stop here; tag 4 loading is set in
        // bindEntity and cleared when the job ends.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29211);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29211, this, new Integer(stage), new Boolean(loading));
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener
    public void onSuccess(int stage, BaseEntity baseEntity, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29212);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29212, this, new Integer(stage), baseEntity, message);
        } else if (stage != 2) {
            if (this.listener != null) {
                this.listener.setLoading(4, false);
                this.listener.onSuccess(4, baseEntity, message);
            }
        } else if (this.entity == null || this.entity.getAddRequest() == null) {
            if (this.listener != null) {
                this.listener.setLoading(4, false);
                this.listener.onSuccess(4, baseEntity, message);
            }
        } else if (!this.listCallback.validate(this.entity.getAddRequest())) {
            if (this.listener != null) {
                this.listener.setLoading(4, false);
                this.listener.onError(4, message);
            }
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldListener
    public void onError(int stage, String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29213);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29213, this, new Integer(stage), message);
        } else if (this.listener != null) {
            // An error from either step ends the job, so after a delete failure the add request is
            // never started.
            this.listener.setLoading(4, false);
            this.listener.onError(4, message);
        }
    }

    @Override // cn.fenvonix.westore.ui.home.quickworld.contract.QuickWorldValidator
    public boolean validate(SecureModel secureModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3828, 29214);
        // Any SecureModel that is not a CartRequestBundle throws ClassCastException here.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(29214, this, secureModel)).booleanValue() : bindEntity((CartRequestBundle) secureModel);
    }
}
