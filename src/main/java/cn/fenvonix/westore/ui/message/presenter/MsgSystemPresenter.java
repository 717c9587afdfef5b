/*
 * Drives a MessageDeleteRequest model with a BaseEntity result and reports to the callback set at
 * construction. start calls initData, which passes mModel to startRequest; reset only sets
 * requestInProgress to false.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.message.MessageDeleteRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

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
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only assigns the inherited callback field, which the constructor fills before any
        // request starts.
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
