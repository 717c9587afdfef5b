/*
 * Loads coupon messages as a MsgCouponListEntity through a model M bound to that entity, and
 * reports to the callback given at construction. start runs initData, which passes mModel to
 * startRequest. reset does nothing but set requestInProgress to false.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.message.MsgCouponListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 文件说明 : 卡券消息
 */
public class MsgCouponPresenter <M extends SecureModel<MsgCouponListEntity>>
        extends InitializablePresenter<MsgCouponListEntity, M> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1519, 1520, 1521, 1522});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Coupon message presenter. Its model type M must supply MsgCouponListEntity.
     */
    public MsgCouponPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4181, 31496);
        // Goes through the overriding setCallback below, which only stores the callback.
        setCallback(callback);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        // Only assigns the inherited callback field.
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
