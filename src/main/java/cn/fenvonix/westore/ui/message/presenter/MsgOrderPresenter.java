/*
 * Loads order messages as a MsgOrderListEntity through any SecureModel type M for that entity, and
 * reports to the callback set at construction. start calls initData, which hands mModel to
 * startRequest; reset only clears requestInProgress.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgOrderListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgOrderPresenter<M extends SecureModel<MsgOrderListEntity>>
        extends InitializablePresenter<MsgOrderListEntity, M> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1244, 1245, 1246, 1247});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgOrderPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4184, 31510);
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only stores the callback in the inherited field; the constructor relies on this before
        // start can run.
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
