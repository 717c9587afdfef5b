/*
 * Presenter over MessageTypes.InitializablePresenter, parameterised with TrolleyListEntity and
 * CartListRequest rather than BaseEntity. The constructor registers its PresenterCallback through
 * setCallback, which hands it to the base class. reset, start and initData do nothing unless
 * InstantFixClassMap yields an IncrementalChange, which then takes the call.
 */
package cn.fenvonix.westore.ui.home.quickworld.request;

import cn.fenvonix.westore.models.cart.CartListRequest;
import cn.fenvonix.westore.models.entity.trolley.TrolleyListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldTrolleyPresenter extends
        MessageTypes.InitializablePresenter<TrolleyListEntity, CartListRequest> {
    public QuickWorldTrolleyPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3823, 29178);
        // Going through the overridable setCallback means a dispatch target, when present, also
        // receives the constructor's callback.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3823, 29179);
        // With an IncrementalChange present, the callback goes to _access$dispatch and
        // super.setCallback is not called here.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29179, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void reset() {
        // The base class reset is not called from this override; only a dispatch target acts on
        // it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3823, 29180);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29180, this);
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3823, 29181);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29181, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3823, 29182);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29182, this);
        }
    }
}
