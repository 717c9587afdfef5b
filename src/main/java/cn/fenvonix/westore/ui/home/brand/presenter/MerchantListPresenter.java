/*
 * Presenter for merchant list data that stores the callback it is given at construction.
 * setCallback and initData each hand the call to a registered replacement when one exists.
 * Otherwise setCallback defers to the parent, and initData does nothing.
 */
package cn.fenvonix.westore.ui.home.brand.presenter;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.brand.MerchantListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MerchantListPresenter<M extends SecureModel<MerchantListEntity>> extends MessageTypes.InitializablePresenter<MerchantListEntity, M> {
    public MerchantListPresenter(MessageContract.PresenterCallback presenterCallback) {
        InstantFixClassMap.get(3076, 23652);
        // Set through the overridable setCallback, so a replacement registered for it also applies
        // during construction.
        setCallback(presenterCallback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3076, 23653);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23653, this, callback);
        } else {
            super.setCallback(callback);
        }
    }

    @Override
    public void initData() {
        // Without a registered replacement this method has no effect.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3076, 23654);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23654, this);
        }
    }
}
