/*
 * Presenter for invite share entities and their requests, built on the initializable presenter
 * base. Each method first asks InstantFixClassMap for a replacement under its own key. If one
 * comes back, the method hands the call to it and skips the local body. The constructor ignores
 * its lookup result, so construction always stores the callback locally.
 */
package cn.fenvonix.westore.ui.mine.invite.presenter;

import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;
import cn.fenvonix.westore.models.invite.InviteShareRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class InviteSharePresenter extends MessageTypes.InitializablePresenter<InviteShareEntity, InviteShareRequest> {
    public InviteSharePresenter(MessageContract.PresenterCallback callback) {
        InstantFixClassMap.get(4353, 32461);
        setCallback(callback);
    }

    @Override // cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter
    public void setCallback(MessageContract.PresenterCallback callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4353, 32462);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32462, this, callback);
        } else {
            super.setCallback(callback);
        }
    }

    @Override // cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4353, 32463);
        // With no replacement present, initData does nothing, so no data is loaded up front.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32463, this);
        }
    }
}
