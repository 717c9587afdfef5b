package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.message.MessageClearRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Presenter whose result is a plain BaseEntity and whose request type is MessageClearRequest.
 */
public class MsgGenericPresenter extends InitializablePresenter<BaseEntity, MessageClearRequest> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1624, 1625, 1626, 1627});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgGenericPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4180, 31491);
        // The callback is registered through the native a before the instance is used. reset,
        // start and initData may depend on that.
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
