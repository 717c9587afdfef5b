package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgActivityListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Presenter for activity messages. Its model type M must supply MsgActivityListEntity.
 */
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
        // The callback is handed to the native a before construction returns. The static block has
        // already run by then, because class initialisation precedes any constructor.
        setCallback(callback);
    }

    @Override
    public native void setCallback(PresenterCallback callback);

    @Override
    public native void reset();

    @Override
    public native void start();

    @Override
    public native void initData();
}
