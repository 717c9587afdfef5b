/*
 * Presenter for invite list entries and their requests, built on the initializable presenter base.
 * The constructor registers the caller's callback through setCallback, which passes it unchanged
 * to the base class, and initData does no work of its own.
 */
package cn.fenvonix.westore.ui.mine.invite.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.mine.invite.InviteListEntity;
import cn.fenvonix.westore.models.invite.InviteListRequest;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Presenter for the invite list.
 */
public class InviteListPresenter extends MessageTypes.InitializablePresenter<InviteListEntity, InviteListRequest> {
    static {
        fixHelper.fixfunc(new int[]{2272, 2273});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public InviteListPresenter(MessageContract.PresenterCallback callback) {
        InstantFixClassMap.get(4352, 32458);
        // Going through setCallback rather than a base field means any further override of
        // setCallback also runs at construction.
        setCallback(callback);
    }

    @Override
    public void setCallback(MessageContract.PresenterCallback callback) {
        super.setCallback(callback);
    }

    /** The list loads as the screen pages it (startRequest), so there is nothing to load first. */
    @Override
    public void initData() {
    }
}
