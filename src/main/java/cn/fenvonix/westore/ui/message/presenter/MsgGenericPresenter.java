/*
 * Drives a MessageClearRequest model whose result is a plain BaseEntity, reporting to the callback
 * set at construction. start calls initData, which hands mModel to startRequest; reset only clears
 * requestInProgress.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.message.MessageClearRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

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
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only stores the callback in the inherited field; the constructor calls it before any
        // request can start.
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
