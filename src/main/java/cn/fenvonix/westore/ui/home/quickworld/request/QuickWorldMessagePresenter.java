/*
 * Presenter over MessageTypes.InitializablePresenter, parameterised with BaseEntity and
 * CartUpdateRequest. Its constructor registers the PresenterCallback through setCallback, which
 * passes it to the base class. reset, start and initData do nothing unless InstantFixClassMap
 * yields an IncrementalChange that takes the call.
 */
package cn.fenvonix.westore.ui.home.quickworld.request;

import cn.fenvonix.westore.models.cart.CartUpdateRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldMessagePresenter extends
        MessageTypes.InitializablePresenter<BaseEntity, CartUpdateRequest> {
    public QuickWorldMessagePresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3824, 29183);
        // Going through the overridable setCallback lets a dispatch target, when present, also
        // receive the constructor's callback.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 29184);
        // With an IncrementalChange present, the callback goes to _access$dispatch and
        // super.setCallback is skipped.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29184, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void reset() {
        // The base reset is not called here; only a dispatch target acts on the call.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 29185);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29185, this);
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 29186);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29186, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 29187);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29187, this);
        }
    }
}
