/*
 * Loads activity messages as a MsgActivityListEntity through any model type M that is a
 * SecureModel of that entity, and reports to the callback set at construction. start calls
 * initData, which passes mModel to startRequest; reset only clears requestInProgress.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgActivityListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MsgActivityPresenter<M extends SecureModel<MsgActivityListEntity>>
        extends InitializablePresenter<MsgActivityListEntity, M> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1414, 1415, 1416, 1417});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgActivityPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4178, 31479);
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only stores the callback in the inherited field; the constructor depends on this to wire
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
