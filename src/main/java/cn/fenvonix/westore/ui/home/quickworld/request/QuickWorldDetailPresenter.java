/*
 * Presenter over MessageTypes.InitializablePresenter, parameterised with BaseEntity and
 * CartDeleteRequest. The constructor registers its PresenterCallback through setCallback, which
 * hands it to the base class. reset, start and initData do nothing unless InstantFixClassMap
 * yields an IncrementalChange, which then takes the call.
 */
package cn.fenvonix.westore.ui.home.quickworld.request;

import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldDetailPresenter extends
        MessageTypes.InitializablePresenter<BaseEntity, CartDeleteRequest> {
    public QuickWorldDetailPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3821, 29168);
        // Going through the overridable setCallback means a dispatch target, when present, also
        // receives the constructor's callback.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3821, 29169);
        // With an IncrementalChange present, the callback goes to _access$dispatch and
        // super.setCallback is not called here.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29169, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void reset() {
        // The base class reset is not called from this override; only a dispatch target acts on
        // it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3821, 29170);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29170, this);
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3821, 29171);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29171, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3821, 29172);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29172, this);
        }
    }
}
