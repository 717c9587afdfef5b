/*
 * Loads a MessageNewListEntity result through a MessageNewListRequest model and reports to the
 * PresenterCallback given at construction. start calls initData, which hands mModel to
 * startRequest, and reset only clears the inherited requestInProgress flag.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.message.MessageNewListEntity;
import cn.fenvonix.westore.models.message.MessageNewListRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class MessageNewPresenter extends InitializablePresenter<MessageNewListEntity, MessageNewListRequest> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1230, 1231, 1232});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MessageNewPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4183, 31506);
        // Setting the callback here puts it in place before start can trigger a request.
        setCallback(callback);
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
