package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.message.MessageDeleteRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Presenter whose result is a plain BaseEntity and whose request type is MessageDeleteRequest.
 */
public class MsgSystemPresenter extends InitializablePresenter<BaseEntity, MessageDeleteRequest> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1568, 1569, 1570, 1571});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgSystemPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4182, 31501);
        // The callback goes to the native a during construction, ahead of any reset, start or
        // initData call.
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
