/*
 * Loads member-card messages as a MsgVipCardListEntity through a SecureModel type M for that
 * entity, and reports to the callback given at construction. start calls initData, which hands
 * mModel to startRequest; reset only clears requestInProgress.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgVipCardListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgVipCardPresenter <M extends SecureModel<MsgVipCardListEntity>>
        extends InitializablePresenter<MsgVipCardListEntity, M> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1178, 1179, 1180, 1181});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgVipCardPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4186, 31519);
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only stores the callback in the inherited field; the constructor relies on it to wire
        // the presenter up.
        this.callback = callback;
    }

    @Override
    public void reset() {
        requestInProgress = false;
    }

    @Override
    public void start() {
        initData();
    }

    @Override
    public void initData() {
        startRequest(mModel);
    }
}
