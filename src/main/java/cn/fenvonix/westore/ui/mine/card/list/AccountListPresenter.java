/*
 * Presenter over a SecureModel of AccountListEntity that extends InitializablePresenter; the
 * constructor passes its callback to the base class through setCallback. initData only forwards to
 * an IncrementalChange when InstantFixClassMap returns one.
 */
package cn.fenvonix.westore.ui.mine.card.list;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.mine.AccountListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AccountListPresenter<M extends SecureModel<AccountListEntity>> extends MessageTypes.InitializablePresenter<AccountListEntity, M> {
    public AccountListPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(4198, 31594);
        // setCallback is the overridable method below, so a change registered for it also applies
        // during construction.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback presenterCallback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4198, 31595);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31595, this, presenterCallback);
        } else {
            super.setCallback(presenterCallback);
        }
    }

    @Override
    public void initData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4198, 31596);
        // Without a registered change this method does nothing, so no data is loaded here.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31596, this);
        }
    }
}
