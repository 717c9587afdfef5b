/*
 * Presenter over MessageTypes.InitializablePresenter, parameterised with BaseEntity and
 * CartAddRequest; QuickWorldListCallback builds it and calls startRequest with the add request.
 * The constructor registers its PresenterCallback through setCallback, and reset, start and
 * initData act only when an IncrementalChange is present.
 */
package cn.fenvonix.westore.ui.home.quickworld.request;

import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldListPresenter extends
        MessageTypes.InitializablePresenter<BaseEntity, CartAddRequest> {
    public QuickWorldListPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3820, 29163);
        // Uses the overridable setCallback, so a dispatch target, if any, also sees the callback
        // given here.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3820, 29164);
        // When patched, the callback goes to _access$dispatch instead of super.setCallback.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29164, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void reset() {
        // This override does not call the base reset; only a dispatch target acts on it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3820, 29165);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29165, this);
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3820, 29166);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29166, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3820, 29167);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29167, this);
        }
    }
}
