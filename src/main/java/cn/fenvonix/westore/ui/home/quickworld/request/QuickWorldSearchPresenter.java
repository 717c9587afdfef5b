/*
 * Presenter over MessageTypes.InitializablePresenter, parameterised with BaseEntity and
 * CartDeleteRequest; QuickWorldDetailCallback builds it and starts it with the delete request. The
 * constructor registers its PresenterCallback through setCallback, and reset, start and initData
 * act only when an IncrementalChange is present.
 */
package cn.fenvonix.westore.ui.home.quickworld.request;

import cn.fenvonix.westore.models.cart.CartDeleteRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickWorldSearchPresenter extends
        MessageTypes.InitializablePresenter<BaseEntity, CartDeleteRequest> {
    public QuickWorldSearchPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3822, 29173);
        // Uses the overridable setCallback, so a dispatch target, if any, also sees the callback
        // given here.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3822, 29174);
        // When patched, the callback goes to _access$dispatch instead of super.setCallback.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29174, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void reset() {
        // This override does not call the base reset; only a dispatch target acts on it.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3822, 29175);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29175, this);
        }
    }

    @Override
    public void start() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3822, 29176);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29176, this);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3822, 29177);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29177, this);
        }
    }
}
